package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.constant.Config;
import com.brarolia.library.http.utils.ToolsUtils;
import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.module.V2KeyV0Data;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.TimeUtils;
import java.util.Calendar;
import java.util.LinkedList;

public class SunLock implements LockProduct {

    private final boolean DBG = Config.isDebug;

    /**
     * Pending frames, each paired with the characteristic it must be written to, in send order.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> mLinkedList = new LinkedList<>();
    private BluetoothGatt mBluetoothGatt;
    BluetoothGattCharacteristic mWriteCharacteristic;

    CommandUtils mCommandUtils = new CommandUtils();

    /**
     * These keys start empty. Commands that copy 8 bytes out of them need them filled first.
     */
    byte[] mTypeAesKey = new byte[0];
    byte[] mCardReaderModeKey = new byte[0];
    byte[] mGetEntranceUniqueId = new byte[0];
    byte[] mOpenLockDurationTime = new byte[0];

    private byte[] mCommandData;
    InnerAddAdminCallback mInnerAddAdminCallback;

    private int updateTime;

    //标识是否认证完成
    boolean isAuthFinish = false;

    int mCommandType;

    //V2密匙前两个字节的打包值（分组、开始时间、结束时间）
    private int byte0_1;

    private int locationCode;

    /**
     * True while a write is outstanding. It guards send, and appendSendData clears it.
     */
    private boolean isBusy = false;

    /**
     * 添加管理员账户
     */
    private void addAdmin() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_ADD_ADMIN, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }


    /**
     * 获取电量
     */
    void getBattery() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_BATTERY, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 请求进入读卡器模式
     */
    void requestEntryCardReaderMode() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_REQUEST_ENTER_CARD_READER_MODE, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 回复进入读卡器模式，携带读卡器模式密钥
     */
    void respondEntryCardReaderMode() {
        // Frames are a fixed 15 bytes: two command bytes followed by the payload, with unused
        // bytes left zero.
        byte[] data = new byte[15];
        data[0] = 0x08;
        data[1] = 0x03;

        // mCardReaderModeKey must hold at least 8 bytes. Its empty default makes arraycopy throw
        // until a key is assigned.
        System.arraycopy(mCardReaderModeKey, 0, data, 2, 8);

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 10秒内有效
     */
    void second10() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_10S, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 240秒内有效
     */
    void second240() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_240S, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }


    /**
     * 添加刷卡按键
     */
    void addCard() {
        byte[] data = new byte[15];
        data[0] = 0x08;
        data[1] = 0x07;
        // mGetEntranceUniqueId must hold at least 8 bytes. Its empty default makes arraycopy
        // throw.
        System.arraycopy(mGetEntranceUniqueId, 0, data, 2, 8);
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 清除刷卡按键
     */
    void clearCard() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_CLEAR_CARD, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 设置解锁持续时间
     *
     * @param time
     */
    void duration1s(long time) {
        byte[] data = new byte[15];
        data[0] = 0x07;
        data[1] = 0x05;
        // Only the low 8 bits of time are sent, so 300 becomes 44. The 8 bytes of
        // mOpenLockDurationTime follow at data[3..10], so that field must hold at least 8 bytes.
        byte timeByte = (byte) time;
        data[2] = timeByte;
        System.arraycopy(mOpenLockDurationTime, 0, data, 2 + 1, 8);

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 设置解锁持续时间
     *
     * @param time
     */
    void duration100ms(long time) {
        byte[] data = new byte[15];
        data[0] = 0x07;
        data[1] = 0x07;
        // Only the low 8 bits of time are sent. Values above 255 wrap.
        byte timeByte = (byte) time;
        data[2] = timeByte;

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 设置位置码
     */
    void locationCode(int locationCode) {
        byte[] data = new byte[15];
        data[0] = 0x07;
        data[1] = 0x08;

        // The location code is written big-endian into data[2..5]. For example, 0x01020304 is sent
        // as 01 02 03 04.
        data[2] = (byte) ((locationCode >> 24) & 0xFF);
        data[3] = (byte) ((locationCode >> 16) & 0xFF);
        data[4] = (byte) ((locationCode >> 8) & 0xFF);
        data[5] = (byte) (locationCode & 0xFF);

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 重启设备
     */
    void reset() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_DEVICE_RESET, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取锁信息
     */
    void getLockInfo() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_INFO, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取锁状态
     */
    void getLockState() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_STATE, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 修改常开状态
     */
    void changeNormalOpen(boolean flag) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x03;
        if (flag) {
            data[2] = 0x01;
        } else {
            data[2] = 0x00;
        }
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 修改电子锁
     */
    void changeElectronicLock(boolean flag) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x04;
        if (flag) {
            data[2] = 0x01;
        } else {
            data[2] = 0x00;
        }
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 开锁音效
     */
    void changeOpenTone(boolean flag) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x05;
        if (flag) {
            data[2] = 0x01;
        } else {
            data[2] = 0x00;
        }
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 设置锁的工作状态
     */
    void changeLockUseState(int useState) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x06;
        // Only the low byte of useState is sent.
        data[2] = (byte) useState;
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }


    /**
     * 防撬报警
     */
    void changeAntiLockAlarm(boolean flag) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x12;
        if (flag) {
            data[2] = 0x01;
        } else {
            data[2] = 0x00;
        }
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 添加开锁密码，密码不足12位时以f补齐
     */
    void addLockPassword(boolean admin, boolean once, boolean period, String password) {
        byte[] data = new byte[15];
        // The three flags become a bit string. It is padded with zeros to 8 characters, then
        // reversed before conversion, so the first flag ends up in the highest bit of the type
        // byte.
        String temp = ToolsUtils.testStringBuffer(admin ? 1 : 0, once ? 1 : 0, period ? 1 : 0);
        StringBuffer buffer = new StringBuffer(temp);
        for (int i = 0; i < (8 - temp.length()); i++) {
            buffer.append(0);
        }
        byte type = ToolsUtils.BitToByte(buffer.reverse().toString());
        data[0] = (byte) 0xF5;
        data[1] = 0x07;
        data[2] = type;
        buffer = new StringBuffer(password);
        // The password is treated as hex digits, padded with 'f' to 12 characters and packed into
        // 6 bytes at data[3..8]. Characters beyond 12 are not copied.
        if (password.length() < 12) {
            for (int i = 0; i < 12 - password.length(); i++) {
                buffer.append('f');
            }
        }
        byte[] passwordBytes = ToolsUtils.StringtoHexBytes(buffer.toString());
        System.arraycopy(passwordBytes, 0, data, 2 + 1, 6);
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 授权开锁方式
     */
    void changeCardMode(boolean isEnableNotDistinguish, boolean admin, boolean once, boolean period) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x08;

        String temp = ToolsUtils.testStringBuffer(admin ? 1 : 0, once ? 1 : 0, period ? 1 : 0);
        StringBuffer buffer = new StringBuffer(temp);
        for (int i = 0; i < (8 - temp.length()); i++) {
            buffer.append(0);
        }
        byte type = ToolsUtils.BitToByte(buffer.reverse().toString());
        // When not enabled, the type byte is replaced by 0xFF and the flag bits are ignored.
        if (isEnableNotDistinguish) {
            data[2] = 0x01;
            data[3] = type;
        } else {
            data[2] = 0x00;
            data[3] = (byte) 0xFF;
        }
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 授权指纹管理
     */
    void changeAddFingerprintManagement(boolean isEnableNotDistinguish, boolean admin, boolean once, boolean period) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x09;

        String temp = ToolsUtils.testStringBuffer(admin ? 1 : 0, once ? 1 : 0, period ? 1 : 0);
        StringBuffer buffer = new StringBuffer(temp);
        for (int i = 0; i < (8 - temp.length()); i++) {
            buffer.append(0);
        }
        byte type = ToolsUtils.BitToByte(buffer.reverse().toString());
        // When not enabled, the type byte is replaced by 0xFF and the flag bits are ignored.
        if (isEnableNotDistinguish) {
            data[2] = 0x01;
            data[3] = type;
        } else {
            data[2] = 0x00;
            data[3] = (byte) 0xFF;
        }
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }


    /**
     * 删除用户
     *
     * @param id
     */
    void deleteKey(int id, int type) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x0A;
        // id and type are each truncated to one byte.
        data[2] = (byte) id;
        data[3] = (byte) type;

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取用户数量
     */
    void getKeyCount() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_GET_KEY_COUNT, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取用户信息
     *
     * @param id
     * @param type
     */
    void getKeyInfo(int id, int type, int times) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x0C;
        // id, type and times are each truncated to one byte.
        data[2] = (byte) id;
        data[3] = (byte) type;
        data[4] = (byte) times;

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 恢复出厂设置
     */
    void restoreFactorySetting() {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x0D;

        //Restore
        data[2] = 0x52;
        data[3] = 0x65;
        data[4] = 0x73;
        data[5] = 0x74;

        data[6] = 0x6f;
        data[7] = 0x72;
        data[8] = 0x65;
        data[9] = 0x00;

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

    }

    /**
     * 修改密码，旧密码为空时以全0代替
     */
    void changePassword(int index, String oldPassword, String newPassword) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x11;
        data[2] = (byte) index;

        StringBuffer buffer;
        byte[] aa;
        // A null or empty old password becomes six zero bytes. Any other value is padded with 'f'
        // to 12 hex digits, like the new password.
        if (oldPassword == null || oldPassword.length() == 0) {
            oldPassword = "000000000000";
            byte[] bytes = ToolsUtils.StringtoHexBytes(oldPassword);
            System.arraycopy(bytes, 0, data, 2 + 1, 6);
        } else {
            buffer = new StringBuffer(oldPassword);
            if (oldPassword.length() < 12) {
                for (int i = 0; i < 12 - oldPassword.length(); i++) {
                    buffer.append('f');
                }
            }
            aa = ToolsUtils.StringtoHexBytes(buffer.toString());
            System.arraycopy(aa, 0, data, 2 + 1, 6);
        }

        // Unlike the old password, the new password must be non-null. It fills data[9..14], the
        // last six bytes of the frame.
        buffer = new StringBuffer(newPassword);
        if (newPassword.length() < 12) {
            for (int i = 0; i < 12 - newPassword.length(); i++) {
                buffer.append('f');
            }
        }
        aa = ToolsUtils.StringtoHexBytes(buffer.toString());
        System.arraycopy(aa, 0, data, 2 + 1 + 6, 6);

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 消息确认
     */
    void messageConfirm() {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x0E;
        // Echoes the first 12 bytes of mCommandData into data[2..13]. mCommandData must be set and
        // hold at least 12 bytes, or arraycopy throws.
        System.arraycopy(mCommandData, 0, data, 2, 12);
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

    }

    /**
     * 更新开锁周期时间
     */
    void updateTime(int updateTime) {
        byte[] data = new byte[15];
        data[0] = 0x07;
        data[1] = 0x04;
        data[2] = (byte) updateTime;

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 允许添加某个网关
     *
     * @param type
     */
    void enableAddGateway(int type) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x13;
        data[2] = (byte) type;
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

    }

    /**
     * 打开/关闭 网关搜索
     *
     * @param type
     */
    void enableGatewaySearch(int type) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x14;
        data[2] = (byte) type;
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

    }

    /**
     * 初始化V2代IC卡数据
     *
     * @param needFirst 是否清除之前所有卡
     * @param cardID    卡ID
     * @param cardType  卡类型
     * @param code      时间code
     */
    void initCardV2(int needFirst, int cardID, int cardType, int[] code) {
        byte[] data = new byte[15];
        data[0] = 0x08;
        data[1] = 0x0A;

        data[2] = (byte) needFirst;

        // The card ID is written big-endian into data[3..6].
        data[3] = (byte) ((cardID >> 24) & 0xFF);
        data[4] = (byte) ((cardID >> 16) & 0xFF);
        data[5] = (byte) ((cardID >> 8) & 0xFF);
        data[6] = (byte) (cardID & 0xFF);

        data[7] = (byte) cardType;

        // code is expected to hold single 0/1 digits, at least 40 of them, read most significant
        // bit first into data[8..12]. A shorter array throws from substring. A null or empty array
        // leaves those five bytes zero.
        if (code != null && code.length != 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < code.length; i++) {
                sb.append(code[i]);
            }
            data[8] = ToolsUtils.BitToByte(sb.substring(0, 8));
            data[9] = ToolsUtils.BitToByte(sb.substring(8, 16));
            data[10] = ToolsUtils.BitToByte(sb.substring(16, 24));
            data[11] = ToolsUtils.BitToByte(sb.substring(24, 32));
            data[12] = ToolsUtils.BitToByte(sb.substring(32, 40));
            Log.i("SunLock", ToolsUtils.bytesToHex(data));
        }

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    void clearCardV2() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_CLEAR_CARD_V2, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }


    /**
     * 添加V2_0密匙
     *
     * @param sectionIndex 部分序号
     */
    void addCardV2KeyV0(int sectionIndex, V2KeyV0Data data) {
        byte[] wBuf = new byte[15];
        wBuf[0] = 0x08;
        wBuf[1] = 0x0C;
        // sectionIndex is expected to be 1 or 2.
        wBuf[2] = (byte) sectionIndex;

        byte[] all = new byte[16];


        int nfc_group = data.getNFC_group();
        // Each field is masked to its width before shifting: nfc_group takes bits 0-1, start time
        // bits 2-8 and end time bits 9-15, so the packed value fits the 16 bits written to all[0]
        // and all[1]. For example, group 1, start 3, end 5 gives 1 | (3 << 2) | (5 << 9) = 1037,
        // sent as 0x04 0x0D.
        byte0_1 |= (nfc_group & 0x3);
        byte0_1 |= ((data.getStartTime() & 0x7F) << 2);
        byte0_1 |= ((data.getEndTime() & 0x7F) << 9);
        Log.i("SunLock", "byte0_1====" + byte0_1);
        // The packed value is written most significant byte first, the same big-endian order used
        // for every multi-byte field in this class.
        all[0] = (byte) ((byte0_1 >> 8) & 0xFF);
        all[1] = (byte) (byte0_1 & 0xFF);

        all[2] = (byte) ((data.getDuration() >> 8) & 0xFF);
        all[3] = (byte) (data.getDuration() & 0xFF);

        all[4] = (byte) ((data.getKey() >> 8) & 0xFF);
        all[5] = (byte) (data.getKey() & 0xFF);

        // The rolling code keeps only its low 24 bits; anything above is dropped by the three-byte
        // split.
        all[6] = (byte) ((data.getRollingCode() >> 16) & 0xFF);
        all[7] = (byte) ((data.getRollingCode() >> 8) & 0xFF);
        all[8] = (byte) ((data.getRollingCode()) & 0xFF);

        all[9] = (byte) ((data.getNFC_id() >> 24) & 0xFF);
        all[10] = (byte) ((data.getNFC_id() >> 16) & 0xFF);
        all[11] = (byte) ((data.getNFC_id() >> 8) & 0xFF);
        all[12] = (byte) ((data.getNFC_id()) & 0xFF);
        all[13] = (byte) data.getFloor1();
        all[14] = (byte) data.getFloor2();
        all[15] = (byte) data.getFloor3();
        Log.i("SunLock", "keyBytes====" + ToolsUtils.bytesToHex(all));

        // The 16-byte key does not fit in one 15-byte frame after the 3 header bytes, so it goes
        // in two sections. Section 1 carries bytes 0-11 and section 2 carries bytes 12-15. Any
        // other index sends the header with zero payload.
        if (sectionIndex == 1) {
            System.arraycopy(all, 0, wBuf, 3, 12);
        } else if (sectionIndex == 2) {
            System.arraycopy(all, 12, wBuf, 3, 4);
        }
        Log.i("SunLock", "data====" + ToolsUtils.bytesToHex(wBuf) + "=========" + sectionIndex);
        byte[] bytes = mCommandUtils.createCommandData(wBuf, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 通过序列号获取V2.0 卡数据
     *
     * @param index
     */
    void readCardV2KeyV0ByIndex(int index) {
        byte[] wBuf = new byte[15];
        wBuf[0] = 0x08;
        wBuf[1] = 0x0E;
        wBuf[2] = (byte) index;

        byte[] bytes = mCommandUtils.createCommandData(wBuf, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 通过NFCid获取卡数据
     */
    void readCardV2KeyV0ByNFCID(int nfcId, int op) {
        byte[] wBuf = new byte[15];
        wBuf[0] = 0x08;
        wBuf[1] = 0x0F;
        // The NFC id is written big-endian into wBuf[2..5], followed by op in wBuf[6].
        wBuf[2] = (byte) ((nfcId >> 24) & 0xFF);
        wBuf[3] = (byte) ((nfcId >> 16) & 0xFF);
        wBuf[4] = (byte) ((nfcId >> 8) & 0xFF);
        wBuf[5] = (byte) ((nfcId) & 0xFF);
        wBuf[6] = (byte) op;

        byte[] bytes = mCommandUtils.createCommandData(wBuf, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    @Override
    public void disconnect() {
        // Only clears the authentication flag. The queue, the GATT reference and the busy state
        // are left as they are.
        isAuthFinish = false;
    }

    void sendErrorCallback(int error) {
        // Errors are reported only while the last command type is 0x0B, and only if an add-admin
        // callback is registered. Otherwise they are silently ignored.
        if (mCommandType == 0x0B) {
            if (mInnerAddAdminCallback != null) {
                mInnerAddAdminCallback.addAdminCallback(error, GetErrorStringUtils.getErrorMsg(error), "", "", null, "", -1);
            }

        }
    }


    void method1() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_SEQ1, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }


    void method2() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_SEQ2, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }


    void calibrateTime() {
        Log.i("SunLock", "准备校验时间");

        byte[] data = new byte[15];
        data[0] = (byte) 0x03;
        data[1] = 0x01;

        // The time is sent as a 4-byte big-endian seconds value in data[2..5].
        int currentTimeSecond = TimeUtils.getUTCTimes(Calendar.getInstance().getTimeInMillis());

        data[2] = (byte) ((currentTimeSecond >> 24) & 0xFF);
        data[3] = (byte) ((currentTimeSecond >> 16) & 0xFF);
        data[4] = (byte) ((currentTimeSecond >> 8) & 0xFF);
        data[5] = (byte) (currentTimeSecond & 0xFF);

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

        // Set after the frame is queued, so it records this as the last command sent.
        // sendErrorCallback checks this field.
        mCommandType = 0x11;
    }


//    **********************************************************通用部分**********************************************************

    /**
     * 发送写入数据
     *
     * @param bytes
     */
    void sendBytes(byte[] bytes, BluetoothGattCharacteristic Characteristic) {

        if (DBG) {
            Log.i("SunLock", "sendBytes: 准备写入数据");
        }

        Pair<BluetoothGattCharacteristic, byte[]> pair = new Pair<>(Characteristic, bytes);
        mLinkedList.offer(pair);

        send();
    }

    /**
     * Runs once the previous write has completed. It clears the busy flag and writes at most one
     * queued frame. If the queue is empty or there is no GATT, the flag stays cleared, so the next
     * sendBytes writes directly.
     */
    public void appendSendData() {
        if (DBG) {
            Log.i("SunLock", "appendSendData: 发送完成");
        }

        isBusy = false;
        // With no GATT connection, queued frames are kept rather than dropped, and isBusy stays
        // false.
        if (null != mBluetoothGatt && mLinkedList.size() > 0) {
            Pair<BluetoothGattCharacteristic, byte[]> pair = mLinkedList.poll();
            BluetoothGattCharacteristic characteristic = pair.first;
            characteristic.setValue(pair.second);

            // The busy flag is set even when writeCharacteristic returns false. In that case a
            // later completion must arrive to release the queue.
            boolean result = mBluetoothGatt.writeCharacteristic(characteristic);

            if (DBG)
                Log.i("SunLock", "appendSendData: 写入数据成功" + result);
            if (DBG) {
                SunUtils.printHexString("appendSendData 准备写入数据：", pair.second);
            }

            isBusy = true;
        }
    }

    /**
     * 发送数据
     */
    private void send() {

        // Only one characteristic write is in flight at a time. While busy, the frame stays queued
        // until appendSendData dequeues it, which keeps frames in order.
        if (!isBusy) {
            if (null != mBluetoothGatt && mLinkedList.size() > 0) {
                if (DBG) {
                    Log.i("SunLock", "send: 直接写入");
                }
                Pair<BluetoothGattCharacteristic, byte[]> pair = mLinkedList.poll();
                BluetoothGattCharacteristic characteristic = pair.first;
                characteristic.setValue(pair.second);

                if (DBG) {
                    SunUtils.printHexString("send 准备写入数据：", pair.second);
                }

                boolean result = mBluetoothGatt.writeCharacteristic(characteristic);
                if (DBG)
                    Log.i("SunLock", "send: 写入数据成功" + result);
                isBusy = true;
            }
        } else {
            if (DBG) {
                Log.i("SunLock", "send: 推迟发送");
            }
        }


    }

    private void unlock() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_UNLOCK_LOCK, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

    }

    /**
     * 获取错误代码
     */
    int getErrorCode(byte data) {
        // This maps the device status byte to library error codes. Both 0x02 and 0x09 map to -101,
        // and any byte not listed maps to -116. The 0x80 range needs a byte cast, because Java
        // bytes are signed.
        switch (data) {
            case 0x01:
                return -100;
            case 0x02:
                return -101;
            case 0x03:
                return -102;
            case 0x04:
                return -103;
            case 0x05:
                return -104;
            case 0x06:
                return -105;
            case 0x07:
                return -106;
            case 0x08:
                return -107;
            case 0x09:
                return -101;
            case 0x0A:
                return -117;
            case 0x0B:
                return -118;
            case 0x0C:
                return -119;
            case 0x0D:
                return -120;
            case 0x0E:
                return -121;
            case 0x0F:
                return -122;
            case 0x10:
                return -123;
            case 0x11:
                return -124;
            case 0x12:
                return -125;
            case 0x13:
                return -126;

            case (byte) 0x80:
                return -127;
            case (byte) 0x81:
                return -128;
            case (byte) 0x82:
                return -129;
            case (byte) 0x83:
                return -130;
            case (byte) 0x84:
                return -131;
            case (byte) 0x85:
                return -132;
            case (byte) 0x86:
                return -133;
            case (byte) 0x87:
                return -134;
            case (byte) 0x88:
                return -135;
            case (byte) 0x89:
                return -136;

            default:
                return -116;
        }
    }


}
