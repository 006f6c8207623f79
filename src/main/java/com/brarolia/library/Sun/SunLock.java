/*
 * Drives a BLE door lock through one GATT service. Command frames are built by CommandUtils with
 * the session key mTypeAesKey and written to characteristic fff1. Command replies arrive as
 * notifications on fff2, and status and event frames arrive on fff3. Requests that need the lock
 * keep their arguments in fields, so parseResponse can replay them after a permission reply; the
 * same fields feed the direct send once the session is authenticated. parseResponse reads
 * mCommandType to decide how to decode each fff2 frame and which Inner*Callback gets the result,
 * while fff3 frames are read raw. Outgoing frames pass through a FIFO queue guarded by isBusy, and
 * appendSendData must run after each finished write for the queue to keep moving.
 */
package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.constant.Config;
import com.brarolia.library.http.utils.ToolsUtils;
import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddAdminCallback;
import com.brarolia.library.middle.InnerAddCardCallback;
import com.brarolia.library.middle.InnerAddCardNotifyCallback;
import com.brarolia.library.middle.InnerAddCardV2KeyV0Callback;
import com.brarolia.library.middle.InnerAddFingerprintNotifyCallback;
import com.brarolia.library.middle.InnerAddGatewayLogCallback;
import com.brarolia.library.middle.InnerAddLockPasswordCallback;
import com.brarolia.library.middle.InnerCalibrateTimeCallback;
import com.brarolia.library.middle.InnerCardStatusCallback;
import com.brarolia.library.middle.InnerChangeAddCardModeCallback;
import com.brarolia.library.middle.InnerChangeAddFingerprintManagementCallback;
import com.brarolia.library.middle.InnerChangeAntiLockAlarmCallback;
import com.brarolia.library.middle.InnerChangeElectronicLockCallback;
import com.brarolia.library.middle.InnerChangeLockUseStateCallback;
import com.brarolia.library.middle.InnerChangeNormalOpenCallback;
import com.brarolia.library.middle.InnerChangeOpenToneCallback;
import com.brarolia.library.middle.InnerChangePasswordCallback;
import com.brarolia.library.middle.InnerClearCardCallback;
import com.brarolia.library.middle.InnerClearCardV2Callback;
import com.brarolia.library.middle.InnerDeleteKeyCallback;
import com.brarolia.library.middle.InnerEnableAddGatewayCallback;
import com.brarolia.library.middle.InnerEnableGatewaySearchCallback;
import com.brarolia.library.middle.InnerGetBatteryCallback;
import com.brarolia.library.middle.InnerGetKeyCountCallback;
import com.brarolia.library.middle.InnerGetKeyInfoCallback;
import com.brarolia.library.middle.InnerGetLockInfoCallback;
import com.brarolia.library.middle.InnerGetLockStateCallback;
import com.brarolia.library.middle.InnerInitCardV2Callback;
import com.brarolia.library.middle.InnerLocationCodeCallback;
import com.brarolia.library.middle.InnerMessageConfirmCallback;
import com.brarolia.library.middle.InnerOpenLockDurationTimeCallback;
import com.brarolia.library.middle.InnerReadCardV2KeyV0ByIndexCallback;
import com.brarolia.library.middle.InnerReadCardV2KeyV0ByNFCIDCallback;
import com.brarolia.library.middle.InnerRequestEntryCardReaderModeCallback;
import com.brarolia.library.middle.InnerResetCallback;
import com.brarolia.library.middle.InnerRespondEntryReaderModeCardCallback;
import com.brarolia.library.middle.InnerRestoreFactorySettingCallback;
import com.brarolia.library.middle.InnerUpdateTimeCallback;
import com.brarolia.library.middle.InnerUserUnlockCallback;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.V2KeyV0Data;
import com.brarolia.library.utils.GetErrorStringUtils;
import com.brarolia.library.utils.GetStatusStringUtils;
import com.brarolia.library.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * Lock driver that talks to the device over one GATT service. Each public operation records the
 * caller's callback and either sends the command directly, when the session is already
 * authenticated, or first sends a permission check. The reply handler must then use mCommandType
 * and mMinorCommandType to continue.
 *
 * Every public request follows one pattern. It stores the arguments and the callback. If
 * isAuthFinish is set, it sends the command at once and sets mCommandType to that command's code.
 * Otherwise it sends a permission check, sets mCommandType to 10, and records the intended
 * operation only in mMinorCommandType.
 * // Card V2 key commands: clearing the V2 keys, adding a V2 key, and reading a V2 key by index
 * // or by NFC ID. Each command is sent directly once authentication is done, otherwise a
 * // permission check is sent first.
 * Lock driver that turns BLE notifications into calls on the Inner*Callback listeners. Each
 * request first runs an identity check (mCommandType 10); the parameters it needs are held in
 * fields until that check passes.
 */
public class SunLock implements LockProduct {

    private static final String TAG = "SunLock";

    /**
     * Copied from Config.isDebug when the object is built. The logs and hex dumps in this class
     * are gated on it, apart from the unconditional Log.i calls in initCardV2, addCardV2KeyV0 and
     * calibrateTime.
     */
    private final boolean DBG = Config.isDebug;

    /**
     * Disconnect-time value from updateTime(int, byte[], ...). It is kept so the replay for minor
     * 145 can send it. Only its low byte reaches the frame, so 300 is sent as 44.
     */
    private int updateTime;

    /**
     * Set by getService and read by send and appendSendData. While it is null, frames stay queued
     * in mLinkedList and nothing is written.
     */
    private BluetoothGatt mBluetoothGatt;

    /**
     * mWriteCharacteristic (fff1) carries every outgoing frame. mNotifyCharacteristic is non-null
     * only while a notification subscription from getService still waits for setNotify to retry
     * it.
     */
    BluetoothGattCharacteristic mNotifyCharacteristic, mWriteCharacteristic;

    /**
     * Frames waiting to be written, each paired with its target characteristic. sendBytes appends
     * at the tail and send or appendSendData poll from the head, so frames leave in the order the
     * commands were issued.
     */
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> mLinkedList = new LinkedList<>();

    /**
     * Builds and reads frames. checkPermission builds the authentication request,
     * createCommandData and parseCommandData use mTypeAesKey for commands and replies, and
     * checkData validates a decoded reply against the raw bytes.
     */
    CommandUtils mCommandUtils = new CommandUtils();

    /**
     * Reply state read by parseResponse for fff2 frames. 10 means a permission check is
     * outstanding, 11, 117 and 118 are the binding steps, and most other values name the command
     * whose reply is expected. It is not cleared after a reply, so a further fff2 frame is parsed
     * in the same state.
     */
    int mCommandType;

    /**
     * Operation to run once a permission check succeeds: 110, 115, 116 or 120 to 154. It is read
     * only in the mCommandType 10 branch of parseResponse, both to replay the command and to
     * choose which callback receives an authentication failure.
     */
    int mMinorCommandType;

    /**
     * Password given to addLockPassword, kept so the replay for minor 137 can send it after
     * authentication.
     */
    private String mPassword;

    /**
     * Decrypted bind reply kept in password mode until state 118, where its byte 2 is passed to
     * the add-admin callback as the last argument.
     */
    private byte[] mDesNum;

    /**
     * Value extracted from the reply to the first sequence command in state 117. State 118 puts it
     * first when joining it with mCommandSeq2.
     */
    private byte[] mCommandSeq1;

    /**
     * Value extracted from the reply to the second sequence command. It is concatenated after
     * mCommandSeq1 and handed to the add-admin callback as a divided hex string.
     */
    private byte[] mCommandSeq2;

    /**
     * First 12 bytes of the latest successful fingerprint, card or gateway notification from fff3.
     * messageConfirm echoes them back, so that request depends on such a notification having
     * arrived first.
     */
    private byte[] mCommandData;

    /**
     * Arguments of the key, gateway, V2 card and use-state requests, held until parseResponse
     * replays the parked command. selectCount is read again when the key-info reply is trimmed.
     * index, NFCID and NFC_group feed the two V2 read commands.
     */
    private int index, startOrder, searchGatewayTime, addGatewayTime, keyCode, selectCount, keyType, NFCID, NFC_group, deviceUseState;

    /**
     * Chooses the binding path in state 11. True runs the two sequence commands through states 117
     * and 118 before reporting. False reports at once and then calibrates the time.
     */
    private boolean isPassword;

    /**
     * Toggle value from changeNormalOpen, stored for the minor-133 replay. The three flags that
     * follow play the same role for the electronic lock, the unlock tone and the anti-prying
     * alarm.
     */
    private boolean isNormalOpen = false;

    private boolean isOpenElectronicLock = false;

    private boolean isOpenUnlockWarningTone = false;

    private boolean isOpenAntiLockAlarm = false;

    /**
     * Enter or leave value from changeAddCardMode, replayed by minor 138 through changeCardMode.
     */
    private boolean isAddCardMode = false;

    /**
     * Enter or leave value from changeAddFingerprintManagement, replayed by minor 139.
     */
    private boolean isFingerprintManagement = false;

    /**
     * isAdmin, isElectronicReverse and isTimelinessKey are shared by addLockPassword,
     * changeAddCardMode and changeAddFingerprintManagement. Whichever of these runs last
     * overwrites them before any replay reads them.
     */
    private boolean isAdmin = false;

    private boolean isElectronicReverse = false;

    private boolean isTimelinessKey = false;

    InnerAddLockPasswordCallback mInnerAddLockPasswordCallback;

    InnerChangePasswordCallback mInnerChangePasswordCallback;

    /**
     * Invoked only from 0xF5 0x10 frames on fff3. addCardNotify stores it without sending a
     * command or checking permission.
     */
    InnerAddCardNotifyCallback mInnerAddCardNotifyCallback;

    /**
     * Invoked only from 0xF5 0x0F frames on fff3. addFingerprintNotify just registers it.
     */
    InnerAddFingerprintNotifyCallback mInnerAddFingerprintNotifyCallback;

    InnerChangeAddCardModeCallback mInnerChangeAddCardModeCallback;

    InnerChangeAddFingerprintManagementCallback mInnerChangeAddFingerprintManagementCallback;

    InnerChangeAntiLockAlarmCallback mInnerChangeAntiLockAlarmCallback;

    InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback;

    InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback;

    InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback;

    InnerChangeOpenToneCallback mInnerChangeOpenToneCallback;

    /**
     * Receives the bind result from states 11 and 118, authentication failures for minor 110, and
     * the errors that sendErrorCallback forwards.
     */
    InnerAddAdminCallback mInnerAddAdminCallback;

    InnerUserUnlockCallback mInnerUserUnlockCallback;

    /**
     * Receives the reply to calibrateTime. That includes the calibration sent after passwordless
     * binding, because that calibration moves mCommandType to 17.
     */
    InnerCalibrateTimeCallback mInnerCalibrateTimeCallback;

    InnerGetBatteryCallback mInnerGetBatteryCallback;

    InnerRequestEntryCardReaderModeCallback mInnerRequestEntryCardReaderModeCallback;

    InnerRespondEntryReaderModeCardCallback mInnerRespondEntryCardReaderModeCallback;

    /**
     * Shared by updateTime10S, updateTime240S and updateTime. Their reply states 23, 24 and 45 all
     * match the same 0x07 0x04 header.
     */
    InnerUpdateTimeCallback mInnerUpdateTimeCallback;

    InnerAddCardCallback mInnerAddCardCallback;

    InnerClearCardCallback mInnerClearCardCallback;

    /**
     * Fed by 0x08 status frames on fff3. cardStatus only registers it and sends nothing.
     */
    InnerCardStatusCallback mInnerCardStatusCallback;

    /**
     * Shared by openLockDuration1S and openLockDuration100MS, which report through states 27 and
     * 28.
     */
    InnerOpenLockDurationTimeCallback mInnerOpenLockDurationTimeCallback;

    InnerLocationCodeCallback mInnerLocationCodeCallback;

    InnerResetCallback mInnerResetCallback;

    // 网关操作
    InnerDeleteKeyCallback mInnerDeleteKeyCallback;

    InnerGetKeyCountCallback mInnerGetKeyCountCallback;

    InnerGetKeyInfoCallback mInnerGetKeyInfoCallback;

    InnerEnableGatewaySearchCallback mInnerEnableGatewaySearchCallback;

    /**
     * Fed by 0xF5 0x15 frames on fff3 whose byte 2 is 0. addGatewayLog only registers it.
     */
    InnerAddGatewayLogCallback mInnerAddGatewayLogCallback;

    InnerEnableAddGatewayCallback mInnerEnableAddGatewayCallback;

    InnerGetLockInfoCallback mInnerGetLockInfoCallback;

    // 恢复出厂设置
    InnerRestoreFactorySettingCallback mInnerRestoreFactorySettingCallback;

    // 获取锁状态
    InnerGetLockStateCallback mInnerGetLockStateCallback;

    InnerInitCardV2Callback mInnerInitCardV2Callback;

    InnerReadCardV2KeyV0ByNFCIDCallback mInnerReadCardV2KeyV0ByNFCIDCallback;

    InnerClearCardV2Callback mInnerClearCardV2Callback;

    InnerAddCardV2KeyV0Callback mInnerAddCardV2KeyV0Callback;

    // 通过索引读取卡
    InnerReadCardV2KeyV0ByIndexCallback mInnerReadCardV2KeyV0ByIndexCallback;

    // 确认帧
    InnerMessageConfirmCallback mInnerMessageConfirmCallback;

    /**
     * True while a characteristic write that was started has not yet been followed by
     * appendSendData. While it is set, send only queues frames.
     */
    private boolean isBusy = false;

    /**
     * Set after a 20-byte permission reply with accessConfirm 0 and cleared only by disconnect.
     * While it is set, requests skip the permission check and reuse mTypeAesKey.
     */
    boolean isAuthFinish = false;

    /**
     * Bit entries given to initCardV2 and stored for replay. The frame builder packs the first 40
     * characters they produce into five bytes.
     */
    private int[] keySection = new int[0];

    /**
     * Card type for initCardV2, stored for replay and sent as byte 7 of the frame.
     */
    private int keySectorsV1;

    //V2密匙前两个字节的打包值（分组、开始时间、结束时间）
    private int byte0_1;

    /**
     * Value sent as byte 2 of the initCardV2 frame, stored for replay.
     */
    private int cardOperationType;

    /**
     * Value taken from the bind reply in password mode. It is handed to the add-admin callback
     * only when state 118 succeeds.
     */
    private byte[] mAddAdminAesKey;

    /**
     * Key record for addCardV2KeyV0, stored for replay. It starts as a new V2KeyV0Data rather than
     * null.
     */
    private V2KeyV0Data mV2KeyV0Data = new V2KeyV0Data();

    /**
     * Address number for locationCode, stored for replay and sent as four big-endian bytes.
     */
    private int locationCode;

    /**
     * Hold time for openLockDuration1S and openLockDuration100MS, stored for replay. Only its low
     * byte is sent.
     */
    private long durationTime = 0L;

    /**
     * Passed to addCardV2KeyV0 as the section index (1 or 2). It selects which part of the record
     * is sent and is not written into the record.
     */
    private int group;

    private String originalPassword; //原始密码

    private String newPassword; //新密码

    /**
     * Session key parsed from the permission reply. Every command frame and reply after
     * authentication is built or decoded with it. It starts empty and is replaced on each
     * successful permission check.
     */
    byte[] mTypeAesKey = new byte[0];

    /**
     * Key stored by both reader-mode requests. Only respondEntryCardReaderMode copies it into a
     * frame, taking its first eight bytes.
     */
    byte[] mCardReaderModeKey = new byte[0];

    /**
     * Card identifier for addCard. Its first eight bytes go into the 0x08 0x07 frame.
     */
    byte[] mGetEntranceUniqueId = new byte[0];

    /**
     * Holds the adminKey passed to openLockDuration1S or openLockDuration100MS. duration1s copies
     * its first eight bytes into the frame; duration100ms does not read it.
     */
    byte[] mOpenLockDurationTime = new byte[0];

    /**
     * Keeps the GATT handle and picks fff1 as the write characteristic. It subscribes to fff2 and
     * fff3 by enabling notification locally and writing ENABLE_NOTIFICATION_VALUE to each client
     * config descriptor. Android runs one GATT operation at a time, so the second descriptor write
     * can be refused while the first is pending. A refused write leaves that characteristic in
     * mNotifyCharacteristic for setNotify. A null gatt throws IllegalArgumentException before any
     * field changes.
     */
    @Override
    public void getService(BluetoothGatt bluetoothGatt) {

        if (bluetoothGatt == null) {
            throw new IllegalArgumentException();
        }
        mBluetoothGatt = bluetoothGatt;
        BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()) {
            // Characteristics are matched by their lowercase UUID strings; UUID.toString renders
            // hex digits in lowercase, so these comparisons match.
            if (characteristic.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
                mWriteCharacteristic = characteristic;
                if (DBG) {
                    Log.i(TAG, "getService: UUID_SUN_WRITE");
                }
            } else if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                // setCharacteristicNotification only enables delivery on the phone. The descriptor
                // write that follows is what asks the lock to notify.
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                byte[] value = descriptor.getValue();
                System.out.print(value);
                boolean isOpen = mBluetoothGatt.writeDescriptor(descriptor);
                // 订阅失败或旧系统时留待 setNotify 再次订阅
                if (!isOpen) {
                    mNotifyCharacteristic = characteristic;
                }
                // On API 19 and older the characteristic is kept for a second subscription even
                // when the first write was accepted.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    mNotifyCharacteristic = characteristic;
                }
                if (DBG) {
                    Log.i(TAG, "getService: 找到UUID_USER_NOTIFY 结果 " + isOpen);
                }
            } else if (characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                byte[] value = descriptor.getValue();
                System.out.print(value);
                boolean isOpen = mBluetoothGatt.writeDescriptor(descriptor);
                // Same retry rule as for fff2: a refused descriptor write keeps this
                // characteristic for setNotify.
                if (!isOpen) {
                    mNotifyCharacteristic = characteristic;
                }
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                    mNotifyCharacteristic = characteristic;
                }
                if (DBG) {
                    Log.i(TAG, "getService: 找到UUID_USER_NOTIFY_CARD_STATUS 结果" + isOpen);
                }
            }
        }
    }

    /**
     * Retries the one subscription that getService stored. It writes the descriptor again and then
     * clears mNotifyCharacteristic, so further calls do nothing until getService stores another.
     * The gatt argument is not used; the handle from getService is.
     */
    public void setNotify(BluetoothGatt gatt) {
        if (mNotifyCharacteristic == null) {
            return;
        }
        mBluetoothGatt.setCharacteristicNotification(mNotifyCharacteristic, true);
        BluetoothGattDescriptor descriptor = mNotifyCharacteristic.getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
        byte[] value = descriptor.getValue();

        System.out.print(value);
        boolean subscribed = mBluetoothGatt.writeDescriptor(descriptor);
        if (DBG) {
            Log.i(TAG, "第二次订阅 结果 " + subscribed);
        }
        mNotifyCharacteristic = null;
    }

    /**
     * Starts binding. With an authenticated session it sends the add-admin command and waits in
     * state 11. Otherwise it sends a permission check with type byte 3 or 1, chosen from the key,
     * and minor 110 replays addAdmin after success. isPwdAdmin selects the password path in state
     * 11; data is not read.
     */
    @Override
    public void addLockAdmin(boolean isPwdAdmin, String data, byte[] addAdminKey, InnerAddAdminCallback innerAddAdminCallback) {
        this.mInnerAddAdminCallback = innerAddAdminCallback;
        this.isPassword = isPwdAdmin;
        // 先判断状态，未认证则先认证
        if (isAuthFinish) {
            addAdmin();
            mCommandType = 11;
        } else {
            // 绑定密钥用认证类型3，其他用1
            int type = 1;
            if (addAdminKey.equals(SunConstant.BIND_DEVICE_PSD)) {
                type = 3;
            }
            sendBytes(mCommandUtils.checkPermission(addAdminKey, ((byte) type)),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 110;
    }

    /**
     * Opens the lock. With a session it sends the unlock command and waits in state 20. Otherwise
     * it checks permission with type 2, and minor 120 replays the unlock. The third callback
     * argument is 0 on every path.
     */
    @Override
    public void userUnlock(byte[] userKey, InnerUserUnlockCallback innerUserUnlockCallback) {
        this.mInnerUserUnlockCallback = innerUserUnlockCallback;
        if (isAuthFinish) {
            unlock();
            mCommandType = 20;
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission(userKey, (byte) 2),mWriteCharacteristic);
        }
        mMinorCommandType = 120;
    }

    /**
     * Sets the lock clock to the phone's current time. type and time are not read, because
     * calibrateTime() always takes the time from the clock. Apart from permission type 2, it is
     * the same as factoryCalibrateTime.
     */
    @Override
    public void calibrateTime(String type, int time, byte[] adminKey, InnerCalibrateTimeCallback innerCalibrateTimeCallback) {
        if (DBG) {
            Log.i(TAG, "calibrateTime: 准备校验时间");
        }
        this.mInnerCalibrateTimeCallback = innerCalibrateTimeCallback;
        if (isAuthFinish) {
            calibrateTime();
            mCommandType = 17;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 115;
    }

    /**
     * Same flow as calibrateTime(String, ...), but the permission check uses type 1. The replay is
     * also minor 115, and the reply is handled in state 17.
     */
    @Override
    public void factoryCalibrateTime(String type, int time, byte[] adminKey, InnerCalibrateTimeCallback innerCalibrateTimeCallback) {
        if (DBG) {
            Log.i(TAG, "calibrateTime: 准备校验时间");
        }
        this.mInnerCalibrateTimeCallback = innerCalibrateTimeCallback;
        if (isAuthFinish) {
            calibrateTime();
            mCommandType = 17;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 1),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 115;
    }

    public void getBattery(byte[] adminKey, InnerGetBatteryCallback innerGetBatteryCallback) {
        if (DBG) {
            Log.i(TAG, "getBattery: 开始获取电量");
        }
        this.mInnerGetBatteryCallback = innerGetBatteryCallback;
        if (isAuthFinish) {
            getBattery();
            mCommandType = 18;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 116;
    }

    /**
     * Asks the lock for a card-reader-mode key. keyCardReaderMode is stored and also used for the
     * type 2 permission check. On success (0x08 0x02 with status 0) the callback receives the
     * value getAesKey extracts from the reply; on failure it receives null.
     */
    @Override
    public void requestEntryCardReaderMode(byte[] keyCardReaderMode, InnerRequestEntryCardReaderModeCallback innerRequestEntryCardReaderModeCallback) {
        if (DBG) {
            Log.i(TAG, "requestEntryCard: 请求进入发卡模式");
        }
        this.mInnerRequestEntryCardReaderModeCallback = innerRequestEntryCardReaderModeCallback;
        this.mCardReaderModeKey = keyCardReaderMode;
        if (isAuthFinish) {
            requestEntryCardReaderMode();
            mCommandType = 21;
        } else {
            sendBytes(mCommandUtils.checkPermission(keyCardReaderMode, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 121;
    }

    /**
     * Answers reader mode. The first eight bytes of userKey go into an 0x08 0x03 frame, so a
     * shorter key makes System.arraycopy throw. The same key serves for the type 2 permission
     * check.
     */
    @Override
    public void respondEntryCardReaderMode(byte[] userKey, InnerRespondEntryReaderModeCardCallback innerRespondEntryReaderModeCardCallback) {
        if (DBG) {
            Log.i(TAG, "respondEntryCard: 验证发卡模式");
        }
        this.mInnerRespondEntryCardReaderModeCallback = innerRespondEntryReaderModeCardCallback;
        this.mCardReaderModeKey = userKey;
        if (isAuthFinish) {
            respondEntryCardReaderMode();
            mCommandType = 22;
        } else {
            sendBytes(mCommandUtils.checkPermission(userKey, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 122;
    }

    /**
     * Sends the fixed 10-second time command. The reply is matched on 0x07 0x04 in state 23, and
     * auth failures for minor 123 reach mInnerUpdateTimeCallback.
     */
    @Override
    public void updateTime10S(byte[] adminKey, InnerUpdateTimeCallback callback) {
        if (DBG) {
            Log.i(TAG, "updateTime10S:修改时间10s");
        }
        this.mInnerUpdateTimeCallback = callback;
        if (isAuthFinish) {
            second10();
            mCommandType = 23;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 123;
    }

    /**
     * Sends the fixed 240-second time command. It differs from updateTime10S only in the constant
     * sent and in its codes 24 and 124; the reply header is the same 0x07 0x04.
     */
    @Override
    public void updateTime240S(byte[] adminKey, InnerUpdateTimeCallback callback) {
        if (DBG) {
            Log.i(TAG, "updateTime240S:修改时间240s");
        }
        this.mInnerUpdateTimeCallback = callback;
        if (isAuthFinish) {
            second240();
            mCommandType = 24;

        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 124;
    }

    /**
     * Registers a card. contactId is stored and sent in an 0x08 0x07 frame. adminKey is used only
     * for the permission check, and the reply is matched on 0x08 0x07.
     */
    @Override
    public void addCard(byte[] contactId, byte[] adminKey, InnerAddCardCallback innerAddCardCallback) {
        if (DBG) {
            Log.i(TAG, "addCard:发卡");
        }
        this.mInnerAddCardCallback = innerAddCardCallback;
        this.mGetEntranceUniqueId = contactId;
        if (isAuthFinish) {
            addCard();
            mCommandType = 25;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 125;
    }

    /**
     * Sends the fixed clear-card command. The reply is matched on 0x08 0x06 in state 26.
     */
    @Override
    public void clearCard(byte[] adminKey, InnerClearCardCallback innerClearCardCallback) {
        if (DBG) {
            Log.i(TAG, "clearCard:清空卡");
        }
        this.mInnerClearCardCallback = innerClearCardCallback;
        if (isAuthFinish) {
            clearCard();
            mCommandType = 26;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 2),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 126;
    }

    /**
     * Only stores the callback. It sends nothing and changes neither command state. The callback
     * fires when the lock pushes 0x08 frames on fff3.
     */
    @Override
    public void cardStatus(byte[] adminKey, InnerCardStatusCallback innerCardStatusCallback) {
        if (DBG) {
            Log.i(TAG, "cardStatus:卡状态");
        }
        this.mInnerCardStatusCallback = innerCardStatusCallback;
    }

    /**
     * Sets the unlock hold time in whole seconds. Both time and adminKey are stored because
     * duration1s puts the low byte of time and the first eight key bytes into the frame. The
     * permission check uses type 1, and the reply header is 0x07 0x05.
     */
    @Override
    public void openLockDuration1S(long time, byte[] adminKey, InnerOpenLockDurationTimeCallback innerOpenLockDurationTimeCallback) {
        if (DBG) {
            Log.i(TAG, "openLockDuration1S:开锁持续时间1s");
        }
        this.mInnerOpenLockDurationTimeCallback = innerOpenLockDurationTimeCallback;
        this.mOpenLockDurationTime = adminKey;
        this.durationTime = time;
        if (isAuthFinish) {
            duration1s(time);
            mCommandType = 27;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 1),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 127;
    }

    /**
     * Variant in 100 ms steps. It uses the same storage and permission type 1, but duration100ms
     * sends only the time byte: time 30 gives data[2] = 0x1E. The reply header is 0x07 0x07.
     */
    @Override
    public void openLockDuration100MS(long time, byte[] adminKey, InnerOpenLockDurationTimeCallback innerOpenLockDurationTimeCallback) {
        if (DBG) {
            Log.i(TAG, "openLockDuration100mS:开锁持续时间100ms");
        }
        this.mInnerOpenLockDurationTimeCallback = innerOpenLockDurationTimeCallback;
        this.mOpenLockDurationTime = adminKey;
        this.durationTime = time;
        if (isAuthFinish) {
            duration100ms(time);
            mCommandType = 28;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 1),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 128;
    }

    /**
     * Writes a four-byte address number with permission type 1. code 1000 goes out as 00 00 03 E8
     * in bytes 2 to 5, and the reply is matched on 0x07 0x08.
     */
    @Override
    public void locationCode(int code, byte[] adminKey, InnerLocationCodeCallback innerLocationCodeCallback) {
        if (DBG) {
            Log.i(TAG, "locationCode:修改地址编号");
        }
        this.locationCode = code;
        this.mInnerLocationCodeCallback = innerLocationCodeCallback;
        if (isAuthFinish) {
            locationCode(code);
            mCommandType = 29;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 1),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 129;
    }

    /**
     * Restarts the lock with a fixed command and permission type 1. The reply is matched on 0x07
     * 0x0B in state 30.
     */
    @Override
    public void reset(byte[] adminKey, InnerResetCallback innerResetCallback) {
        if (DBG) {
            Log.i(TAG, "reset:重启");
        }
        this.mInnerResetCallback = innerResetCallback;
        if (isAuthFinish) {
            reset();
            mCommandType = 30;
        } else {
            sendBytes(mCommandUtils.checkPermission(adminKey, (byte) 1),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 130;
    }

    /**
     * Reads the hardware, software and power versions and a status byte. Without a session, the
     * permission type is 3 or 1 depending on phoneMac compared with BIND_DEVICE_PSD, as in
     * addLockAdmin.
     */
    @Override
    public void getLockInfo(byte[] phoneMac, InnerGetLockInfoCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "getLockInfo:获取锁设备信息");
        }
        mInnerGetLockInfoCallback = callBack;
        if (isAuthFinish) {
            getLockInfo();
            mCommandType = 31;
        } else {
            int permission;
            if (phoneMac.equals(SunConstant.BIND_DEVICE_PSD)) {
                permission = 0x03;
            } else {
                permission = 0x01;
            }
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) permission), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 131;
    }

    /**
     * Reads volume, app-lock state, normal-open state and tone setting from the 0xF5 0x02 reply,
     * using permission type 2.
     */
    @Override
    public void getLockState(byte[] phoneMac, InnerGetLockStateCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "getLockState:获取锁设备状态");
        }
        mInnerGetLockStateCallback = callBack;
        if (isAuthFinish) {
            getLockState();
            mCommandType = 32;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 132;
    }

    /**
     * Sends 0xF5 0x03 with 1 to enable normal-open or 0 to disable it. The flag is stored for the
     * minor-133 replay.
     */
    @Override
    public void changeNormalOpen(boolean isNormalOpen, byte[] phoneMac, InnerChangeNormalOpenCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeNormalOpen:激活/取消常开");
        }
        this.isNormalOpen = isNormalOpen;
        mInnerChangeNormalOpenCallback = callBack;
        if (isAuthFinish) {
            changeNormalOpen(isNormalOpen);
            mCommandType = 33;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 133;
    }

    /**
     * Sends 0xF5 0x04 with 1 or 0 for the app electronic lock. The flag is stored for the
     * minor-134 replay.
     */
    @Override
    public void changeElectronicLock(boolean isOpenElectronicLock, byte[] phoneMac, InnerChangeElectronicLockCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeElectronicReverseLock:激活/取消app电子锁定");
        }
        this.isOpenElectronicLock = isOpenElectronicLock;
        mInnerChangeElectronicLockCallback = callBack;
        if (isAuthFinish) {
            changeElectronicLock(isOpenElectronicLock);
            mCommandType = 34;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 134;
    }

    /**
     * Sends 0xF5 0x05 with 1 or 0 for the unlock tone. The flag is stored for the minor-135
     * replay.
     */
    @Override
    public void changeOpenTone(boolean isOpenUnlockWarningTone, byte[] phoneMac, InnerChangeOpenToneCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeOpenTone:设置开锁提示音");
        }
        this.isOpenUnlockWarningTone = isOpenUnlockWarningTone;
        mInnerChangeOpenToneCallback = callBack;
        if (isAuthFinish) {
            changeOpenTone(isOpenUnlockWarningTone);
            mCommandType = 35;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 135;
    }

    /**
     * Sends deviceUseState as the low byte of an 0xF5 0x06 frame. The value is stored for the
     * minor-136 replay.
     */
    @Override
    public void changeLockUseState(int deviceUseState, byte[] phoneMac, InnerChangeLockUseStateCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeLockUseState:修改锁的使用状态");
        }
        this.deviceUseState = deviceUseState;
        mInnerChangeLockUseStateCallback = callBack;
        if (isAuthFinish) {
            changeLockUseState(deviceUseState);
            mCommandType = 36;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 136;
    }

    /**
     * Anti-prying alarm toggle sent as 0xF5 0x12. Its codes are 47 and 147, not the next numbers
     * after the neighbouring requests.
     */
    @Override
    public void changeAntiLockAlarm(boolean isOpenAntiLockAlarm, byte[] phoneMac, InnerChangeAntiLockAlarmCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeAntiLockAlarm:打开/关闭防撬报警");
        }
        this.isOpenAntiLockAlarm = isOpenAntiLockAlarm;
        mInnerChangeAntiLockAlarmCallback = callBack;
        if (isAuthFinish) {
            changeAntiLockAlarm(isOpenAntiLockAlarm);
            mCommandType = 47;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 147;
    }

    /**
     * Adds a keypad password. Without a session the permission type depends on isAdmin: admin
     * passwords use 3 or 1 as in addLockAdmin, others use 2. The three flags become the key-type
     * byte, and the password is padded with 'f' and sent as six bytes. On success the callback
     * gets the new key number from reply byte 3.
     */
    @Override
    public void addLockPassword(boolean isAdmin, boolean isElectronicReverse,
                                boolean isTimelinessKey, String mPassword, byte[] phoneMac, InnerAddLockPasswordCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addLockPassword:添加密码");
        }
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        this.mPassword = mPassword;
        mInnerAddLockPasswordCallback = callBack;
        if (isAuthFinish) {
            addLockPassword(isAdmin, isElectronicReverse, isTimelinessKey, mPassword);
            mCommandType = 37;
        } else {
            if (isAdmin) {
                int permission;
                if (phoneMac.equals(SunConstant.BIND_DEVICE_PSD)) {
                    permission = 0x03;
                } else {
                    permission = 0x01;
                }
                sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) permission), mWriteCharacteristic);
            } else {
                sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            }
            mCommandType = 10;
        }
        mMinorCommandType = 137;
    }

    /**
     * Enters or leaves add-card mode. When entering, the three flags set the key-type byte of the
     * frame; when leaving, that byte is 0xFF. The reply is matched on 0xF5 0x08.
     */
    @Override
    public void changeAddCardMode(boolean isAddCardMode, boolean isAdmin,
                                  boolean isElectronicReverse, boolean isTimelinessKey, byte[] phoneMac,
                                  InnerChangeAddCardModeCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
        }
        this.isAddCardMode = isAddCardMode;
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mInnerChangeAddCardModeCallback = callBack;
        if (isAuthFinish) {
            changeCardMode(isAddCardMode, isAdmin, isElectronicReverse, isTimelinessKey);
            mCommandType = 38;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 138;
    }

    /**
     * Enters or leaves fingerprint management with the same flag packing as changeAddCardMode,
     * under header 0xF5 0x09. On success the callback gets a key number from reply byte 3.
     */
    @Override
    public void changeAddFingerprintManagement(boolean isFingerprintManagement,
                                               boolean isAdmin, boolean isElectronicReverse, boolean isTimelinessKey, byte[] phoneMac,
                                               InnerChangeAddFingerprintManagementCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeAddFingerprintManagement:进入/退出添加指纹管理");
        }
        this.isFingerprintManagement = isFingerprintManagement;
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        mInnerChangeAddFingerprintManagementCallback = callBack;
        if (isAuthFinish) {
            changeAddFingerprintManagement(isFingerprintManagement, isAdmin, isElectronicReverse, isTimelinessKey);
            mCommandType = 39;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 139;
    }

    /**
     * Deletes one key. The key number and the type are each sent as a single byte, and the reply
     * is matched on 0xF5 0x0A.
     */
    @Override
    public void deleteKey(int keyCode, int keyType, byte[] phoneMac, InnerDeleteKeyCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "deleteKey:删除钥匙");
        }
        this.keyCode = keyCode;
        this.keyType = keyType;
        mInnerDeleteKeyCallback = callBack;
        if (isAuthFinish) {
            deleteKey(keyCode, keyType);
            mCommandType = 40;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 140;
    }

    /**
     * Reads the password, fingerprint and card counts from bytes 3 to 5 of the 0xF5 0x0B reply.
     */
    @Override
    public void getKeyCount(byte[] phoneMac, InnerGetKeyCountCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "getKeyCount:获取钥匙数量");
        }
        mInnerGetKeyCountCallback = callBack;
        if (isAuthFinish) {
            getKeyCount();
            mCommandType = 41;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 141;
    }

    /**
     * Lists keys. selectCount is kept in a field because the reply parser in state 42 uses it to
     * cap how many entries it reads from the reply.
     */
    @Override
    public void getKeyInfo(int keyType, int startOrder, int selectCount, byte[] phoneMac,
                           InnerGetKeyInfoCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
        }
        this.keyType = keyType;
        this.startOrder = startOrder;
        this.selectCount = selectCount;
        mInnerGetKeyInfoCallback = callBack;
        if (isAuthFinish) {
            getKeyInfo(keyType, startOrder, selectCount);
            mCommandType = 42;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 142;
    }

    /**
     * Factory reset with a fixed payload and permission type 2. The reply is matched on 0xF5 0x0D.
     */
    @Override
    public void restoreFactorySetting(byte[] phoneMac, InnerRestoreFactorySettingCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "restoreFactorySetting:恢复出厂设置");
        }
        mInnerRestoreFactorySettingCallback = callBack;
        if (isAuthFinish) {
            restoreFactorySetting();
            mCommandType = 43;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 143;
    }

    /**
     * Changes a stored password. keyCode and both passwords are kept for the minor-146 replay, and
     * the reply is matched on 0xF5 0x11.
     */
    @Override
    public void changePassword(int keyCode, String originalPassword, String newPassword,
                               byte[] phoneMac, InnerChangePasswordCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changePassword:修改密码");
        }
        this.keyCode = keyCode;
        this.originalPassword = originalPassword;
        this.newPassword = newPassword;
        mInnerChangePasswordCallback = callBack;
        if (isAuthFinish) {
            changePassword(keyCode, originalPassword, newPassword);
            mCommandType = 46;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 146;
    }

    /**
     * Only registers the callback for fingerprint events pushed as 0xF5 0x0F frames on fff3.
     */
    @Override
    public void addFingerprintNotify(InnerAddFingerprintNotifyCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
        }
        mInnerAddFingerprintNotifyCallback = callBack;
    }

    /**
     * Only registers the callback for card events pushed as 0xF5 0x10 frames on fff3.
     */
    @Override
    public void addCardNotify(InnerAddCardNotifyCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addCardNotify:添加卡通知");
        }
        mInnerAddCardNotifyCallback = callBack;
    }

    /**
     * Acknowledges the latest successful add notification by echoing its stored first 12 bytes in
     * an 0xF5 0x0E frame.
     */
    @Override
    public void messageConfirm(byte[] phoneMac, InnerMessageConfirmCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "messageConfirm:app收到通知消息的确认");
        }
        mInnerMessageConfirmCallback = callBack;
        if (isAuthFinish) {
            messageConfirm();
            mCommandType = 44;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 144;
    }

    /**
     * Sets the disconnect time. Only its low byte is sent in an 0x07 0x04 frame, and the reply is
     * matched on 0x07 0x04 like the 10 s and 240 s replies.
     */
    @Override
    public void updateTime(int updateTime, byte[] phoneMac, InnerUpdateTimeCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "updateTime:修改断开连接时间");
        }
        this.updateTime = updateTime;
        mInnerUpdateTimeCallback = callBack;
        if (isAuthFinish) {
            updateTime(updateTime);
            mCommandType = 45;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 145;
    }

    /**
     * Sends addGatewayTime as the low byte of an 0xF5 0x13 frame. The value is stored for the
     * minor-148 replay.
     */
    @Override
    public void enableAddGateway(int addGatewayTime, byte[] phoneMac, InnerEnableAddGatewayCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "enableAddGateway:使设备进入可被网关添加模式");
        }
        this.addGatewayTime = addGatewayTime;
        mInnerEnableAddGatewayCallback = callBack;
        if (isAuthFinish) {
            enableAddGateway(addGatewayTime);
            mCommandType = 48;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 148;
    }

    /**
     * Sends searchGatewayTime as the low byte of an 0xF5 0x14 frame. The value is stored for the
     * minor-149 replay.
     */
    @Override
    public void enableGatewaySearch(int searchGatewayTime, byte[] phoneMac,
                                    InnerEnableGatewaySearchCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "enableGatewaySearch:使网关进入搜索状态");
        }
        this.searchGatewayTime = searchGatewayTime;
        mInnerEnableGatewaySearchCallback = callBack;
        if (isAuthFinish) {
            enableGatewaySearch(searchGatewayTime);
            mCommandType = 49;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 149;
    }

    /**
     * Only registers the callback for gateway add notifications, which arrive as 0xF5 0x15 frames
     * on fff3.
     */
    @Override
    public void addGatewayLog(InnerAddGatewayLogCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addGatewayLog:网关绑定日志");
        }
        mInnerAddGatewayLogCallback = callBack;
    }

    /**
     * Initialises a second-generation card. The four values are stored for replay and sent by
     * initCardV2(int, int, int, int[]). On success the callback receives reply byte 3 as its third
     * argument.
     */
    @Override
    public void initCardV2(int cardOperationType, int NFCID, int keySectorsV1, int[] keySection,
                           byte[] phoneMac, InnerInitCardV2Callback callBack) {
        if (DBG) {
            Log.i("SunLock", "initCardV2:初始化二代卡");
        }
        this.cardOperationType = cardOperationType;
        this.NFCID = NFCID;
        this.keySectorsV1 = keySectorsV1;
        this.keySection = keySection;
        mInnerInitCardV2Callback = callBack;
        if (isAuthFinish) {
            initCardV2(cardOperationType, NFCID, keySectorsV1, keySection);
            mCommandType = 50;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 150;
    }

    /**
     * Clear all the V2 keys
     *
     * @param data                     Authentication permission
     * @param innerClearCardV2Callback Clear the callback of the V2 card
     */
    @Override
    public void clearCardV2(byte[] data, InnerClearCardV2Callback innerClearCardV2Callback) {
        if (DBG) {
            Log.i("SunLock", "clearCardV2:清空二代钥匙");
        }
        this.mInnerClearCardV2Callback = innerClearCardV2Callback;

        if (isAuthFinish) {//If permissions have been authenticated, send it directly
            clearCardV2();
            mCommandType = 51;
        } else {//Otherwise check the permissions first
            // Assemble the V2 card data to check underlying rights
            byte[] bytes = mCommandUtils.checkPermission(data, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            // The type of command sent (10: permission check)
            mCommandType = 10;
        }
        mMinorCommandType = 151;
    }

    /**
     * 添加：二代锁卡(版本0)
     *
     * @param group                       group of the key
     * @param v2KeyV0Data                 key data
     * @param permission                  权限
     * @param innerAddCardV2KeyV0Callback callback of the add command
     */
    @Override
    public void addCardV2KeyV0(int group, V2KeyV0Data v2KeyV0Data, byte[] permission, InnerAddCardV2KeyV0Callback innerAddCardV2KeyV0Callback) {
        if (DBG) Log.i("SunLock", "addV2KeyV0:添加二代钥匙(版本0)");
        // group is used as the section index. The 16-byte record needs one call with 1 and one
        // with 2 to be sent in full.
        this.group = group;
        this.mV2KeyV0Data = v2KeyV0Data;
        this.mInnerAddCardV2KeyV0Callback = innerAddCardV2KeyV0Callback;

        if (isAuthFinish) {//If permissions have been authenticated, send it directly
            addCardV2KeyV0(group, v2KeyV0Data);
            mCommandType = 52;
        } else {//Otherwise check the permissions first
            byte[] bytes = mCommandUtils.checkPermission(permission, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            //发送的指令类型
            mCommandType = 10;
        }
        mMinorCommandType = 152;
    }

    /**
     * Read the second generation key by reading the index (Version 0)
     *
     * @param index                               The index of the V2 key
     * @param permission                          authority
     * @param innerReadCardV2KeyV0ByIndexCallback callback of the read command
     */
    @Override
    public void readCardV2KeyV0ByIndex(int index, byte[] permission, InnerReadCardV2KeyV0ByIndexCallback innerReadCardV2KeyV0ByIndexCallback) {
        if (DBG) Log.i("SunLock", "readCardV2KeyV0ByIndex:通过索引读取二代钥匙(版本0)");
        // index goes out as a single byte, so only its low eight bits reach the lock.
        this.index = index;
        this.mInnerReadCardV2KeyV0ByIndexCallback = innerReadCardV2KeyV0ByIndexCallback;

        if (isAuthFinish) {// If permissions have been authenticated, send it directly
            readCardV2KeyV0ByIndex(index);
            mCommandType = 53;
        } else {//Otherwise check the permissions first
            byte[] bytes = mCommandUtils.checkPermission(permission, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            //发送的指令类型
            mCommandType = 10;
        }
        mMinorCommandType = 153;
    }

    /**
     * 通过NFCID读取二代钥匙(版本0)
     *
     * @param NFCID                               NFC ID of the key
     * @param group                               NFC group of the key
     * @param permission                          authority
     * @param innerReadCardV2KeyV0ByNFCIDCallback callback of the read command
     */
    @Override
    public void readCardV2KeyV0ByNFCID(int NFCID, int group, byte[] permission, InnerReadCardV2KeyV0ByNFCIDCallback innerReadCardV2KeyV0ByNFCIDCallback) {
        if (DBG) Log.i("SunLock", "readCardV2KeyV0ByNFCID:通过NFCID读取二代钥匙(版本0)");
        this.NFCID = NFCID;
        // The group argument is stored apart from the add-key group field, and it becomes byte 6
        // of the request frame.
        this.NFC_group = group;
        this.mInnerReadCardV2KeyV0ByNFCIDCallback = innerReadCardV2KeyV0ByNFCIDCallback;

        if (isAuthFinish) {// If permissions have been authenticated, send it directly
            readCardV2KeyV0ByNFCID(NFCID, group);
            mCommandType = 54;
        } else {//Otherwise check the permissions first
            byte[] bytes = mCommandUtils.checkPermission(permission, (byte) 2);
            sendBytes(bytes, mWriteCharacteristic);
            //发送的指令类型
            mCommandType = 10;
        }
        mMinorCommandType = 154;
    }

    /**
     * 底层回调
     *
     * @param characteristic
     * @param bytes
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        if (DBG)
            SunUtils.printHexString("蓝牙返回", bytes);
        // Frames are routed by the characteristic they came from. fff2 carries command replies
        // decoded according to mCommandType, fff3 carries raw status and event frames, and frames
        // from any other characteristic are ignored.
        UUID uuid = characteristic.getUuid();
        if (uuid.toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            if (mCommandType == 10) {//收到验证身份的回调
                if (DBG)
                    Log.i("SunLock", "parseResponse: 收到验证身份的回调");
                // isAccessConfirm returns 0 for granted access. Any other value is passed
                // unchanged to the failure callbacks below, without going through getErrorCode.
                int accessConfirm = mCommandUtils.isAccessConfirm(bytes);
                if (bytes.length == 20 && accessConfirm == 0) {
                    // mTypeAesKey must be set before the replay below, because each replayed
                    // command frame is built with it.
                    mTypeAesKey = mCommandUtils.parseAesKey(bytes);
                    // Set only when access was granted.
                    isAuthFinish = true;
                    // 身份验证通过后发送实际请求的命令
                    switch (mMinorCommandType) {
                        // Each case replays the parked request from the fields its public method
                        // stored, then moves to the matching reply state. For 110, 115 and 116 the
                        // state is 11, 17 and 18; from 120 on it is the minor code minus 100.
                        case 110:
                            addAdmin();
                            mCommandType = 11;
                            break;
                        case 115:
                            // calibrateTime() itself sets mCommandType to 0x11, which is 17, so
                            // the order of these two lines does not change the result.
                            mCommandType = 17;
                            calibrateTime();
                            break;
                        case 116:
                            getBattery();
                            mCommandType = 18;
                            break;
                        case 119:
                            unlock();
                            mCommandType = 19;
                            break;
                        case 120:
                            unlock();
                            mCommandType = 20;
                            break;
                        case 121:
                            requestEntryCardReaderMode();
                            mCommandType = 21;
                            break;
                        case 122:
                            respondEntryCardReaderMode();
                            mCommandType = 22;
                            break;
                        case 123:
                            second10();
                            mCommandType = 23;
                            break;
                        case 124:
                            second240();
                            mCommandType = 24;
                            break;
                        case 125:
                            addCard();
                            mCommandType = 25;
                            break;
                        case 126:
                            clearCard();
                            mCommandType = 26;
                            break;
                        case 127:
                            // The replay uses the stored durationTime. duration1s takes its key
                            // bytes from mOpenLockDurationTime.
                            duration1s(durationTime);
                            mCommandType = 27;
                            break;
                        case 128:
                            duration100ms(durationTime);
                            mCommandType = 28;
                            break;
                        case 129:
                            locationCode(locationCode);
                            mCommandType = 29;
                            break;
                        case 130:
                            reset();
                            mCommandType = 30;
                            break;
                        case 131:
                            getLockInfo();
                            mCommandType = 31;
                            break;
                        case 132:
                            getLockState();
                            mCommandType = 32;
                            break;
                        case 133:
                            changeNormalOpen(isNormalOpen);
                            mCommandType = 33;
                            break;
                        case 134:
                            changeElectronicLock(isOpenElectronicLock);
                            mCommandType = 34;
                            break;
                        case 135:
                            changeOpenTone(isOpenUnlockWarningTone);
                            mCommandType = 35;
                            break;
                        case 136:
                            changeLockUseState(deviceUseState);
                            mCommandType = 36;
                            break;
                        case 137:
                            addLockPassword(isAdmin, isElectronicReverse, isTimelinessKey, mPassword);
                            mCommandType = 37;
                            break;
                        case 138:
                            changeCardMode(isAddCardMode, isAdmin, isElectronicReverse, isTimelinessKey);
                            mCommandType = 38;
                            break;
                        case 139:
                            changeAddFingerprintManagement(isFingerprintManagement, isAdmin, isElectronicReverse, isTimelinessKey);
                            mCommandType = 39;
                            break;
                        case 140:
                            deleteKey(keyCode, keyType);
                            mCommandType = 40;
                            break;
                        case 141:
                            getKeyCount();
                            mCommandType = 41;
                            break;
                        case 142:
                            getKeyInfo(keyType, startOrder, selectCount);
                            mCommandType = 42;
                            break;
                        case 143:
                            restoreFactorySetting();
                            mCommandType = 43;
                            break;
                        case 144:
                            messageConfirm();
                            mCommandType = 44;
                            break;
                        case 145:
                            updateTime(updateTime);
                            mCommandType = 45;
                            break;
                        case 146:
                            changePassword(keyCode, originalPassword, newPassword);
                            mCommandType = 46;
                            break;
                        case 147:
                            changeAntiLockAlarm(isOpenAntiLockAlarm);
                            mCommandType = 47;
                            break;
                        case 148:
                            enableAddGateway(addGatewayTime);
                            mCommandType = 48;
                            break;
                        case 149:
                            enableGatewaySearch(searchGatewayTime);
                            mCommandType = 49;
                            break;
                        case 150:
                            initCardV2(cardOperationType, NFCID, keySectorsV1, keySection);
                            mCommandType = 50;
                            break;
                        // Code 151 sends clearCardV2(); its reply is expected in state 51, which
                        // reads the 0x08 0x0B frame.
                        case 151:
                            clearCardV2();
                            mCommandType = 51;
                            break;
                        // Cases 152 to 154 move to states 52 to 54 so their reply frames reach
                        // the matching handlers.
                        case 152:
                            addCardV2KeyV0(group, mV2KeyV0Data);
                            mCommandType = 52;
                            break;
                        case 153:
                            readCardV2KeyV0ByIndex(index);
                            mCommandType = 53;
                            break;
                        case 154:
                            // NFC_group is the value readCardV2KeyV0ByNFCID stored; the group
                            // field belongs to addCardV2KeyV0.
                            readCardV2KeyV0ByNFCID(NFCID, NFC_group);
                            mCommandType = 54;
                            break;
                        // An unknown minor code leaves mCommandType at 10 with isAuthFinish set,
                        // so the next fff2 frame is parsed as a permission reply again.
                        default:
                            break;
                    }
                } else {
                    if (DBG)
                        Log.i("SunLock", "parseResponse: 身份验证失败");
                    // isAuthFinish stays false here, so the next request starts again with a
                    // permission check. Each case reports to the callback of the parked request,
                    // using the placeholder values that callback uses for failure.
                    switch (mMinorCommandType) {
                        case 110:
                            if (mInnerAddAdminCallback != null)
                                mInnerAddAdminCallback.addAdminCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), "", "", null, "", -1);
                            break;
                        case 115:
                            if (mInnerCalibrateTimeCallback != null)
                                mInnerCalibrateTimeCallback.CalibrateTime(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 116:
                            if (mInnerGetBatteryCallback != null)
                                mInnerGetBatteryCallback.getBattery(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), -1);
                            break;
                        case 120:
                            if (mInnerUserUnlockCallback != null)
                                mInnerUserUnlockCallback.userUnlockCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                            break;
                        case 121:
                            if (mInnerRequestEntryCardReaderModeCallback != null)
                                mInnerRequestEntryCardReaderModeCallback.requestEntryCardReaderModeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                            break;
                        case 122:
                            if (mInnerRespondEntryCardReaderModeCallback != null)
                                mInnerRespondEntryCardReaderModeCallback.respondEntryCardReaderModeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 123:
                        // Minors 123 and 124 share mInnerUpdateTimeCallback, so one case serves
                        // both.
                        case 124:
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 125:
                            if (mInnerAddCardCallback != null)
                                mInnerAddCardCallback.addCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 126:
                            if (mInnerClearCardCallback != null)
                                mInnerClearCardCallback.clearCardCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 127:
                            if (mInnerOpenLockDurationTimeCallback != null)
                                mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 128:
                            if (mInnerOpenLockDurationTimeCallback != null)
                                mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 129:
                            if (mInnerLocationCodeCallback != null)
                                mInnerLocationCodeCallback.locationCodeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 130:
                            if (mInnerResetCallback != null)
                                mInnerResetCallback.resetCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 131:
                            if (mInnerGetLockInfoCallback != null)
                                mInnerGetLockInfoCallback.getLockInfoCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, null, null, 0);
                            break;
                        case 132:
                            if (mInnerGetLockStateCallback != null)
                                mInnerGetLockStateCallback.getLockStateCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, 0, 0, 0);
                            break;
                        case 133:
                            if (mInnerChangeNormalOpenCallback != null)
                                mInnerChangeNormalOpenCallback.changeNormalOpenCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 134:
                            if (mInnerChangeElectronicLockCallback != null)
                                mInnerChangeElectronicLockCallback.changeElectronicLockCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 135:
                            if (mInnerChangeOpenToneCallback != null)
                                mInnerChangeOpenToneCallback.changeOpenToneCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 136:
                            if (mInnerChangeLockUseStateCallback != null)
                                mInnerChangeLockUseStateCallback.changeLockUseStateCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 137:
                            if (mInnerAddLockPasswordCallback != null)
                                mInnerAddLockPasswordCallback.addLockPasswordCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                            break;
                        case 138:
                            if (mInnerChangeAddCardModeCallback != null)
                                mInnerChangeAddCardModeCallback.changeAddCardModeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 139:
                            if (mInnerChangeAddFingerprintManagementCallback != null)
                                mInnerChangeAddFingerprintManagementCallback.changeAddFingerprintManagementCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                            break;
                        case 140:
                            if (mInnerDeleteKeyCallback != null)
                                mInnerDeleteKeyCallback.deleteKeyCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 141:
                            if (mInnerGetKeyCountCallback != null)
                                mInnerGetKeyCountCallback.getKeyCountCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, 0, 0);
                            break;
                        case 142:
                            if (mInnerGetKeyInfoCallback != null)
                                mInnerGetKeyInfoCallback.getKeyInfoCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0, null);
                            break;
                        case 143:
                            if (mInnerRestoreFactorySettingCallback != null)
                                mInnerRestoreFactorySettingCallback.restoreFactorySettingCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 144:
                            if (mInnerMessageConfirmCallback != null)
                                mInnerMessageConfirmCallback.messageConfirmCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 145:
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 146:
                            if (mInnerChangePasswordCallback != null)
                                mInnerChangePasswordCallback.changePasswordCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 147:
                            if (mInnerChangeAntiLockAlarmCallback != null)
                                mInnerChangeAntiLockAlarmCallback.changeAntiLockAlarmCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 148:
                            if (mInnerEnableAddGatewayCallback != null)
                                mInnerEnableAddGatewayCallback.enableAddGatewayCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 149:
                            if (mInnerEnableGatewaySearchCallback != null)
                                mInnerEnableGatewaySearchCallback.enableGatewaySearchCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 150:
                            if (mInnerInitCardV2Callback != null)
                                mInnerInitCardV2Callback.initCardV2Callback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), 0);
                            break;
                        case 151:
                            if (mInnerClearCardV2Callback != null)
                                mInnerClearCardV2Callback.clearCardV2Callback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 152:
                            if (mInnerAddCardV2KeyV0Callback != null)
                                mInnerAddCardV2KeyV0Callback.addCardV2KeyV0Callback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm));
                            break;
                        case 153:
                            if (mInnerReadCardV2KeyV0ByIndexCallback != null)
                                mInnerReadCardV2KeyV0ByIndexCallback.readCardV2KeyV0ByIndex(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                            break;
                        case 154:
                            if (mInnerReadCardV2KeyV0ByNFCIDCallback != null)
                                mInnerReadCardV2KeyV0ByNFCIDCallback.readCardV2KeyV0ByNFCIDCallback(accessConfirm, GetErrorStringUtils.getErrorMsg(accessConfirm), null);
                            break;
                        default:
                            break;
                    }
                }
            } else if (mCommandType == 11) {//收到和锁绑定后的回调
                // Binding reply. It is decoded with the session key and validated by checkData
                // against the raw frame. Only the 0x02 0x01 header is acted on; other headers
                // produce no callback and leave the state at 11.
                if (DBG)
                    Log.i("SunLock", "parseResponse: 收到添加管理员之后的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check 成功");
                    if (responseData[0] == 0x02 && responseData[1] == 0x01) {//绑定锁
                        // responseData[2] is also reported to the caller as the last add-admin
                        // argument: directly in passwordless mode, or through mDesNum[2] after
                        // state 118.
                        if (responseData[2] <= 0x10) {//大于16为错误
                            if (DBG)
                                Log.i("SunLock", "绑定成功");
                            if (isPassword) {//有密码连接
                                // Password binding continues with two sequence commands. The value
                                // from getAesKey and the full decoded reply are kept until state
                                // 118 reports them together.
                                method1();
                                mAddAdminAesKey = mCommandUtils.getAesKey(bytes, responseData);
                                mDesNum = responseData;
                                mCommandType = 117;
                            } else {//无密码连接
                                if (mInnerAddAdminCallback != null)
                                    mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), "", "",
                                            mCommandUtils.getAesKey(bytes, responseData), "", responseData[2]);
                                // calibrateTime() moves mCommandType to 17, so the next fff2 frame
                                // is read as a calibration reply and reaches
                                // mInnerCalibrateTimeCallback instead of the add-admin callback.
                                calibrateTime();
                            }
                        } else {
                            // The error -100 reaches the caller because mCommandType is still 11
                            // at this point, which sendErrorCallback requires.
                            sendErrorCallback(-100); //绑定锁报错
                            if (DBG)
                                Log.i("SunLock", "绑定失败");
                        }
                    }
                } else {//校验不正确
                    // A bind reply that fails checkData is reported as -115. The state stays 11.
                    sendErrorCallback(-115); //解析数据错误
                }
            } else if (mCommandType == 117) {//校验密码
                // Reply to the first sequence command. On 0x05 0x01 the extracted value becomes
                // mCommandSeq1 and the second command is sent. A frame that fails checkData is
                // dropped without a callback, and the state stays 117.
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (responseData[0] == 0x05 && responseData[1] == 0x01) {
                        mCommandSeq1 = mCommandUtils.getAesKey(bytes, responseData);
                        method2();
                        mCommandType = 118;
                    } else {
                        sendErrorCallback(-117); //验证失败
                    }
                }
            } else if (mCommandType == 118) {
                // Reply to the second sequence command. On 0x05 0x02 the add-admin callback
                // receives mAddAdminAesKey, the two sequence values joined seq1 first, and byte 2
                // of the bind reply. mCommandType stays 118 afterwards.
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (responseData[0] == 0x05 && responseData[1] == 0x02) {
                        mCommandSeq2 = mCommandUtils.getAesKey(bytes, responseData);
                        if (mInnerAddAdminCallback != null)
                            mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), "",
                                    "", mAddAdminAesKey, ToolsUtils.convertAesKeyBytesToHexDivider(mCommandUtils.concat(mCommandSeq1, mCommandSeq2)),
                                    mDesNum[2]);
                    } else {
                        sendErrorCallback(-117); //验证失败
                    }
                }
            } else if (mCommandType == 17) {
                // Calibration reply 0x03 0x01. Status 0 is success; any other status byte goes
                // through getErrorCode, so 0x03 is reported as -102.
                if (DBG)
                    Log.i("SunLock", "parseResponse: 收到校验时间的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check 成功");
                    if (responseData[0] == 0x03 && responseData[1] == 0x01) {
                        if (responseData[2] == 0) {
                            //校验时间成功
                            if (mInnerCalibrateTimeCallback != null)
                                mInnerCalibrateTimeCallback.CalibrateTime(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            //校验时间失败
                            if (mInnerCalibrateTimeCallback != null)
                                mInnerCalibrateTimeCallback.CalibrateTime(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 18) {
                // Battery reply 0x01 0x04. On success the level comes from decoded byte 3; on
                // failure the level argument is -1.
                if (DBG)
                    Log.i("SunLock", "parseResponse: 收到获取电量的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check 成功");
                    if (responseData[0] == 0x01 && responseData[1] == 0x04) {
                        if (responseData[2] == 0) {
                            //获取电量成功
                            if (mInnerGetBatteryCallback != null)
                                mInnerGetBatteryCallback.getBattery(0, GetErrorStringUtils.getErrorMsg(0), responseData[3]);
                        } else {
                            //获取电量失败
                            if (mInnerGetBatteryCallback != null)
                                mInnerGetBatteryCallback.getBattery(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), -1);
                        }
                    }
                }

            } else if (mCommandType == 20) {
                // Unlock reply 0x01 0x01. Status 0 reports success; any other status is mapped
                // through getErrorCode.
                if (DBG)
                    Log.i("SunLock", "parseResponse: 收到普通用户开门的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check6 成功");

                    if (responseData[0] == 0x01 && responseData[1] == 0x01) {
                        if (responseData[2] == 0) {
                            //开门成功
                            if (mInnerUserUnlockCallback != null)
                                mInnerUserUnlockCallback.userUnlockCallback(0, GetErrorStringUtils.getErrorMsg(0), 0);
                        } else {
                            //失败
                            if (mInnerUserUnlockCallback != null)
                                mInnerUserUnlockCallback.userUnlockCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0);
                        }
                    }
                }

            } else if (mCommandType == 21) {
                // Reader-mode request reply 0x08 0x02. On success the callback gets the key that
                // getAesKey extracts from the raw and decoded frames.
                if (DBG)
                    Log.i("SunLock", "requestEntryCard: 收到请求进入发卡模式的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check7 成功");
                    if (responseData[0] == 0x08 && responseData[1] == 0x02) {
                        if (responseData[2] == 0) {
                            //获取密钥成功
                            if (mInnerRequestEntryCardReaderModeCallback != null)
                                mInnerRequestEntryCardReaderModeCallback.requestEntryCardReaderModeCallback(0, GetErrorStringUtils.getErrorMsg(0), mCommandUtils.getAesKey(bytes, responseData));
                        } else {
                            if (mInnerRequestEntryCardReaderModeCallback != null)
                                mInnerRequestEntryCardReaderModeCallback.requestEntryCardReaderModeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), null);
                        }
                    }
                }

            } else if (mCommandType == 22) {
                // Reader-mode answer reply 0x08 0x03. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "responseEntryCard: 收到验证发卡模式的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check8 成功");
                    if (responseData[0] == 0x08 && responseData[1] == 0x03) {
                        if (responseData[2] == 0) {
                            //验证密钥成功
                            if (mInnerRespondEntryCardReaderModeCallback != null)
                                mInnerRespondEntryCardReaderModeCallback.respondEntryCardReaderModeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerRespondEntryCardReaderModeCallback != null)
                                mInnerRespondEntryCardReaderModeCallback.respondEntryCardReaderModeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }
                    }
                }

            } else if (mCommandType == 23) {//修改10s时间
                // Reply to the 10-second command, matched on 0x07 0x04. The same header is
                // accepted in states 24 and 45.
                if (DBG)
                    Log.i("SunLock", "parseResponse: 修改10s时间");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check9 成功");
                    if (responseData[0] == 0x07 && responseData[1] == 0x04) {
                        if (responseData[2] == 0) {
                            //修改10s成功
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }
                    }
                }

            } else if (mCommandType == 24) {//修改240s时间
                // Reply to the 240-second command. It is parsed exactly like state 23, and only
                // mCommandType tells them apart.
                if (DBG)
                    Log.i("SunLock", "parseResponse: 修改240s时间");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check10 成功");
                    if (responseData[0] == 0x07 && responseData[1] == 0x04) {
                        if (responseData[2] == 0) {
                            //修改240s成功
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }
                    }
                }

            } else if (mCommandType == 25) {
                // Add-card reply 0x08 0x07. If the decoded frame fails checkData, nothing is
                // reported.
                if (DBG)
                    Log.i("SunLock", "addCard: 发卡的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check11 成功");
                    if (responseData[0] == 0x08 && responseData[1] == 0x07) {
                        if (responseData[2] == 0) {
                            //发卡的回调成功
                            if (mInnerAddCardCallback != null)
                                mInnerAddCardCallback.addCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerAddCardCallback != null)
                                mInnerAddCardCallback.addCardCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 26) {
                // Clear-card reply 0x08 0x06. The status byte goes through getErrorCode when it is
                // not 0.
                if (DBG)
                    Log.i("SunLock", "clearCard: 清空卡的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check12 成功");
                    if (responseData[0] == 0x08 && responseData[1] == 0x06) {
                        if (responseData[2] == 0) {
                            //清空卡的回调成功
                            if (mInnerClearCardCallback != null)
                                mInnerClearCardCallback.clearCardCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerClearCardCallback != null)
                                mInnerClearCardCallback.clearCardCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 27) {
                // Reply for the seconds-based hold time, header 0x07 0x05.
                if (DBG)
                    Log.i("SunLock", "openLockDuration1S: 开锁持续1s的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check13 成功");
                    if (responseData[0] == 0x07 && responseData[1] == 0x05) {
                        if (responseData[2] == 0) {
                            //开锁持续1s的回调成功
                            if (mInnerOpenLockDurationTimeCallback != null)
                                mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerOpenLockDurationTimeCallback != null)
                                mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 28) {
                // Reply for the 100 ms hold time, header 0x07 0x07. It reports through the same
                // callback as state 27.
                if (DBG)
                    Log.i("SunLock", "openLockDuration100MS: 开锁持续100ms的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check14 成功");
                    if (responseData[0] == 0x07 && responseData[1] == 0x07) {
                        if (responseData[2] == 0) {
                            //开锁持续100ms的回调成功
                            if (mInnerOpenLockDurationTimeCallback != null)
                                mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerOpenLockDurationTimeCallback != null)
                                mInnerOpenLockDurationTimeCallback.openLockDurationTimeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 29) {
                // Address number reply 0x07 0x08. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "locationCode: 更改地址编号的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check15 成功");
                    if (responseData[0] == 0x07 && responseData[1] == 0x08) {
                        if (responseData[2] == 0) {
                            //更改地址编号回调成功
                            if (mInnerLocationCodeCallback != null)
                                mInnerLocationCodeCallback.locationCodeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerLocationCodeCallback != null)
                                mInnerLocationCodeCallback.locationCodeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 30) {
                // Restart reply 0x07 0x0B. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "reset: 重启");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check16 成功");
                    if (responseData[0] == 0x07 && responseData[1] == 0x0B) {
                        if (responseData[2] == 0) {
                            //重启回调成功
                            if (mInnerResetCallback != null)
                                mInnerResetCallback.resetCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerResetCallback != null)
                                mInnerResetCallback.resetCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 31) {
                // Lock info reply 0xF5 0x01. Bytes 3 to 9 carry the hardware version, software
                // version, power version and status.
                if (DBG)
                    Log.i("SunLock", "getLockInfo: 获取锁设备信息的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check17 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x01) {//f5
                        if (responseData[2] == 0) {
                            byte versionBytes[] = new byte[2];
                            System.arraycopy(responseData, 3, versionBytes, 0, 2);
                            // Bytes 3 and 4 form the hardware version through
                            // ToolsUtils.bytes2int.
                            final int hardware = ToolsUtils.bytes2int(versionBytes); //硬件版本
                            System.arraycopy(responseData, 5, versionBytes, 0, 2);
                            String softwareHex = ToolsUtils.bytesToHex(versionBytes);
                            String software = "";
                            //拼接软件版本
                            for (int i = 0; i < softwareHex.length(); i++) {
                                software += softwareHex.charAt(i) + ".";
                            }
                            // Removes the dot appended after the last character.
                            software = software.substring(0, software.length() - 1);
                            // Power version from bytes 7 and 8, formatted the same way.
                            // versionBytes is reused, and each arraycopy overwrites both of its
                            // bytes.
                            System.arraycopy(responseData, 7, versionBytes, 0, 2);
                            String powerHex = ToolsUtils.bytesToHex(versionBytes);
                            String power = "";
                            for (int i = 0; i < powerHex.length(); i++) {
                                power += powerHex.charAt(i) + ".";
                            }
                            power = power.substring(0, power.length() - 1);
                            // Byte 9 is the status, masked to the range 0 to 255.
                            final int status = responseData[9] & 0xff; //状态
                            //获取锁设备信息回调成功
                            if (mInnerGetLockInfoCallback != null)
                                mInnerGetLockInfoCallback.getLockInfoCallback(0, GetErrorStringUtils.getErrorMsg(0), hardware,
                                        software, power, status);

                        } else {
                            if (mInnerGetLockInfoCallback != null)
                                mInnerGetLockInfoCallback.getLockInfoCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0,
                                        null, null, 0);
                        }

                    }
                }

            } else if (mCommandType == 32) {
                // Lock state reply 0xF5 0x02. Bytes 3 to 6 carry volume, app-lock state,
                // normal-open state and tone setting, each masked to 0 to 255.
                if (DBG)
                    Log.i("SunLock", "getLockState: 获取锁设备状态的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check18 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x02) {//f5
                        if (responseData[2] == 0) {
                            //获取锁设备状态回调成功
                            final int volume = responseData[3] & 0xff; //音量
                            final int isElectronicReverse = responseData[4] & 0xff; //应用锁定状态
                            final int isNormalOpen = responseData[5] & 0xff; //常开状态
                            final int unlockWarningTone = responseData[6] & 0xff; //开锁提示音
                            if (mInnerGetLockStateCallback != null)
                                mInnerGetLockStateCallback.getLockStateCallback(0, GetErrorStringUtils.getErrorMsg(0), volume,
                                        isElectronicReverse, isNormalOpen, unlockWarningTone);
                        } else {
                            if (mInnerGetLockStateCallback != null)
                                mInnerGetLockStateCallback.getLockStateCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0,
                                        0, 0, 0);
                        }

                    }
                }

            } else if (mCommandType == 33) {
                // Normal-open reply 0xF5 0x03. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "changeNormalOpen: 激活/取消常开的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check19 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x03) {//f5
                        if (responseData[2] == 0) {
                            //激活/取消常开回调成功
                            if (mInnerChangeNormalOpenCallback != null)
                                mInnerChangeNormalOpenCallback.changeNormalOpenCallback(0, GetErrorStringUtils.getErrorMsg(0));

                        } else {
                            if (mInnerChangeNormalOpenCallback != null)
                                mInnerChangeNormalOpenCallback.changeNormalOpenCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 34) {
                // Electronic lock reply 0xF5 0x04. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "changeElectronicReverseLock: 激活/取消app电子锁定的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check20 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x04) {//f5
                        if (responseData[2] == 0) {
                            //激活/取消app电子锁定回调成功
                            if (mInnerChangeElectronicLockCallback != null)
                                mInnerChangeElectronicLockCallback.changeElectronicLockCallback(0, GetErrorStringUtils.getErrorMsg(0));

                        } else {
                            if (mInnerChangeElectronicLockCallback != null)
                                mInnerChangeElectronicLockCallback.changeElectronicLockCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 35) {
                // Unlock tone reply 0xF5 0x05. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "changeOpenTone: 设置开锁提示音的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check21 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x05) {
                        if (responseData[2] == 0) {
                            //设置开锁提示音回调成功
                            if (mInnerChangeOpenToneCallback != null)
                                mInnerChangeOpenToneCallback.changeOpenToneCallback(0, GetErrorStringUtils.getErrorMsg(0));

                        } else {
                            if (mInnerChangeOpenToneCallback != null)
                                mInnerChangeOpenToneCallback.changeOpenToneCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 36) {
                // Use-state reply 0xF5 0x06. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "changeLockUseState: 修改锁的使用状态的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check22 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x06) {//f5
                        if (responseData[2] == 0) {
                            //修改锁的状态回调成功
                            if (mInnerChangeLockUseStateCallback != null)
                                mInnerChangeLockUseStateCallback.changeLockUseStateCallback(0, GetErrorStringUtils.getErrorMsg(0));

                        } else {
                            if (mInnerChangeLockUseStateCallback != null)
                                mInnerChangeLockUseStateCallback.changeLockUseStateCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 37) {
                // Add-password reply 0xF5 0x07. On success, byte 3 is the number the lock gave the
                // new key; on failure the key number argument is 0.
                if (DBG)
                    Log.i("SunLock", "addLockPassword: 添加密码的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check23 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x07) {//f5
                        if (responseData[2] == 0) {
                            //添加密码回调成功
                            if (mInnerAddLockPasswordCallback != null) {
                                final int keyCode = responseData[3] & 0xff; //钥匙编号
                                mInnerAddLockPasswordCallback.addLockPasswordCallback(0, GetErrorStringUtils.getErrorMsg(0), keyCode);
                            }

                        } else {
                            if (mInnerAddLockPasswordCallback != null)
                                mInnerAddLockPasswordCallback.addLockPasswordCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0);
                        }

                    }
                }

            } else if (mCommandType == 38) {
                // Add-card mode reply 0xF5 0x08. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "changeAddCardMode: 进入/退出添加卡模式的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check24 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x08) {
                        if (responseData[2] == 0) {
                            //进入/退出添加卡模式回调成功
                            if (mInnerChangeAddCardModeCallback != null)
                                mInnerChangeAddCardModeCallback.changeAddCardModeCallback(0, GetErrorStringUtils.getErrorMsg(0));

                        } else {
                            if (mInnerChangeAddCardModeCallback != null)
                                mInnerChangeAddCardModeCallback.changeAddCardModeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 39) {
                // Fingerprint management reply 0xF5 0x09. On success it also reports byte 3 as a
                // key number.
                if (DBG)
                    Log.i("SunLock", "changeAddFingerprintManagement: 进入/退出添加指纹管理的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check25 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x09) {
                        if (responseData[2] == 0) {
                            final int keyCode = responseData[3] & 0xff; //钥匙编号
                            //进入/退出添加指纹管理回调成功
                            if (mInnerChangeAddFingerprintManagementCallback != null)
                                mInnerChangeAddFingerprintManagementCallback.changeAddFingerprintManagementCallback(0, GetErrorStringUtils.getErrorMsg(0), keyCode);

                        } else {
                            if (mInnerChangeAddFingerprintManagementCallback != null)
                                mInnerChangeAddFingerprintManagementCallback.changeAddFingerprintManagementCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0);
                        }

                    }
                }

            } else if (mCommandType == 40) {
                // Delete-key reply 0xF5 0x0A. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "deleteKey: 删除钥匙的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check26 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x0A) {
                        if (responseData[2] == 0) {
                            //删除钥匙回调成功
                            if (mInnerDeleteKeyCallback != null)
                                mInnerDeleteKeyCallback.deleteKeyCallback(0, GetErrorStringUtils.getErrorMsg(0));

                        } else {
                            if (mInnerDeleteKeyCallback != null)
                                mInnerDeleteKeyCallback.deleteKeyCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 41) {
                // Key count reply 0xF5 0x0B. Bytes 3, 4 and 5 are the password, fingerprint and
                // card counts; failures report three zeros.
                if (DBG)
                    Log.i("SunLock", "getKeyCount: 获取钥匙数量的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check27 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x0B) {
                        if (responseData[2] == 0) {
                            //获取钥匙数量回调成功
                            final int pussWordCount = responseData[3] & 0xff;
                            final int fingerPrintCount = responseData[4] & 0xff;
                            final int CardCount = responseData[5] & 0xff;
                            if (mInnerGetKeyCountCallback != null)
                                mInnerGetKeyCountCallback.getKeyCountCallback(0, GetErrorStringUtils.getErrorMsg(0), pussWordCount, fingerPrintCount, CardCount);

                        } else {
                            if (mInnerGetKeyCountCallback != null)
                                mInnerGetKeyCountCallback.getKeyCountCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0, 0, 0);
                        }

                    }
                }

            } else if (mCommandType == 42) {
                // Key info reply 0xF5 0x0C. It is the only reply that reads a request field,
                // selectCount, while parsing.
                if (DBG)
                    Log.i("SunLock", "getKeyInfo: 获取钥匙详细信息的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check28 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x0C) {
                        if (responseData[2] == 0) {
                            //获取钥匙详细信息回调成功
                            byte[] data = mCommandUtils.getParseData(bytes, responseData);
                            if (DBG)
                                SunUtils.printHexString("钥匙详情解析后==", data);

                            // keyConnt is passed to the callback unchanged, even when fewer
                            // entries are parsed because selectCount is smaller.
                            final int keyConnt = data[0] & 0xff;
                            byte[] realData = null;
                            //一个字节表示钥匙数量，其后每两个字节表示钥匙编号和钥匙属性，取返回数量和请求条数中较小者

                            if (selectCount > keyConnt) {
                                // Takes two bytes per entry for the smaller of selectCount and
                                // keyConnt. With selectCount 3 and keyConnt 2, payload bytes 1 to
                                // 4 are copied, giving two entries. copyOfRange pads with zeros if
                                // the end lies past the payload.
                                realData = Arrays.copyOfRange(data, 1, (keyConnt * 2 + 1));
                            } else {
                                realData = Arrays.copyOfRange(data, 1, (selectCount * 2 + 1));
                            }

                            if (DBG)
                                SunUtils.printHexString("查询钥匙返回==", realData);
                            //钥匙属性列表
                            final List<KeyInfo> keyInfos = new ArrayList<>();
                            // key carries the key number from each even position to the next odd
                            // position, where the pair is completed. realData 05 01 07 02 yields
                            // entries (5, 1) and (7, 2).
                            int key = 0;
                            for (int i = 0; i < realData.length; i++) {
                                // A KeyInfo is created on every pass, but only the one made on an
                                // odd position is filled and added.
                                KeyInfo keyInfo = new KeyInfo();
                                //因为返回的是两个字节表示一条钥匙信息
                                if (i % 2 == 0) {
                                    key = realData[i] & 0xff;

                                } else {
                                    //一个字节表示钥匙属性
                                    final int keyProperty = realData[i] & 0xff;
                                    keyInfo.setKeyCode(key);
                                    keyInfo.setKeyProperty(keyProperty);
                                    keyInfos.add(keyInfo);
                                }
                            }

                            if (mInnerGetKeyInfoCallback != null)
                                mInnerGetKeyInfoCallback.getKeyInfoCallback(0, GetErrorStringUtils.getErrorMsg(0), keyConnt, keyInfos);

                        } else {
                            if (mInnerGetKeyInfoCallback != null)
                                mInnerGetKeyInfoCallback.getKeyInfoCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0, null);
                        }

                    }
                }

            } else if (mCommandType == 43) {
                // Factory reset reply 0xF5 0x0D. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "restoreFactorySetting: 恢复出厂设置的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check29 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x0D) {
                        if (responseData[2] == 0) {
                            //恢复出厂设置回调成功
                            if (mInnerRestoreFactorySettingCallback != null)
                                mInnerRestoreFactorySettingCallback.restoreFactorySettingCallback(0, GetErrorStringUtils.getErrorMsg(0));

                        } else {
                            if (mInnerRestoreFactorySettingCallback != null)
                                mInnerRestoreFactorySettingCallback.restoreFactorySettingCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 44) {
                // Message confirm reply 0xF5 0x0E. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "messageConfirm: app收到通知消息的确认的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check30 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x0E) {
                        if (responseData[2] == 0) {
                            //app收到通知消息的确认回调成功
                            if (mInnerMessageConfirmCallback != null)
                                mInnerMessageConfirmCallback.messageConfirmCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerMessageConfirmCallback != null)
                                mInnerMessageConfirmCallback.messageConfirmCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 45) {
                // Disconnect-time reply, matched on 0x07 0x04 like states 23 and 24, and reported
                // through the same shared callback.
                if (DBG)
                    Log.i("SunLock", "updateTime: 修改断开连接时间的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check31 成功");
                    if (responseData[0] == 0x07 && responseData[1] == 0x04) {
                        if (responseData[2] == 0) {
                            //修改断开连接时间回调成功
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerUpdateTimeCallback != null)
                                mInnerUpdateTimeCallback.updateTimeCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 46) {
                // Change-password reply 0xF5 0x11. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "changePassword: 修改密码的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check32 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x11) {
                        if (responseData[2] == 0) {
                            //修改密码回调成功
                            if (mInnerChangePasswordCallback != null)
                                mInnerChangePasswordCallback.changePasswordCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerChangePasswordCallback != null)
                                mInnerChangePasswordCallback.changePasswordCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 47) {
                // Anti-prying alarm reply 0xF5 0x12. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "changeAntiLockAlarm: 打开/关闭防撬报警的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check33 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x12) {
                        if (responseData[2] == 0) {
                            //打开/关闭防撬报警回调成功
                            if (mInnerChangeAntiLockAlarmCallback != null)
                                mInnerChangeAntiLockAlarmCallback.changeAntiLockAlarmCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerChangeAntiLockAlarmCallback != null)
                                mInnerChangeAntiLockAlarmCallback.changeAntiLockAlarmCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 48) {
                // Gateway-add mode reply 0xF5 0x13. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "enableAddGateway: 使设备进入可被网关添加模式的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check34 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x13) {
                        if (responseData[2] == 0) {
                            //使设备进入可被网关添加模式回调成功
                            if (mInnerEnableAddGatewayCallback != null)
                                mInnerEnableAddGatewayCallback.enableAddGatewayCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerEnableAddGatewayCallback != null)
                                mInnerEnableAddGatewayCallback.enableAddGatewayCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }

                    }
                }

            } else if (mCommandType == 49) {
                // Gateway search reply 0xF5 0x14. Only the status byte is reported.
                if (DBG)
                    Log.i("SunLock", "enableAddGateway: 使网关进入搜索状态的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check35 成功");
                    if (responseData[0] == (byte) 0xF5 && responseData[1] == 0x14) {
                        if (responseData[2] == 0) {
                            //使网关进入搜索状态回调成功
                            if (mInnerEnableGatewaySearchCallback != null)
                                mInnerEnableGatewaySearchCallback.enableGatewaySearchCallback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerEnableGatewaySearchCallback != null)
                                mInnerEnableGatewaySearchCallback.enableGatewaySearchCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }
                    }
                }

            } else if (mCommandType == 50) {
                // V2 card initialisation reply 0x08 0x0A. On success, byte 3 is passed to the
                // callback as its third argument; failures pass 0.
                if (DBG)
                    Log.i("SunLock", "initCardV2: 初始化二代卡的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check36 成功");
                    if (responseData[0] == (byte) 0x08 && responseData[1] == 0x0A) {
                        if (responseData[2] == 0) {
                            //初始化二代卡回调成功
                            final int remain = responseData[3] & 0xff;
                            if (mInnerInitCardV2Callback != null)
                                mInnerInitCardV2Callback.initCardV2Callback(0, GetErrorStringUtils.getErrorMsg(0),remain);
                        } else {
                            if (mInnerInitCardV2Callback != null)
                                mInnerInitCardV2Callback.initCardV2Callback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])),0);
                        }
                    }
                }

            } else if (mCommandType == 51) {
                if (DBG)
                    Log.i("SunLock", "clearCardV2: 清空二代钥匙的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check37 成功");
                    if (responseData[0] == (byte) 0x08 && responseData[1] == 0x0B) {
                        if (responseData[2] == 0) {
                            //清空二代钥匙回调成功
                            if (mInnerClearCardV2Callback != null)
                                mInnerClearCardV2Callback.clearCardV2Callback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerClearCardV2Callback != null)
                                mInnerClearCardV2Callback.clearCardV2Callback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }
                    }
                }

            } else if (mCommandType == 52) {
                // Reply to one section of the V2 add, header 0x08 0x0C. It reports per frame, so a
                // two-part add yields two callbacks.
                if (DBG)
                    Log.i("SunLock", "addCardV2KeyV0: 添加二代钥匙版本(0)的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check38 成功");
                    if (responseData[0] == (byte) 0x08 && responseData[1] == 0x0C) {
                        if (responseData[2] == 0) {
                            //添加二代钥匙版本(0)的回调
                            if (mInnerAddCardV2KeyV0Callback != null)
                                mInnerAddCardV2KeyV0Callback.addCardV2KeyV0Callback(0, GetErrorStringUtils.getErrorMsg(0));
                        } else {
                            if (mInnerAddCardV2KeyV0Callback != null)
                                mInnerAddCardV2KeyV0Callback.addCardV2KeyV0Callback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])));
                        }
                    }
                }

            } else if (mCommandType == 53) {
                // Reply to a V2 read by index, header 0x08 0x0E. Bytes 3 to 18 hold the 16-byte
                // key record.
                if (DBG)
                    Log.i("SunLock", "readCardV2KeyV0ByIndex: 通过索引读取二代钥匙版本(0)的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check39 成功");
                    if (responseData[0] == (byte) 0x08 && responseData[1] == 0x0E) {
                        if (responseData[2] == 0) {
                            //读取二代钥匙版本(0)的回调
                            byte[] groupDate = Arrays.copyOfRange(responseData,3,19);
                            // This local V2KeyV0Data shadows the field, so reading a key never
                            // changes the record kept for addCardV2KeyV0.
                            V2KeyV0Data mV2KeyV0Data = new V2KeyV0Data();
                            // The first two record bytes hold the packed group and times. The
                            // masks and shifts below mirror the packing in addCardV2KeyV0, so a
                            // packed value of 5141 yields group 1, start 5 and end 10.
                            int group =  ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,3,5));
                            mV2KeyV0Data.setNFC_group(group&(0x00000003));
                            mV2KeyV0Data.setStartTime(group >> 2 & 0x7f);
                            mV2KeyV0Data.setEndTime(group >> 9 & 0x7f);
                            // The other fields follow the record offsets used when adding, shifted
                            // by the 3-byte reply header: duration at bytes 5 and 6, key 7 and 8,
                            // rolling code 9 to 11, NFC id 12 to 15.
                            mV2KeyV0Data.setDuration(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,5,7)));
                            mV2KeyV0Data.setKey(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,7,9)));
                            mV2KeyV0Data.setRollingCode(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,9,12)));
                            mV2KeyV0Data.setNFC_id(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,12,16)));
                            mV2KeyV0Data.setFloor1(groupDate[13]);
                            mV2KeyV0Data.setFloor2(groupDate[14]);
                            mV2KeyV0Data.setFloor3(groupDate[15]);
                            if (mInnerReadCardV2KeyV0ByIndexCallback != null)
                                mInnerReadCardV2KeyV0ByIndexCallback.readCardV2KeyV0ByIndex(0, GetErrorStringUtils.getErrorMsg(0),mV2KeyV0Data);
                        } else {
                            if (mInnerReadCardV2KeyV0ByIndexCallback != null)
                                mInnerReadCardV2KeyV0ByIndexCallback.readCardV2KeyV0ByIndex(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])),null);
                        }
                    }
                }

            } else if (mCommandType == 54) {
                // Reply to a V2 read by NFC id, header 0x08 0x0F. The record is parsed exactly as
                // in state 53; only the header and the callback differ.
                if (DBG)
                    Log.i("SunLock", "readCardV2KeyV0ByIndex: 通过NFCID读取二代钥匙版本(0)的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check40 成功");
                    if (responseData[0] == (byte) 0x08 && responseData[1] == 0x0F) {
                        if (responseData[2] == 0) {
                            //读取二代钥匙版本(0)的回调成功
                            byte[] groupDate = Arrays.copyOfRange(responseData,3,19);
                            V2KeyV0Data mV2KeyV0Data = new V2KeyV0Data();
                            int  group =  ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,3,5));
                            mV2KeyV0Data.setNFC_group(group&(0x00000003));
                            mV2KeyV0Data.setStartTime(group >> 2 & 0x7f);
                            mV2KeyV0Data.setEndTime(group >> 9 & 0x7f);
                            mV2KeyV0Data.setDuration(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,5,7)));
                            mV2KeyV0Data.setKey(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,7,9)));
                            mV2KeyV0Data.setRollingCode(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,9,12)));
                            mV2KeyV0Data.setNFC_id(ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,12,16)));
                            mV2KeyV0Data.setFloor1(groupDate[13]);
                            mV2KeyV0Data.setFloor2(groupDate[14]);
                            mV2KeyV0Data.setFloor3(groupDate[15]);
                            if (mInnerReadCardV2KeyV0ByNFCIDCallback != null)
                                mInnerReadCardV2KeyV0ByNFCIDCallback.readCardV2KeyV0ByNFCIDCallback(0, GetErrorStringUtils.getErrorMsg(0),mV2KeyV0Data);
                        } else {
                            if (mInnerReadCardV2KeyV0ByNFCIDCallback != null)
                                mInnerReadCardV2KeyV0ByNFCIDCallback.readCardV2KeyV0ByNFCIDCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])),null);
                        }
                    }
                }

            }
        } else if (uuid.toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
            // Frames on fff3 are read raw, without parseCommandData or checkData, and are used
            // only when exactly 20 bytes long.
            if (DBG)
                SunUtils.printHexString("蓝牙返回--status", bytes);
            if (bytes.length == 20) {//响应长度固定为20个字节
                if (bytes[0] == 0x08) {
                    // A status frame is reported in full only when byte 1 is 0x04 and byte 2 is 0.
                    // Any other 0x08 frame goes to the error branch below, with zeroed counts and
                    // null status bytes.
                    if (bytes[1] == 0x04 && bytes[2] == 0) {//查询设备状态响应
                        // Bytes 4 to 7 form the alarm count, bytes 8 to 13 the battery and
                        // per-type key counts, and bytes 14 to 18 are passed on as five raw status
                        // bytes.
                        final int alarmCount = ToolsUtils.bytes2int(Arrays.copyOfRange(bytes, 4, 8));
                        final int batteryProperty = bytes[8] & 0xff;
                        final int totalPasswordCount = bytes[9] & 0xff;
                        final int availablePasswordCount = bytes[10] & 0xff;
                        final int totalCardCount = bytes[11] & 0xff;
                        final int availableCardCount = bytes[12] & 0xff;
                        final int totalFingerprintCount = bytes[13] & 0xff;
                        final byte deviceStatus[] = Arrays.copyOfRange(bytes, 14, 19);
                        switch (bytes[3]) {
                            // Byte 3 selects the result code. 3 and 8 report 0, the others map to
                            // fixed negative status codes, and values outside 0 to 8 produce no
                            // callback.
                            case 0:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(-11, GetStatusStringUtils.getErrorMsg(-11), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                            case 1:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(-12, GetStatusStringUtils.getErrorMsg(-12), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                            case 2:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(-13, GetStatusStringUtils.getErrorMsg(-13), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);

                                break;
                            case 3:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(0, GetErrorStringUtils.getErrorMsg(0), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                            case 4:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(-25, GetStatusStringUtils.getErrorMsg(-25), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                            case 5:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(-26, GetStatusStringUtils.getErrorMsg(-26), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                            case 6:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(-27, GetStatusStringUtils.getErrorMsg(-27), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                            case 7:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(-28, GetStatusStringUtils.getErrorMsg(-28), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                            case 8:
                                if (mInnerCardStatusCallback != null)
                                    mInnerCardStatusCallback.cardStatusCallback(0, GetStatusStringUtils.getErrorMsg(0), alarmCount,
                                            batteryProperty, totalPasswordCount, availablePasswordCount, totalCardCount, availableCardCount, totalFingerprintCount, deviceStatus);
                                break;
                        }

                    } else {
                        //查询设备状态响应出错
                        if (mInnerCardStatusCallback != null)
                            mInnerCardStatusCallback.cardStatusCallback(getErrorCode(bytes[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes[2])), 0,
                                    0, 0, 0, 0, 0, 0, null);
                    }
                }
                // Event frames with header 0xF5 are tested separately from the 0x08 status frames.
                // The fingerprint (0x0F), card (0x10) and gateway (0x15) tests are separate ifs,
                // and a frame matches at most one of them because byte 1 holds one value.
                if (bytes[0] == (byte) 0xF5) {
                    if (bytes[1] == 0x0F) {//添加/删除/更新指纹通知
                        if (bytes[2] == 0) {
                            // Byte 4 is the value and byte 5 the type of the fingerprint event.
                            // Failure results pass -1 as the value but keep the type.
                            final int notifyValue = bytes[4] & 0xff;
                            final int notifyType = bytes[5] & 0xff;
                            switch (bytes[3]) {
                                case 0:
                                    // Only a successful event (byte 3 equal to 0) is stored for
                                    // messageConfirm; failed events leave the previous
                                    // mCommandData in place.
                                    mCommandData = Arrays.copyOfRange(bytes, 0, 12);
                                    if (mInnerAddFingerprintNotifyCallback != null)
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(0, GetStatusStringUtils.getErrorMsg(0), notifyValue, notifyType);
                                    break;
                                case 1:
                                    if (mInnerAddFingerprintNotifyCallback != null)
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(-14, GetStatusStringUtils.getErrorMsg(-14), -1, notifyType);
                                    break;
                                case 2:
                                    if (mInnerAddFingerprintNotifyCallback != null)
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(-15, GetStatusStringUtils.getErrorMsg(-15), -1, notifyType);
                                    break;
                                case 3:
                                    if (mInnerAddFingerprintNotifyCallback != null)
                                        mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(-16, GetStatusStringUtils.getErrorMsg(-16), -1, notifyType);
                                    break;

                            }

                        } else {
                            if (mInnerAddFingerprintNotifyCallback != null)
                                mInnerAddFingerprintNotifyCallback.addFingerprintNotifyCallback(getErrorCode(bytes[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes[2])), 0, 0);
                        }

                    }
                    if (bytes[1] == 0x10) {//添加/删除/更新卡片通知
                        if (bytes[2] == 0) {
                            // Byte 4 carries the card value. Byte 3 values 1 to 5 map to -17
                            // through -21 with value -1, and values outside 0 to 5 produce no
                            // callback.
                            final int notifyValue = bytes[4] & 0xff;
                            switch (bytes[3]) {
                                case 0:
                                    // Stored for messageConfirm, as in the fingerprint case.
                                    mCommandData = Arrays.copyOfRange(bytes, 0, 12);
                                    if (mInnerAddCardNotifyCallback != null)
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(0, GetErrorStringUtils.getErrorMsg(0), notifyValue);

                                    break;
                                case 1:
                                    if (mInnerAddCardNotifyCallback != null)
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-17, GetStatusStringUtils.getErrorMsg(-17), -1);

                                    break;
                                case 2:
                                    if (mInnerAddCardNotifyCallback != null)
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-18, GetStatusStringUtils.getErrorMsg(-18), -1);
                                    break;
                                case 3:
                                    if (mInnerAddCardNotifyCallback != null)
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-19, GetStatusStringUtils.getErrorMsg(-19), -1);
                                    break;
                                case 4:
                                    if (mInnerAddCardNotifyCallback != null)
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-20, GetStatusStringUtils.getErrorMsg(-20), -1);
                                    break;
                                case 5:
                                    if (mInnerAddCardNotifyCallback != null)
                                        mInnerAddCardNotifyCallback.addCardNotifyCallback(-21, GetStatusStringUtils.getErrorMsg(-21), -1);
                                    break;
                            }

                        } else {
                            if (mInnerAddCardNotifyCallback != null)
                                mInnerAddCardNotifyCallback.addCardNotifyCallback(getErrorCode(bytes[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes[2])), 0);
                        }

                    }

                    if (bytes[1] == 0x15) {//网关添加通知
                        // Gateway notifications with a non-zero byte 2 produce no callback and are
                        // not stored.
                        if (bytes[2] == 0) {
                            // Unlike the fingerprint and card events, each gateway frame with
                            // status 0 is stored for messageConfirm, whatever its byte 3.
                            mCommandData = Arrays.copyOfRange(bytes, 0, 12);
                            byte hexBytes[] = new byte[6];
                            // firstHex is bytes 4 to 9 and secondHex is bytes 12 to 17, each six
                            // bytes rendered by bytesToHex. hexBytes is reused for the second
                            // copy.
                            System.arraycopy(bytes, 4, hexBytes, 0, 6);
                            String firstHex = ToolsUtils.bytesToHex(hexBytes);
                            System.arraycopy(bytes, 12, hexBytes, 0, 6);
                            String secondHex = ToolsUtils.bytesToHex(hexBytes);
                            switch (bytes[3]) {
                                // Byte 3 values 1 to 3 map to -22 through -24. Both hex strings
                                // are passed in every case.
                                case 0x00:
                                    if (mInnerAddGatewayLogCallback != null)
                                        mInnerAddGatewayLogCallback.addGatewayLogCallback(0, GetErrorStringUtils.getErrorMsg(0), firstHex, secondHex);
                                    break;
                                case 0x01:
                                    if (mInnerAddGatewayLogCallback != null)
                                        mInnerAddGatewayLogCallback.addGatewayLogCallback(-22, GetErrorStringUtils.getErrorMsg(-22), firstHex, secondHex);
                                    break;
                                case 0x02:
                                    if (mInnerAddGatewayLogCallback != null)
                                        mInnerAddGatewayLogCallback.addGatewayLogCallback(-23, GetErrorStringUtils.getErrorMsg(-23), firstHex, secondHex);
                                    break;
                                case 0x03:
                                    if (mInnerAddGatewayLogCallback != null)
                                        mInnerAddGatewayLogCallback.addGatewayLogCallback(-24, GetErrorStringUtils.getErrorMsg(-24), firstHex, secondHex);
                                    break;
                            }

                        }

                    }
                }
            }

        }

    }

    /**
     * 添加管理员账户
     */
    private void addAdmin() {
        // Builds the fixed add-admin command with the session key. addLockAdmin uses it when
        // already authenticated, and the minor-110 replay uses it otherwise.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_ADD_ADMIN, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取电量
     */
    void getBattery() {
        // Fixed battery command. Its reply is decoded in state 18.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_BATTERY, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 请求进入读卡器模式
     */
    void requestEntryCardReaderMode() {
        // Fixed reader-mode request. Its reply carries the key that
        // requestEntryCardReaderModeCallback receives.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_REQUEST_ENTER_CARD_READER_MODE, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 回复进入读卡器模式，携带读卡器模式密钥
     */
    void respondEntryCardReaderMode() {
        // Frame layout: 0x08 0x03, then key bytes at positions 2 to 9; positions 10 to 14 stay 0.
        // The key must hold at least eight bytes or System.arraycopy throws.
        byte[] data = new byte[15];
        data[0] = 0x08;
        data[1] = 0x03;

        System.arraycopy(mCardReaderModeKey, 0, data, 2, 8);

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 10秒内有效
     */
    void second10() {
        // Fixed 10-second command built with the session key.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_10S, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 240秒内有效
     */
    void second240() {
        // Fixed 240-second command built with the session key.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_TIME_240S, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 添加刷卡按键
     */
    void addCard() {
        // Same layout as the reader-mode reply: header 0x08 0x07, then the first eight id bytes at
        // positions 2 to 9.
        byte[] data = new byte[15];
        data[0] = 0x08;
        data[1] = 0x07;
        System.arraycopy(mGetEntranceUniqueId, 0, data, 2, 8);
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 清除刷卡按键
     */
    void clearCard() {
        // Fixed clear-card command built with the session key.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_CLEAR_CARD, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 设置解锁持续时间
     *
     * @param time
     */
    void duration1s(long time) {
        // Layout: 0x07 0x05, the time byte, then the first eight bytes of the stored admin key at
        // positions 3 to 10. Only the low byte of time survives the cast, so 300 becomes 44.
        byte[] data = new byte[15];
        data[0] = 0x07;
        data[1] = 0x05;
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
        // Header 0x07 0x07 and the time byte only; no key bytes are copied. The same low-byte
        // truncation applies as in duration1s.
        byte[] data = new byte[15];
        data[0] = 0x07;
        data[1] = 0x07;
        byte timeByte = (byte) time;
        data[2] = timeByte;

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 设置位置码
     */
    void locationCode(int locationCode) {
        // Big-endian, most significant byte first: 0x01020304 is sent as 01 02 03 04 in positions
        // 2 to 5.
        byte[] data = new byte[15];
        data[0] = 0x07;
        data[1] = 0x08;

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
        // Fixed restart command built with the session key.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_DEVICE_RESET, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取锁信息
     */
    void getLockInfo() {
        // Fixed lock info command. Its reply is decoded in state 31.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_INFO, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取锁状态
     */
    void getLockState() {
        // Fixed lock state command. Its reply is decoded in state 32.
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_GET_LOCK_STATE, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 修改常开状态
     */
    void changeNormalOpen(boolean flag) {
        // Byte 2 is 1 when flag is true and 0 otherwise. The electronic-lock, tone and anti-prying
        // toggles below use the same on/off layout under their own header byte.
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
        // Unlike the toggles, the state value is sent as given in byte 2, cut to its low byte.
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x06;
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
        // testStringBuffer builds a bit string from the three flags. It is padded with '0' to
        // eight characters and reversed before BitToByte turns it into the key-type byte, so the
        // padding ends up at the start of the string.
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
        // Padding example: "1234" becomes "1234ffffffff". Six bytes from StringtoHexBytes are
        // copied into positions 3 to 8.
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

        // Key-type byte built as in addLockPassword, from the admin, once and period flags.
        String temp = ToolsUtils.testStringBuffer(admin ? 1 : 0, once ? 1 : 0, period ? 1 : 0);
        StringBuffer buffer = new StringBuffer(temp);
        for (int i = 0; i < (8 - temp.length()); i++) {
            buffer.append(0);
        }
        byte type = ToolsUtils.BitToByte(buffer.reverse().toString());
        // When enabled, byte 2 is 1 and byte 3 carries the key type. When disabled, byte 2 is 0
        // and byte 3 is 0xFF.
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

        // Same flag packing and enable/disable layout as changeCardMode, under header 0xF5 0x09.
        String temp = ToolsUtils.testStringBuffer(admin ? 1 : 0, once ? 1 : 0, period ? 1 : 0);
        StringBuffer buffer = new StringBuffer(temp);
        for (int i = 0; i < (8 - temp.length()); i++) {
            buffer.append(0);
        }
        byte type = ToolsUtils.BitToByte(buffer.reverse().toString());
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
        // Both values are cast to single bytes, so only their low eight bits reach the lock.
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x0A;
        data[2] = (byte) id;
        data[3] = (byte) type;

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * 获取用户数量
     */
    void getKeyCount() {
        // Fixed key count command. Its reply is decoded in state 42 minus one, that is state 41.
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
        // Called with (keyType, startOrder, selectCount), so byte 2 holds the key type, byte 3 the
        // start order and byte 4 the count.
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x0C;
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
        // Fixed 8-byte payload in positions 2 to 9, ending in 0. Nothing in it depends on caller
        // input.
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
        // Byte 2 is the key number, cut to one byte.
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x11;
        data[2] = (byte) index;

        StringBuffer buffer;
        byte[] aa;
        // A null or empty old password is sent as twelve '0' characters instead of being padded
        // with 'f'.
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

        // newPassword must be non-null. It is padded like the old one, and its six bytes fill
        // positions 9 to 14, the last bytes of the frame.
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
        // Copies 12 bytes from mCommandData into positions 2 to 13. If no successful add
        // notification has been stored yet, mCommandData is null and arraycopy throws
        // NullPointerException.
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        data[1] = 0x0E;
        System.arraycopy(mCommandData, 0, data, 2, 12);
        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

    }

    /**
     * 更新开锁周期时间
     */
    void updateTime(int updateTime) {
        // Only the low byte of updateTime is sent, so 300 becomes 44.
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
        // type is cut to its low byte in position 2.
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
        // type is cut to its low byte in position 2.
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
        // Layout: header 0x08 0x0A, needFirst in byte 2, cardID big-endian in bytes 3 to 6,
        // cardType in byte 7, and five packed bytes in positions 8 to 12. Positions 13 and 14 stay
        // 0.
        byte[] data = new byte[15];
        data[0] = 0x08;
        data[1] = 0x0A;

        data[2] = (byte) needFirst;

        data[3] = (byte) ((cardID >> 24) & 0xFF);
        data[4] = (byte) ((cardID >> 16) & 0xFF);
        data[5] = (byte) ((cardID >> 8) & 0xFF);
        data[6] = (byte) (cardID & 0xFF);

        data[7] = (byte) cardType;

        // Each int is appended as decimal text. With 40 entries of 0 or 1, the string splits into
        // five 8-character groups. Fewer than 40 characters makes substring throw
        // StringIndexOutOfBoundsException, and a null or empty array leaves positions 8 to 12 at
        // 0.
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

    /**
     * Fixed command built with the session key. Its reply is decoded in state 51.
     */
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
        // sectionIndex is sent in byte 2 together with the part of the record it selects.
        byte[] wBuf = new byte[15];
        wBuf[0] = 0x08;
        wBuf[1] = 0x0C;
        wBuf[2] = (byte) sectionIndex;

        byte[] all = new byte[16];


        int nfc_group = data.getNFC_group();
        // Packs group into bits 0 and 1, start time into bits 2 to 8, and end time into bits 9 to
        // 15. Group 1, start 5 and end 10 give 1 + 20 + 5120 = 5141 (0x1415), sent high byte first
        // as 14 15.
        byte0_1 = (nfc_group & 0x3);
        byte0_1 |= ((data.getStartTime() & 0x7F) << 2);
        byte0_1 |= ((data.getEndTime() & 0x7F) << 9);
        Log.i("SunLock", "byte0_1====" + byte0_1);
        all[0] = (byte) ((byte0_1 >> 8) & 0xFF);
        all[1] = (byte) (byte0_1 & 0xFF);

        // Duration and key are 16-bit big-endian values, the rolling code is 24-bit and the NFC id
        // 32-bit. The floors take one byte each, making 16 record bytes.
        all[2] = (byte) ((data.getDuration() >> 8) & 0xFF);
        all[3] = (byte) (data.getDuration() & 0xFF);

        all[4] = (byte) ((data.getKey() >> 8) & 0xFF);
        all[5] = (byte) (data.getKey() & 0xFF);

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

        // A frame has 12 free bytes after its 3-byte header. Part 1 carries record bytes 0 to 11
        // and part 2 bytes 12 to 15. Any other sectionIndex sends the header followed by zeros.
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
        // index is cut to one byte in position 2.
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
        // nfcId is written big-endian in positions 2 to 5.
        byte[] wBuf = new byte[15];
        wBuf[0] = 0x08;
        wBuf[1] = 0x0F;
        wBuf[2] = (byte) ((nfcId >> 24) & 0xFF);
        wBuf[3] = (byte) ((nfcId >> 16) & 0xFF);
        wBuf[4] = (byte) ((nfcId >> 8) & 0xFF);
        wBuf[5] = (byte) ((nfcId) & 0xFF);
        // op is the group that readCardV2KeyV0ByNFCID stored in NFC_group.
        wBuf[6] = (byte) op;

        byte[] bytes = mCommandUtils.createCommandData(wBuf, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * Only clears isAuthFinish, so the next request starts with a permission check. The write
     * queue, mCommandType and the callbacks are left as they are.
     */
    @Override
    public void disconnect() {
        isAuthFinish = false;
    }

    /**
     * The values passed in are -100 when the lock rejects binding, -115 when a bind reply fails
     * checkData, and -117 when a sequence reply has the wrong header.
     */
    void sendErrorCallback(int error) {
        // Errors are reported only while the last command type is 0x0B, 117 or 118, and only if an
        // add-admin callback is registered. Otherwise they are silently ignored.
        if (mCommandType == 0x0B || mCommandType == 117 || mCommandType == 118) {
            if (mInnerAddAdminCallback != null) {
                mInnerAddAdminCallback.addAdminCallback(error, GetErrorStringUtils.getErrorMsg(error), "", "", null, "", -1);
            }

        }
    }

    /**
     * First of the two password-binding sequence commands. Its reply is expected in state 117.
     */
    void method1() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_SEQ1, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * Second sequence command, sent from state 117. Its reply is expected in state 118.
     */
    void method2() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_SEQ2, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);
    }

    /**
     * Sends the current time as four big-endian bytes in positions 2 to 5. It sets mCommandType to
     * 0x11 (17) itself, which lets passwordless binding move to the calibration reply without a
     * separate assignment.
     */
    void calibrateTime() {
        Log.i("SunLock", "准备校验时间");

        byte[] data = new byte[15];
        data[0] = (byte) 0x03;
        data[1] = 0x01;

        // The time is the int that TimeUtils.getUTCTimes returns for the current epoch
        // milliseconds. 0x01020304 would be sent as 01 02 03 04.
        int currentTimeSecond = TimeUtils.getUTCTimes(Calendar.getInstance().getTimeInMillis());

        data[2] = (byte) ((currentTimeSecond >> 24) & 0xFF);
        data[3] = (byte) ((currentTimeSecond >> 16) & 0xFF);
        data[4] = (byte) ((currentTimeSecond >> 8) & 0xFF);
        data[5] = (byte) (currentTimeSecond & 0xFF);

        byte[] bytes = mCommandUtils.createCommandData(data, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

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

        // The frame is queued first and then a send is tried, so a frame issued while a write is
        // in flight waits behind it in order.
        Pair<BluetoothGattCharacteristic, byte[]> pair = new Pair<>(Characteristic, bytes);
        mLinkedList.offer(pair);

        send();
    }

    /**
     * Write-completion step: clears isBusy and starts the next queued frame, if there is one.
     * Unless this runs after each successful write, isBusy stays true and later frames only pile
     * up in mLinkedList.
     */
    public void appendSendData() {
        if (DBG) {
            Log.i("SunLock", "appendSendData: 发送完成");
        }

        isBusy = false;
        if (null != mBluetoothGatt && mLinkedList.size() > 0) {
            // The frame leaves the queue before its write starts, so a write that fails to start
            // is not attempted again from the queue.
            Pair<BluetoothGattCharacteristic, byte[]> pair = mLinkedList.poll();
            BluetoothGattCharacteristic characteristic = pair.first;
            characteristic.setValue(pair.second);

            // The busy flag is set only when writeCharacteristic returns true, because a write
            // that fails to start brings no completion.
            boolean result = mBluetoothGatt.writeCharacteristic(characteristic);

            if (DBG)
                Log.i("SunLock", "appendSendData: 写入数据成功" + result);
            if (DBG) {
                SunUtils.printHexString("appendSendData 准备写入数据：", pair.second);
            }

            isBusy = result;
        }
    }

    /**
     * 发送数据
     */
    private void send() {

        // Writes only when no write is in flight. Otherwise the frame stays queued for
        // appendSendData.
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
                // isBusy follows the start result. false lets the next sendBytes try the head of
                // the queue at once.
                isBusy = result;
            }
        } else {
            if (DBG) {
                Log.i("SunLock", "send: 推迟发送");
            }
        }


    }

    /**
     * Fixed unlock command built with the session key. userUnlock sends it directly, and the
     * minor-120 replay sends it after authentication.
     */
    private void unlock() {
        byte[] bytes = mCommandUtils.createCommandData(SunConstant.COMMAND_UNLOCK_LOCK, mTypeAesKey);
        sendBytes(bytes, mWriteCharacteristic);

    }

    /**
     * 获取错误代码
     */
    int getErrorCode(byte data) {
        // Maps a status byte from a reply to a negative library code. 0x01 to 0x08 give -100 to
        // -107, 0x0A to 0x13 give -117 to -126, and 0x80 to 0x89 give -127 to -136. Bytes not
        // listed give -116. For example, 0x0A gives -117 and 0x85 gives -132.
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

            // Cases above 0x7F are cast to byte because a Java byte is signed: 0x80 matches when
            // data is -128.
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
