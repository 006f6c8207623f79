package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.constant.Config;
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
import com.brarolia.library.module.V2KeyV0Data;
import java.util.LinkedList;
import java.util.UUID;

/**
 * Lock driver that talks to the device over one GATT service. Each public operation records the
 * caller's callback and either sends the command directly, when the session is already
 * authenticated, or first sends a permission check. The reply handler must then use mCommandType
 * and mMinorCommandType to continue.
 */
public class SunLock implements LockProduct{

    private static final String TAG = "SunLock";

    private final boolean DBG = Config.isDebug;

    private int updateTime;

    private BluetoothGatt mBluetoothGatt;
    BluetoothGattCharacteristic mNotifyCharacteristic, mWriteCharacteristic;
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> mLinkedList = new LinkedList<>();
    CommandUtils mCommandUtils = new CommandUtils();
    /**
     * Current step of the exchange. 10 means a permission check is pending; the other values name
     * the command already sent.
     */
    int mCommandType;
    /**
     * The operation the caller asked for, kept across the permission check so the follow-up
     * command can be chosen once authentication succeeds.
     */
    int mMinorCommandType;
    private String mPassword;
    private byte[] mDesNum;
    private byte[] mCommandSeq1;
    private byte[] mCommandSeq2;
    private byte[] mCommandData;

    /**
     * Parameters saved for commands that may be sent only after authentication, so they must be
     * set before the permission check goes out.
     */
    private int index, startOrder, searchGatewayTime, addGatewayTime, keyCode, selectCount, keyType, NFCID, NFC_group, deviceUseState;

    private boolean isPassword;
    private boolean isNormalOpen = false;
    private boolean isOpenElectronicLock = false;
    private boolean isOpenUnlockWarningTone = false;
    private boolean isOpenAntiLockAlarm = false;
    private boolean isAddCardMode = false;
    private boolean isFingerprintManagement = false;
    private boolean isAdmin = false;
    private boolean isElectronicReverse = false;
    private boolean isTimelinessKey = false;

    InnerAddLockPasswordCallback mInnerAddLockPasswordCallback;

    InnerChangePasswordCallback mInnerChangePasswordCallback;

    InnerAddCardNotifyCallback mInnerAddCardNotifyCallback;
    InnerAddFingerprintNotifyCallback mInnerAddFingerprintNotifyCallback;
    InnerChangeAddCardModeCallback mInnerChangeAddCardModeCallback;
    InnerChangeAddFingerprintManagementCallback mInnerChangeAddFingerprintManagementCallback;
    InnerChangeAntiLockAlarmCallback mInnerChangeAntiLockAlarmCallback;
    InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback;
    InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback;
    InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback;
    InnerChangeOpenToneCallback mInnerChangeOpenToneCallback;

    InnerAddAdminCallback mInnerAddAdminCallback;
    InnerUserUnlockCallback mInnerUserUnlockCallback;
    InnerCalibrateTimeCallback mInnerCalibrateTimeCallback;
    InnerGetBatteryCallback mInnerGetBatteryCallback;
    InnerRequestEntryCardReaderModeCallback mInnerRequestEntryCardReaderModeCallback;
    InnerRespondEntryReaderModeCardCallback mInnerRespondEntryCardReaderModeCallback;
    InnerUpdateTimeCallback mInnerUpdateTimeCallback;
    InnerAddCardCallback mInnerAddCardCallback;
    InnerClearCardCallback mInnerClearCardCallback;
    InnerCardStatusCallback mInnerCardStatusCallback;
    InnerOpenLockDurationTimeCallback mInnerOpenLockDurationTimeCallback;
    InnerLocationCodeCallback mInnerLocationCodeCallback;
    InnerResetCallback mInnerResetCallback;


    // 网关操作
    InnerDeleteKeyCallback mInnerDeleteKeyCallback;
    InnerGetKeyCountCallback mInnerGetKeyCountCallback;
    InnerGetKeyInfoCallback mInnerGetKeyInfoCallback;
    InnerEnableGatewaySearchCallback mInnerEnableGatewaySearchCallback;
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
    private boolean isBusy = false;
    // 连接后认证完成
    boolean isAuthFinish;

    /**
     * Empty arrays rather than null, so these can be read before any operation has filled them.
     */
    private int[] keySection = new int[0];

    private int keySectorsV1;

    private int byte0_1;
    private int cardOperationType;

    private byte[] mAddAdminAesKey;
    private V2KeyV0Data mV2KeyV0Data = new V2KeyV0Data();

    private int locationCode;

    private long durationTime = 0;

    private int group;

    private String originalPassword; //原始密码

    private String newPassword; //新密码

    /**
     * Per-operation keys and ids are kept here because the command using them may be built later,
     * after the permission check reply arrives.
     */
    byte[] mTypeAesKey = new byte[0];
    byte[] mCardReaderModeKey = new byte[0];
    byte[] mGetEntranceUniqueId = new byte[0];
    byte[] mOpenLockDurationTime = new byte[0];

    @Override
    public void getService(BluetoothGatt bluetoothGatt) {

        if (bluetoothGatt == null) {
            throw new IllegalArgumentException();
        }
        mBluetoothGatt = bluetoothGatt;
        BluetoothGattService bluetoothGattService = bluetoothGatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
        for (BluetoothGattCharacteristic characteristic : bluetoothGattService.getCharacteristics()) {
            if (characteristic.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
                mWriteCharacteristic = characteristic;
                if (DBG) {
                    Log.i(TAG, "getService: UUID_SUN_WRITE");
                }
            } else if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
                // Enabling notification locally is not enough. The client configuration descriptor
                // must also be written for the lock to start sending.
                mBluetoothGatt.setCharacteristicNotification(characteristic, true);
                BluetoothGattDescriptor descriptor = characteristic.getDescriptor(SunConstant.CLIENT_CHARACTERISTIC_CONFIG);
                descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                byte[] value = descriptor.getValue();
                System.out.print(value);
                // Only one descriptor write can be in flight on a GATT connection. When both
                // notify characteristics are found, the second write can return false, which is
                // why it is kept for a retry.
                boolean isOpen = mBluetoothGatt.writeDescriptor(descriptor);
                // 订阅失败或旧系统时留待 setNotify 再次订阅
                if (!isOpen) {
                    mNotifyCharacteristic = characteristic;
                }
                // On KitKat and older the subscription is always repeated through setNotify,
                // whatever the first write returned.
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
                // A failed subscribe leaves this characteristic for setNotify to retry. If both
                // fail, only the later one is kept.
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
     * Retries the subscription that getService could not complete. It does nothing when none is
     * pending. It clears the pending characteristic afterwards, so each one is retried at most
     * once. This must run after getService has set mBluetoothGatt.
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
        boolean b = mBluetoothGatt.writeDescriptor(descriptor);
        if (DBG) {
            Log.i(TAG, "第二次订阅 结果 " + b);
        }
        // Cleared even if the write failed, so a second call will not retry again.
        mNotifyCharacteristic = null;
    }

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
            // This compares array identity, not contents. Type 3 is chosen only when the caller
            // passes the same array instance as BIND_DEVICE_PSD.
            if (addAdminKey.equals(SunConstant.BIND_DEVICE_PSD)) {
                type = 3;
            }
            // addAdminKey must not be null here, or the equals call throws.
            sendBytes(mCommandUtils.checkPermission(addAdminKey, ((byte) type)),mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 110;
    }

    @Override
    public void userUnlock(byte[] userKey, InnerUserUnlockCallback innerUserUnlockCallback) {
        this.mInnerUserUnlockCallback = innerUserUnlockCallback;
        if (isAuthFinish) {
            unlock();
            mCommandType = 20;
        } else {
            mCommandType = 10;
            // In this method the command type is set before the send, unlike the other operations.
            sendBytes(mCommandUtils.checkPermission(userKey, (byte) 2),mWriteCharacteristic);
        }
        mMinorCommandType = 120;
    }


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

    @Override
    public void cardStatus(byte[] adminKey, InnerCardStatusCallback innerCardStatusCallback) {
        if (DBG) {
            Log.i(TAG, "cardStatus:卡状态");
        }
        this.mInnerCardStatusCallback = innerCardStatusCallback;
    }

    @Override
    public void openLockDuration1S(long time, byte[] adminKey, InnerOpenLockDurationTimeCallback innerOpenLockDurationTimeCallback) {
        if (DBG) {
            Log.i(TAG, "openLockDuration1S:开锁持续时间1s");
        }
        this.mInnerOpenLockDurationTimeCallback = innerOpenLockDurationTimeCallback;
        // The admin key is stored under the duration-time field, so it is available when
        // authentication completes.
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
}
