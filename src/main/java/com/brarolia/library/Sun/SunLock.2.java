package com.brarolia.library.Sun;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.constant.Config;
import com.brarolia.library.interfaces.LockProduct;
import com.brarolia.library.middle.InnerAddCardNotifyCallback;
import com.brarolia.library.middle.InnerAddFingerprintNotifyCallback;
import com.brarolia.library.middle.InnerAddGatewayLogCallback;
import com.brarolia.library.middle.InnerAddLockPasswordCallback;
import com.brarolia.library.middle.InnerChangeAddCardModeCallback;
import com.brarolia.library.middle.InnerChangeAddFingerprintManagementCallback;
import com.brarolia.library.middle.InnerChangeAntiLockAlarmCallback;
import com.brarolia.library.middle.InnerChangeElectronicLockCallback;
import com.brarolia.library.middle.InnerChangeLockUseStateCallback;
import com.brarolia.library.middle.InnerChangeNormalOpenCallback;
import com.brarolia.library.middle.InnerChangeOpenToneCallback;
import com.brarolia.library.middle.InnerChangePasswordCallback;
import com.brarolia.library.middle.InnerDeleteKeyCallback;
import com.brarolia.library.middle.InnerEnableAddGatewayCallback;
import com.brarolia.library.middle.InnerEnableGatewaySearchCallback;
import com.brarolia.library.middle.InnerGetKeyCountCallback;
import com.brarolia.library.middle.InnerGetKeyInfoCallback;
import com.brarolia.library.middle.InnerGetLockInfoCallback;
import com.brarolia.library.middle.InnerGetLockStateCallback;
import com.brarolia.library.middle.InnerInitCardV2Callback;
import com.brarolia.library.middle.InnerMessageConfirmCallback;
import com.brarolia.library.middle.InnerRestoreFactorySettingCallback;
import com.brarolia.library.middle.InnerUpdateTimeCallback;

/**
 * Every public request follows one pattern. It stores the arguments and the callback. If
 * isAuthFinish is set, it sends the command at once and sets mCommandType to that command's code.
 * Otherwise it sends a permission check, sets mCommandType to 10, and records the intended
 * operation only in mMinorCommandType.
 */
public class SunLock implements LockProduct {

    private final boolean DBG = Config.isDebug;

    InnerGetLockInfoCallback mInnerGetLockInfoCallback;
    InnerGetLockStateCallback mInnerGetLockStateCallback;
    InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback;
    InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback;
    InnerChangeOpenToneCallback mInnerChangeOpenToneCallback;
    InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback;
    InnerChangeAntiLockAlarmCallback mInnerChangeAntiLockAlarmCallback;
    InnerAddLockPasswordCallback mInnerAddLockPasswordCallback;
    InnerChangeAddCardModeCallback mInnerChangeAddCardModeCallback;
    InnerChangeAddFingerprintManagementCallback mInnerChangeAddFingerprintManagementCallback;

    InnerDeleteKeyCallback mInnerDeleteKeyCallback;
    InnerGetKeyCountCallback mInnerGetKeyCountCallback;
    InnerGetKeyInfoCallback mInnerGetKeyInfoCallback;
    InnerRestoreFactorySettingCallback mInnerRestoreFactorySettingCallback;
    InnerChangePasswordCallback mInnerChangePasswordCallback;
    InnerAddFingerprintNotifyCallback mInnerAddFingerprintNotifyCallback;
    InnerAddCardNotifyCallback mInnerAddCardNotifyCallback;
    InnerMessageConfirmCallback mInnerMessageConfirmCallback;
    InnerUpdateTimeCallback mInnerUpdateTimeCallback;
    InnerEnableAddGatewayCallback mInnerEnableAddGatewayCallback;
    InnerEnableGatewaySearchCallback mInnerEnableGatewaySearchCallback;
    InnerAddGatewayLogCallback mInnerAddGatewayLogCallback;
    InnerInitCardV2Callback mInnerInitCardV2Callback;

    BluetoothGattCharacteristic mWriteCharacteristic;

    private boolean isNormalOpen = false;
    private boolean isOpenElectronicLock = false;
    private boolean isOpenUnlockWarningTone = false;
    private int deviceUseState;
    private boolean isOpenAntiLockAlarm = false;
    private boolean isAddCardMode = false;
    private boolean isFingerprintManagement = false;
    private boolean isAdmin = false;
    private boolean isElectronicReverse = false;
    private boolean isTimelinessKey = false;
    private String mPassword;
    private String originalPassword;
    private String newPassword;
    private int keyCode;
    private int keyType;
    private int startOrder;
    private int selectCount;
    private int updateTime;
    private int cardOperationType;
    private int NFCID;
    private int keySectorsV1;
    /**
     * Starts as an empty array rather than null. It is replaced by reference in initCardV2.
     */
    private int[] keySection = new int[]{};

    CommandUtils mCommandUtils = new CommandUtils();
    /**
     * Holds the command now outstanding: 10 while a permission check is pending, or the
     * operation's own code (31 to 50) once authorised.
     */
    int mCommandType;
    /**
     * Always the operation's code plus 100, e.g. 37 gives 137. It is set on both branches, so
     * while mCommandType is 10 it is the only record of which operation was asked for.
     */
    int mMinorCommandType;
    /**
     * Decides whether a request is sent directly or must first pass checkPermission. Nothing in
     * this class sets it to true.
     */
    boolean isAuthFinish = false;

    @Override
    public void getLockInfo(byte[] phoneMac, InnerGetLockInfoCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "getLockInfo:获取锁设备信息");
        }
        mInnerGetLockInfoCallback = callBack;
        // mCommandType is assigned after the bytes are sent, on both branches.
        if (isAuthFinish) {
            getLockInfo();
            mCommandType = 31;
        } else {
            // Only getLockInfo and admin password adds pick between permission levels 0x03 and
            // 0x01. Every other request asks for 0x02.
            int permission;
            // This compares phoneMac against SunConstant.BIND_DEVICE_PSD with equals. The result
            // selects permission 0x03 when true and 0x01 otherwise.
            if (phoneMac.equals(SunConstant.BIND_DEVICE_PSD)) {
                permission = 0x03;
            } else {
                permission = 0x01;
            }
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) permission), mWriteCharacteristic);
            mCommandType = 10;
        }
        // Set after the branch, so it is the same whether or not authentication is already done.
        mMinorCommandType = 131;
    }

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

    @Override
    public void changeNormalOpen(boolean isNormalOpen, byte[] phoneMac, InnerChangeNormalOpenCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeNormalOpen:激活/取消常开");
        }
        // Kept in a field so the requested value is still available when the permission step is
        // taken instead of the command.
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

    @Override
    public void changeLockUseState(int deviceUseState, byte[] phoneMac, InnerChangeLockUseStateCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeLockUseState:修改锁的使用状态");
        }
        // deviceUseState has no default value, so it reads 0 until this method is called.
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

    @Override
    public void changeAntiLockAlarm(boolean isOpenAntiLockAlarm, byte[] phoneMac, InnerChangeAntiLockAlarmCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeAntiLockAlarm:打开/关闭防撬报警");
        }
        this.isOpenAntiLockAlarm = isOpenAntiLockAlarm;
        mInnerChangeAntiLockAlarmCallback = callBack;
        if (isAuthFinish) {
            changeAntiLockAlarm(isOpenAntiLockAlarm);
            // Anti-lock alarm uses code 47 and minor code 147, after changePassword's 46. The
            // codes follow no fixed order of declaration.
            mCommandType = 47;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 147;
    }

    @Override
    public void addLockPassword(boolean isAdmin, boolean isElectronicReverse,
                                boolean isTimelinessKey, String mPassword, byte[] phoneMac, InnerAddLockPasswordCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addLockPassword:添加密码");
        }
        this.isAdmin = isAdmin;
        this.isElectronicReverse = isElectronicReverse;
        this.isTimelinessKey = isTimelinessKey;
        // The password is stored as given. An empty or null value is not checked here.
        this.mPassword = mPassword;
        mInnerAddLockPasswordCallback = callBack;
        if (isAuthFinish) {
            addLockPassword(isAdmin, isElectronicReverse, isTimelinessKey, mPassword);
            mCommandType = 37;
        } else {
            // Admin passwords reuse the getLockInfo permission choice of 0x03 or 0x01. Non-admin
            // passwords use 0x02 like the other requests.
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

    @Override
    public void changeAddCardMode(boolean isAddCardMode, boolean isAdmin,
                                  boolean isElectronicReverse, boolean isTimelinessKey, byte[] phoneMac,
                                  InnerChangeAddCardModeCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
        }
        this.isAddCardMode = isAddCardMode;
        // The admin, reverse and timeliness flags share fields with addLockPassword and
        // changeAddFingerprintManagement. Whichever of these was called last overwrites them.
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

    @Override
    public void deleteKey(int keyCode, int keyType, byte[] phoneMac, InnerDeleteKeyCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "deleteKey:删除钥匙");
        }
        // keyCode and keyType are shared with changePassword and getKeyInfo. A later call replaces
        // the values kept from an earlier one.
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

    @Override
    public void getKeyInfo(int keyType, int startOrder, int selectCount, byte[] phoneMac,
                           InnerGetKeyInfoCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
        }
        this.keyType = keyType;
        // startOrder and selectCount are stored without range checks. Zero or negative counts pass
        // through unchanged.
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
            // changePassword uses code 46, not the next free number after 45.
            mCommandType = 46;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 146;
    }

    @Override
    public void addFingerprintNotify(InnerAddFingerprintNotifyCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
        }
        // Only registers the callback. No bytes are written and the command codes stay as they
        // are, so an earlier request's pending state is kept.
        mInnerAddFingerprintNotifyCallback = callBack;
    }

    @Override
    public void addCardNotify(InnerAddCardNotifyCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addCardNotify:添加卡通知");
        }
        // Only registers the callback. Nothing is sent and mCommandType is left unchanged.
        mInnerAddCardNotifyCallback = callBack;
    }

    @Override
    public void messageConfirm(byte[] phoneMac, InnerMessageConfirmCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "messageConfirm:app收到通知消息的确认");
        }
        mInnerMessageConfirmCallback = callBack;
        if (isAuthFinish) {
            // This confirms a notification to the lock, and like other requests it needs the
            // permission step first when not yet authorised.
            messageConfirm();
            mCommandType = 44;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 144;
    }

    @Override
    public void updateTime(int updateTime, byte[] phoneMac, InnerUpdateTimeCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "updateTime:修改断开连接时间");
        }
        // updateTime is stored and sent as a plain int with no range check.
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
     * Declared next to the method that uses it. Like the other fields, it keeps the request
     * argument available across the permission step.
     */
    private int addGatewayTime;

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
     * Holds the search duration from the latest enableGatewaySearch call.
     */
    private int searchGatewayTime;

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

    @Override
    public void addGatewayLog(InnerAddGatewayLogCallback callBack) {
        if (DBG) {
            Log.i("SunLock", "addGatewayLog:网关绑定日志");
        }
        // Registers the callback only and sends nothing.
        mInnerAddGatewayLogCallback = callBack;
    }

    @Override
    public void initCardV2(int cardOperationType, int NFCID, int keySectorsV1, int[] keySection,
                           byte[] phoneMac, InnerInitCardV2Callback callBack) {
        if (DBG) {
            Log.i("SunLock", "initCardV2:初始化二代卡");
        }
        this.cardOperationType = cardOperationType;
        this.NFCID = NFCID;
        this.keySectorsV1 = keySectorsV1;
        // The caller's array is stored directly, not copied. Later changes the caller makes to it
        // are visible here.
        this.keySection = keySection;
        mInnerInitCardV2Callback = callBack;
        if (isAuthFinish) {
            initCardV2(cardOperationType, NFCID, keySectorsV1, keySection);
            // Code 50 with minor code 150 is the highest pair used in this class.
            mCommandType = 50;
        } else {
            sendBytes(mCommandUtils.checkPermission(phoneMac, (byte) 0x02), mWriteCharacteristic);
            mCommandType = 10;
        }
        mMinorCommandType = 150;
    }
}
