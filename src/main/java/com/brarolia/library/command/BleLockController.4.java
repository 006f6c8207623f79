package com.brarolia.library.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;
import com.brarolia.library.core.CountCallback;
import com.brarolia.library.core.DeviceInfoCallback;
import com.brarolia.library.b.Config2;
import com.brarolia.library.c.BleCommands;
import com.brarolia.library.http.util.ByteStrings;
import com.brarolia.library.keystore.ErrorMessages;
import com.brarolia.library.keystore.TimeUtils;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;

/**
 * 智能门锁控制类
 */
public class BleLockController implements BleCommands {

    private final boolean debug = Config2.enabled;
    BluetoothGattCharacteristic characteristic;
    private BluetoothGatt gatt;
    int cardSector = 0;
    private boolean connected;
    private byte[] deviceSecret;
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> writeQueue = new LinkedList<>();
    private int deleteLogIndex;
    private int deviceLogIndex;
    private long timestamp2;
    Encryptor codec = new Encryptor();
    byte[] emptyKeyA = new byte[0];
    private byte[] keyBytes4;
    private byte[] cipherKey;
    byte[] lastData = new byte[0];
    byte[] cachedData = new byte[0];
    byte[] pendingData = new byte[0];
    private boolean authenticated = false;
    int commandState;
    byte[] payload;
    DeviceInfoCallback callback;
    protected CountCallback listener;
    private byte[] bindResponse;
    private byte[] bindKey;
    boolean busy = false;

    @Override
    public void clearSession() {
        // Resets only the busy flag; the write queue and the in-flight flag are left unchanged.
        this.busy = false;
    }

    private void sendEmptyKey() {
        byte[] cmd = codec.encrypt(CommandTemplates.EMPTY_KEY, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void requestGatewayId() {
        byte[] data = codec.encrypt(CommandTemplates.GATEWAY_ID, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void requestScanMirror() {
        byte[] data = codec.encrypt(CommandTemplates.SCAN_MIRROR, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void sendMacRequest() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x03;
        // The first 8 bytes of lastData fill data[2..9]. Since lastData starts empty, it must be
        // set before this call or arraycopy throws.
        System.arraycopy(lastData, 0, bytes, 2, 8);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void requestBattery() {
        byte[] data = codec.encrypt(CommandTemplates.BATTERY, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void sendPowerSaveTest() {
        byte[] data = codec.encrypt(CommandTemplates.POWER_SAVE_TEST, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void sendCardRequest() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x07;
        // cachedData must hold at least 8 bytes, for the same reason as lastData in
        // sendMacRequest.
        System.arraycopy(cachedData, 0, bytes, 2, 8);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void requestMode() {
        byte[] data = codec.encrypt(CommandTemplates.MODE, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void sendTimeWithO(long timestamp) {

        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x05;
        // Only the low byte of the timestamp is sent, e.g. 0x1234 is sent as 0x34.
        bytes[2] = (byte) (timestamp & 0xff);
        // pendingData must hold at least 8 bytes, which fill data[3..10].
        System.arraycopy(pendingData, 0, bytes, 3, 8);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void readCommunityGroupId(long communityGroupId) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x07;
        // Only the low 8 bits of the group id are sent.
        bytes[2] = (byte) (communityGroupId & 0xff);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void readLiftFloor(int floor) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x08;
        // The floor is written big-endian across bytes 2 to 5.
        bytes[2] = (byte) ((floor >> 24) & 0xff);
        bytes[3] = (byte) ((floor >> 16) & 0xff);
        bytes[4] = (byte) ((floor >> 8) & 0xff);
        bytes[5] = (byte) (floor & 0xff);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void resetRecords() {
        byte[] cmd = codec.encrypt(CommandTemplates.RESET_RECORDS, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void requestSmsNumber() {
        byte[] data = codec.encrypt(CommandTemplates.SMS_NUMBER, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void requestSmsKey() {
        byte[] cmd = codec.encrypt(CommandTemplates.SMS_KEY, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void sendPowerFlag(boolean enabled) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 253 is 3, so the subcommand byte is 0x03. The sibling methods follow the same
        // pattern, e.g. 0x100 - 252 is 4 and 0x100 - 236 is 20.
        bytes[1] = 0x100 - 253;
        if (enabled) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }
        byte[] cmd = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void sendFlag4(boolean enabled) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        bytes[1] = 0x100 - 252;
        if (enabled) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void sendFlag5(boolean enabled) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        bytes[1] = 0x100 - 251;
        if (enabled) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);

    }

    void setLockUseState(int lockFunction) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x100 - 250;
        // The value is truncated to one byte, so 256 is sent as 0.
        data[2] = (byte) lockFunction;
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void sendFlag18(boolean enable) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        bytes[1] = 0x100 - 238;
        if (enable) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }

        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * @param input1 输入1
     * @param input2 输入2
     * @param input3 输入3
     * @param path1  十六进制字符串，不足12位时以 'f' 补齐
     */
    void sendNamedFlags(boolean input1, boolean input2, boolean input3,
                        String path1) {
        byte[] data = new byte[15];
        String binaryString = ByteStrings.toBinaryString(input1 ? 1 : 0, input2 ? 1
                : 0, input3 ? 1 : 0);
        StringBuffer sb = new StringBuffer(binaryString);
        // Pads the bit string to 8 characters before reversing, so the first flag ends up in the
        // low bit. For example, "101" becomes "10100000", which reverses to "00000101", i.e. 0x05,
        // assuming toBinaryString joins the digits in argument order.
        for (int i = 0; i < 8 - binaryString.length(); i++) {
            sb.append(0);
        }
        byte b = ByteStrings.binaryToByte(sb.reverse().toString());
        data[0] = (byte) 0xF5;
        data[1] = 0x100 - 249;
        data[2] = b;
        StringBuffer sb2 = new StringBuffer(path1);
        // Hex text shorter than 12 digits is padded with 'f' up to 6 bytes. For example, "1234"
        // becomes "1234ffffffff", i.e. 12 34 FF FF FF FF. Input longer than 12 digits is not
        // trimmed; only the first 6 bytes are copied.
        if (path1.length() < 12) {
            for (int i = 0; i < 12 - path1.length(); i++) {
                sb2.append('f');
            }
        }
        if (debug) {
            Log.i("SunLock", sb2.toString());
        }
        // Copies exactly 6 bytes into data[3..8], so the converted array must hold at least 6
        // bytes or arraycopy throws.
        System.arraycopy(ByteStrings.hexToBytes(sb2.toString()), 0, data, 3, 6);
        byte[] bytes = codec.encrypt(data, emptyKeyA);
        enqueueWrite(bytes, characteristic);
    }

    /**
     * @param enable  is enable
     * @param output1 output 1
     * @param output2 output 2
     * @param output3 output 3
     */
    void sendFlagSet8(boolean enable, boolean output1, boolean output2,
                      boolean output3) {
        byte[] data = new byte[15];
        byte b;
        data[0] = (byte) 0xF5;
        data[1] = 0x100 - 248;
        String binaryString = ByteStrings.toBinaryString(output1 ? 1 : 0, output2 ? 1
                : 0, output3 ? 1 : 0);
        StringBuffer sb = new StringBuffer(binaryString);
        for (int i = 0; i < 8 - binaryString.length(); i++) {
            sb.append(0);
        }
        b = ByteStrings.binaryToByte(sb.reverse().toString());
        // When disabled, the output mask is replaced by 0xFF and the three flags are ignored.
        if (enable) {
            data[2] = 0x01;
            data[3] = b;
        } else {
            data[2] = 0x00;
            data[3] = (byte) 0xff;
        }
        byte[] bytes = codec.encrypt(data, emptyKeyA);
        enqueueWrite(bytes, characteristic);

    }

    /**
     * @param input1 输入1
     * @param input2 输入2
     * @param input3 输入3
     */
    void sendFlagSet9(boolean enable, boolean input1, boolean input2,
                      boolean input3) {
        byte[] data = new byte[15];
        byte b;
        data[0] = (byte) 0xF5;
        data[1] = (byte) (0x100 - 247);
        String binaryString = ByteStrings.toBinaryString(input1 ? 1 : 0, input2 ? 1
                : 0, input3 ? 1 : 0);
        StringBuffer sb = new StringBuffer(binaryString);
        for (int i = 0; i < 8 - binaryString.length(); i++) {
            sb.append(0);
        }
        b = ByteStrings.binaryToByte(sb.reverse().toString());
        if (enable) {
            data[2] = 0x01;
            data[3] = b;
        } else {
            data[2] = 0x00;
            data[3] = (byte) 0xff;
        }
        byte[] bytes = codec.encrypt(data, emptyKeyA);
        enqueueWrite(bytes, characteristic);

    }

    void deleteKey(int keyType, int keyNo) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = (byte) (0x100 - 246);
        // keyType and keyNo are each truncated to one byte.
        data[2] = (byte) keyType;
        data[3] = (byte) keyNo;
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void requestAlarmState() {
        byte[] data = codec.encrypt(CommandTemplates.ALARM_STATE, emptyKeyA);
        enqueueWrite(data, characteristic);

    }

    void sendTriple(int type, int no, int time) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        bytes[1] = (byte) (0x100 - 244);
        bytes[2] = (byte) type;
        bytes[3] = (byte) no;
        bytes[4] = (byte) time;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * 恢复出厂设置
     */
    void restoreFactorySetting() {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = (byte) (0x100 - 243);
        // The ASCII text "Restore" plus a NUL terminator fills data[2..9].
        data[2] = (byte) 'R';
        data[3] = (byte) 'e';
        data[4] = (byte) 's';
        data[5] = (byte) 't';
        data[6] = (byte) 'o';
        data[7] = (byte) 'r';
        data[8] = (byte) 'e';
        data[9] = (byte) '\0';
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    /**
     * 修改锁密码
     *
     * @param oldPassword 老密码，为空时以全 0 发送
     * @param newPassword 新密码
     */
    void sendPasswordChange(int keyCode, String oldPassword, String newPassword) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = (byte) (0x100 - 239);
        data[2] = (byte) keyCode;
        StringBuffer sb2;
        // A null or empty old password is sent as six zero bytes in data[3..8].
        if (oldPassword != null && oldPassword.length() != 0) {
            sb2 = new StringBuffer(oldPassword);
            if (oldPassword.length() < 12) {
                for (int i = 0; i < 12 - oldPassword.length(); i++) {
                    sb2.append('f');
                }
            }
            System.arraycopy(ByteStrings.hexToBytes(sb2.toString()), 0, data, 3, 6);
        } else {
            System.arraycopy(ByteStrings.hexToBytes("000000000000"), 0, data, 3, 6);
        }
        // newPassword has no null check and throws if null. It fills data[9..14], the last 6 bytes
        // of the 15-byte frame.
        sb2 = new StringBuffer(newPassword);
        if (newPassword.length() < 12) {
            for (int i = 0; i < 12 - newPassword.length(); i++) {
                sb2.append('f');
            }
        }
        System.arraycopy(ByteStrings.hexToBytes(sb2.toString()), 0, data, 9, 6);

        if (debug)
            HexLogger.log("修改密码传入数据：", Arrays.copyOf(data, 3));
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);

    }

    void confirmMessage() {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = (byte) (0x100 - 242);
        // keyBytes4 must hold at least 12 bytes, which fill data[2..13].
        System.arraycopy(keyBytes4, 0, data, 2, 12);
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void updateTime(int type) {
        byte[] bytes = new byte[15];
        bytes[0] = 7;
        bytes[1] = 4;
        bytes[2] = (byte) type;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void readFloorPermission(int type) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        bytes[1] = (byte) (0x100 - 237);
        bytes[2] = (byte) type;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void readFloorOpenState(int type) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        bytes[1] = (byte) (0x100 - 236);
        bytes[2] = (byte) type;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * 仅在命令状态为 11 时把错误码回调给调用方
     */
    void notifyError(int code) {
        // Errors are passed to the caller only while commandState is 11; in any other state the
        // code is dropped silently.
        if (commandState == 11) {
            DeviceInfoCallback currentCallback = callback;
            if (currentCallback != null) {
                // Fields the error path does not fill are sent as empty strings, null and -1.
                currentCallback.onResult(code, ErrorMessages.getMessage(code), "", "", null, "", -1);
            }
        }
    }

    void requestDeviceInfo() {
        byte[] data = codec.encrypt(CommandTemplates.DEVICE_INFO, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void requestDeviceDetails() {
        byte[] data = codec.encrypt(CommandTemplates.DEVICE_DETAILS, emptyKeyA);
        enqueueWrite(data, characteristic);
    }


    /**
     * 校验时间戳
     */
    void sendTimeCalibration() {
        Log.i("SunLock", "准备校验时间");
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 3;
        bytes[1] = (byte) 1;
        // The seconds value is written big-endian over bytes 2 to 5, e.g. 0x01020304 gives 01 02
        // 03 04.
        int current = TimeUtils.toRelativeSeconds(Calendar.getInstance()
                .getTimeInMillis());
        bytes[2] = (byte) ((current >> 24) & 0xff);
        bytes[3] = (byte) ((current >> 16) & 0xff);
        bytes[4] = (byte) ((current >> 8) & 0xff);
        bytes[5] = (byte) (current & 0xff);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
        // The state is set after enqueueing, so a write that completes at once is still handled as
        // state 17.
        commandState = 17;
    }


    /**
     * 发送命令
     */
    void enqueueWrite(byte[] data, BluetoothGattCharacteristic writeCharacteristic) {
        // Every command goes through this queue, so frames reach the lock in the order they were
        // enqueued.
        if (debug) {
            Log.i("SunLock", "sendBytes: 准备写入数据");
        }
        Pair<BluetoothGattCharacteristic, byte[]> characteristicPair = new
                Pair<>(writeCharacteristic, data);
        writeQueue.offer(characteristicPair);
        flushWriteQueue();
    }

    public void processWriteQueue() {
        if (debug) {
            Log.i("SunLock", "appendSendData: 发送完成");
        }
        authenticated = false;
        if (gatt != null && writeQueue.size() > 0) {
            // Write path driven by the GATT write-completion callback: it clears the in-flight
            // flag, then sends the next queued frame if one is waiting. An empty queue or a null
            // gatt leaves the flag false, so the next enqueueWrite writes at once.
            Pair<BluetoothGattCharacteristic, byte[]> poll = writeQueue.poll();
            BluetoothGattCharacteristic wc = poll.first;
            wc.setValue(poll.second);
            boolean success = gatt.writeCharacteristic(wc);
            if (debug) {
                Log.i("SunLock", "appendSendData: 写入数据成功" + success);
            }
            if (debug)
                HexLogger.log("appendSendData 准备写入数据：", poll.second);
            // Set even when writeCharacteristic returned false, so a failed write stalls the queue
            // until this method is called again.
            authenticated = true;
        }

    }

    private void flushWriteQueue() {
        if (!authenticated) {
            // Only one write may be in flight at a time; while the flag is set the frame stays
            // queued and is sent later by processWriteQueue.
            if (gatt != null && writeQueue.size() > 0) {
                if (debug) {
                    Log.i("SunLock", "send: 直接写入");
                }
                Pair<BluetoothGattCharacteristic, byte[]> poll = writeQueue.poll();
                BluetoothGattCharacteristic wc = poll.first;
                wc.setValue(poll.second);
                if (debug)
                    HexLogger.log("send 准备写入数据：", poll.second);
                boolean success = gatt.writeCharacteristic(wc);
                if (debug) {
                    Log.i("SunLock", "send: 写入数据成功" + success);
                }
                // Marks a write as in flight; without this, two enqueueWrite calls in a row would
                // both call writeCharacteristic before the first finished.
                authenticated = true;
            }
        } else {
            if (debug) {
                Log.i("SunLock", "send: 推迟发送");
            }
        }
    }

    private void resendEmptyKey() {
        byte[] cmd = codec.encrypt(CommandTemplates.EMPTY_KEY_RESEND, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    int convertCode(byte code) {
        // Maps lock status bytes to negative error codes. Both 2 and 9 map to -101, and any
        // unlisted byte, including 0, falls to -116.
        switch (code) {
            case 1:
                return -100;
            case 2:
                return -101;


            case 3:
                return -102;
            case 4:
                return -103;
            case 5:
                return -104;
            case 6:
                return -105;
            case 7:
                return -106;
            case 8:
                return -107;
            case 9:
                return -101;

            case 10:
                return -117;
            case 11:
                return -118;
            case 12:
                return -119;
            case 13:
                return -120;
            case 14:
                return -121;
            case 15:
                return -122;
            case 16:
                return -123;
            case 17:
                return -124;
            case 18:
                return -125;
            case 19:
                return -126;


            // Case labels are cast to byte because the parameter is signed, so 0x80 arrives as
            // -128.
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
            case (byte) 0x21:
                return -137;
            default:
                return -116;
        }

    }
}
