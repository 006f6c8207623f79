package com.brarolia.library.Sun;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Lock driver that turns BLE notifications into calls on the Inner*Callback listeners. Each
 * request first runs an identity check (mCommandType 10); the parameters it needs are held in
 * fields until that check passes.
 */
public class SunLock implements LockProduct {

    /**
     * Read once per instance, so changing Config.isDebug later does not affect a lock object that
     * already exists.
     */
    private final boolean DBG = Config.isDebug;

    InnerCalibrateTimeCallback mInnerCalibrateTimeCallback;
    InnerGetBatteryCallback mInnerGetBatteryCallback;
    InnerAddAdminCallback mInnerAddAdminCallback; //添加管理员
    /**
     * mCommandSeq1 and mCommandSeq2 come from the two password-check replies (states 117 and 118).
     * They are joined into one hex string and reported when the admin is added.
     */
    private byte[] mCommandSeq1;
    /**
     * Key from the bind reply, held here so it can be reported only after the password check ends.
     */
    private byte[] mAddAdminAesKey;
    /**
     * The whole decrypted bind reply. Byte 2 of it is later passed to the admin callback as the
     * last argument.
     */
    private byte[] mDesNum;
    private byte[] mCommandSeq2;
    /**
     * First 12 bytes of the last successful fingerprint, card or gateway notification. Each new
     * notification overwrites it.
     */
    private byte[] mCommandData;
    private String mPassword;
    private boolean isPassword;
    private int locationCode;
    /**
     * These fields hold the arguments of the pending request. parseResponse reads them again once
     * authentication succeeds, so they must be set before the identity check is sent.
     */
    private long durationTime = 0L;
    private boolean isNormalOpen = false;
    private boolean isOpenElectronicLock = false;
    private boolean isOpenUnlockWarningTone = false;
    private boolean isOpenAntiLockAlarm = false;
    private boolean isAddCardMode = false;
    private boolean isFingerprintManagement = false;
    private boolean isAdmin = false;
    private boolean isElectronicReverse = false;
    private boolean isTimelinessKey = false;
    private int deviceUseState;
    private int keyCode;
    private int keyType;
    private int selectCount;
    private int updateTime;
    private String originalPassword;
    private String newPassword;
    private int addGatewayTime;
    private int searchGatewayTime;
    private int cardOperationType;
    private int NFCID;
    private int keySectorsV1;
    /**
     * Starts empty rather than null, so initCardV2 never receives null when no sections were set.
     */
    private int[] keySection =new int[0];
    private int group;
    private int index;
    private int NFC_group;
    private int startOrder;
    CommandUtils mCommandUtils = new CommandUtils();
    /**
     * State of the exchange. 10 means an identity reply is expected. 11, 117, 118 and 17 to 54
     * name the reply the next fff2 frame is parsed as.
     */
    int mCommandType; //表示大分类型
    /**
     * The request waiting behind authentication, coded 110 to 154. It picks both the follow-up
     * command and the callback that gets an authentication failure.
     */
    int mMinorCommandType; //表示小分类型
    /**
     * Session key returned by a successful identity check. Every later reply is decrypted with it,
     * so it is only valid for the session that produced it.
     */
    byte[] mTypeAesKey = new byte[0];
    InnerUserUnlockCallback mInnerUserUnlockCallback;
    InnerRequestEntryCardReaderModeCallback mInnerRequestEntryCardReaderModeCallback;
    InnerRespondEntryReaderModeCardCallback mInnerRespondEntryCardReaderModeCallback;
    InnerAddCardV2KeyV0Callback mInnerAddCardV2KeyV0Callback;
    InnerReadCardV2KeyV0ByIndexCallback mInnerReadCardV2KeyV0ByIndexCallback;
    InnerReadCardV2KeyV0ByNFCIDCallback mInnerReadCardV2KeyV0ByNFCIDCallback;
    InnerAddCardCallback mInnerAddCardCallback;
    InnerAddCardNotifyCallback mInnerAddCardNotifyCallback;
    InnerAddFingerprintNotifyCallback mInnerAddFingerprintNotifyCallback;
    InnerAddGatewayLogCallback mInnerAddGatewayLogCallback;
    InnerAddLockPasswordCallback mInnerAddLockPasswordCallback;
    InnerCardStatusCallback mInnerCardStatusCallback;
    InnerChangeAddCardModeCallback mInnerChangeAddCardModeCallback;
    InnerChangeAddFingerprintManagementCallback mInnerChangeAddFingerprintManagementCallback;
    InnerChangeAntiLockAlarmCallback mInnerChangeAntiLockAlarmCallback;
    InnerChangeElectronicLockCallback mInnerChangeElectronicLockCallback;
    InnerChangeLockUseStateCallback mInnerChangeLockUseStateCallback;
    InnerChangeNormalOpenCallback mInnerChangeNormalOpenCallback;
    InnerChangeOpenToneCallback mInnerChangeOpenToneCallback;
    InnerChangePasswordCallback mInnerChangePasswordCallback;
    InnerClearCardCallback mInnerClearCardCallback;
    InnerClearCardV2Callback mInnerClearCardV2Callback;
    InnerDeleteKeyCallback mInnerDeleteKeyCallback;
    InnerEnableAddGatewayCallback mInnerEnableAddGatewayCallback;
    InnerEnableGatewaySearchCallback mInnerEnableGatewaySearchCallback;
    InnerGetKeyCountCallback mInnerGetKeyCountCallback;
    InnerGetKeyInfoCallback mInnerGetKeyInfoCallback;
    InnerGetLockInfoCallback mInnerGetLockInfoCallback;
    InnerGetLockStateCallback mInnerGetLockStateCallback;
    InnerInitCardV2Callback mInnerInitCardV2Callback;
    InnerLocationCodeCallback mInnerLocationCodeCallback;
    InnerMessageConfirmCallback mInnerMessageConfirmCallback;
    InnerOpenLockDurationTimeCallback mInnerOpenLockDurationTimeCallback;
    InnerResetCallback mInnerResetCallback;
    InnerRestoreFactorySettingCallback mInnerRestoreFactorySettingCallback;
    InnerUpdateTimeCallback mInnerUpdateTimeCallback;
    boolean isAuthFinish = false;
    /**
     * Card data replayed into addCardV2KeyV0 after authentication. The read replies build their
     * own V2KeyV0Data instead of filling this one.
     */
    private  V2KeyV0Data mV2KeyV0Data = new V2KeyV0Data();

    /**
     * 底层回调
     *
     * @param characteristic
     * @param bytes
     */
    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] bytes) {
        // Entry point for every notification. Frames on fff2 answer a command and are read
        // according to mCommandType. Frames on fff3 are lock-initiated status or notify frames and
        // are read by their own header bytes.
        if (DBG)
            SunUtils.printHexString("蓝牙返回", bytes);
        // The characteristic UUID is compared as a lowercase string, so the constants must keep
        // this exact textual form.
        UUID uuid = characteristic.getUuid();
        if (uuid.toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            // The identity reply is the only frame read without mTypeAesKey, because that key is
            // taken from this reply.
            if (mCommandType == 10) {//收到验证身份的回调
                // Set even when authentication fails, so this flag only shows that an answer
                // arrived, not that access was granted.
                isAuthFinish = true;
                if (DBG)
                    Log.i("SunLock", "parseResponse: 收到验证身份的回调");
                int accessConfirm = mCommandUtils.isAccessConfirm(bytes);
                // Access is granted only for a 20-byte frame whose confirm code is 0. Any other
                // length falls to the failure branch with whatever code isAccessConfirm returned.
                if (bytes.length == 20 && accessConfirm == 0) {
                    // Must be stored before the follow-up command is sent, because that command
                    // and its reply are encrypted with this key.
                    mTypeAesKey = mCommandUtils.parseAesKey(bytes);
                    // 身份验证通过后发送实际请求的命令
                    switch (mMinorCommandType) {
                        case 110:
                            addAdmin();
                            mCommandType = 11;
                            break;
                        case 115:
                            mCommandType = 17;
                            calibrateTime();
                            break;
                        case 116:
                            getBattery();
                            mCommandType = 18;
                            break;
                        // Codes 119 and 120 both send unlock(). Only state 20 has a reply branch
                        // in this method.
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
                        case 125:
                            addCard();
                            mCommandType = 25;
                            break;
                        case 126:
                            clearCard();
                            mCommandType = 26;
                            break;
                        case 127:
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
                        // Code 151 sends clearCard(), the same call as 126, but its reply is
                        // expected in state 51, which reads the 0x08 0x0B frame.
                        case 151:
                            clearCard();
                            mCommandType = 51;
                            break;
                        // Cases 152 to 154 leave mCommandType unchanged at 10, so their reply
                        // frames reach this identity branch again.
                        case 152:
                            addCardV2KeyV0(group, mV2KeyV0Data);
                            break;
                        case 153:
                            readCardV2KeyV0ByIndex(index);
                            break;
                        case 154:
                            readCardV2KeyV0ByNFCID(NFCID, NFC_group);
                            break;
                        default:
                            break;
                    }
                } else {
                    if (DBG)
                        Log.i("SunLock", "parseResponse: 身份验证失败");
                    // Tells the waiting listener that access was refused. Result fields get
                    // placeholder values (-1, 0, null or empty strings) because nothing was
                    // returned. Code 119 has no case here, so a refused 119 reaches no listener.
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
                if (DBG)
                    Log.i("SunLock", "parseResponse: 收到添加管理员之后的回调");
                byte[] responseData = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                if (DBG)
                    SunUtils.printHexString("蓝牙返回--解析后", responseData);
                // If the check fails, the listener gets -115. A valid frame with a header other
                // than 0x02 0x01 is dropped with no callback.
                if (mCommandUtils.checkData(bytes, responseData)) {//校验数据正确
                    if (DBG)
                        Log.i("SunLock", "check 成功");
                    if (responseData[0] == 0x02 && responseData[1] == 0x01) {//绑定锁
                        // Byte 2 is the value given to the listener on success. Values above 0x10
                        // are treated as a bind error (-100).
                        if (responseData[2] <= 0x10) {//大于16为错误
                            if (DBG)
                                Log.i("SunLock", "绑定成功");
                            // With a password, success is held back. The key and reply are stored,
                            // and two more exchanges (117, then 118) must pass before the admin
                            // callback fires.
                            if (isPassword) {//有密码连接
                                method1();
                                // getAesKey is called only after method1() sends the next request.
                                // Both read only the current frame and reply, so the order matters
                                // just for what goes out first.
                                mAddAdminAesKey = mCommandUtils.getAesKey(bytes, responseData);
                                mDesNum = responseData;
                                mCommandType = 117;
                            } else {//无密码连接
                                // Without a password, the admin callback fires at once with the
                                // key from this frame, then the lock time is set.
                                if (mInnerAddAdminCallback != null)
                                    mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), "", "",
                                            mCommandUtils.getAesKey(bytes, responseData), "", responseData[2]);
                                calibrateTime();
                            }
                        } else {
                            sendErrorCallback(-100); //绑定锁报错
                            if (DBG)
                                Log.i("SunLock", "绑定失败");
                        }
                    }
                } else {//校验不正确
                    sendErrorCallback(-115); //解析数据错误
                }
            } else if (mCommandType == 117) {//校验密码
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
                            // Layout: bytes 3-4 are the hardware version as an int, 5-6 the
                            // software version, 7-8 the power version, and 9 the status. One
                            // 2-byte buffer is reused for each field.
                            byte versionBytes[] = new byte[2];
                            System.arraycopy(responseData, 3, versionBytes, 0, 2);
                            final int hardware = ToolsUtils.bytes2int(versionBytes); //硬件版本
                            System.arraycopy(responseData, 5, versionBytes, 0, 2);
                            String s = ToolsUtils.bytesToHex(versionBytes);
                            String software = "";
                            //拼接软件版本
                            for (int i = 0; i < s.length(); i++) {
                                software += s.charAt(i) + ".";
                            }
                            // Drops the trailing dot left by the loop. bytesToHex is expected to
                            // give a non-empty string here, or substring would throw.
                            software = software.substring(0, software.length() - 1);
                            System.arraycopy(responseData, 7, versionBytes, 0, 2);
                            String s1 = ToolsUtils.bytesToHex(versionBytes);
                            String power = "";
                            for (int i = 0; i < s1.length(); i++) {
                                power += s1.charAt(i) + ".";
                            }
                            power = power.substring(0, power.length() - 1);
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

                            final int keyConnt = data[0] & 0xff;
                            byte[] realData = null;
                            //一个字节表示钥匙数量，其后每两个字节表示钥匙编号和钥匙属性，取返回数量和请求条数中较小者

                            if (selectCount > keyConnt) {
                                realData = Arrays.copyOfRange(data, 1, (keyConnt * 2 + 1));
                            } else {
                                realData = Arrays.copyOfRange(data, 1, (selectCount * 2 + 1));
                            }

                            if (DBG)
                                SunUtils.printHexString("查询钥匙返回==", realData);
                            //钥匙属性列表
                            final List<KeyInfo> keyInfos = new ArrayList<>();
                            int key = 0;
                            // Even indexes hold the key code and odd indexes hold its property. A
                            // KeyInfo is added only on the odd byte, so a trailing unpaired byte
                            // is ignored.
                            for (int i = 0; i < realData.length; i++) {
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

                            // The reported count is the lock's own count, which can be larger than
                            // keyInfos.size() when fewer keys were requested.
                            if (mInnerGetKeyInfoCallback != null)
                                mInnerGetKeyInfoCallback.getKeyInfoCallback(0, GetErrorStringUtils.getErrorMsg(0), keyConnt, keyInfos);

                        } else {
                            if (mInnerGetKeyInfoCallback != null)
                                mInnerGetKeyInfoCallback.getKeyInfoCallback(getErrorCode(responseData[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(responseData[2])), 0, null);
                        }

                    }
                }

            } else if (mCommandType == 43) {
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
                            byte[] groupDate = Arrays.copyOfRange(bytes,3,19);
                            V2KeyV0Data mV2KeyV0Data = new V2KeyV0Data();
                            // Bytes 3-4 pack three fields: bits 0-1 are NFC_group, bits 2-8 the
                            // start time, and bits 9-15 the end time. For example, 0x0A05 (2565)
                            // gives group 1, start 1 and end 5.
                            int group =  ToolsUtils.byteToInt(Arrays.copyOfRange(responseData,3,5));
                            mV2KeyV0Data.setNFC_group(group&(0x00000003));
                            mV2KeyV0Data.setStartTime(group >> 2 & 0x7f);
                            mV2KeyV0Data.setEndTime(group >> 9 & 0x7f);
                            // Then bytes 5-6 are the duration, 7-8 the key, 9-11 the rolling code
                            // and 12-15 the NFC id, each read by byteToInt.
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
                            byte[] groupDate = Arrays.copyOfRange(bytes,3,19);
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
            if (DBG)
                SunUtils.printHexString("蓝牙返回--status", bytes);
            // Status frames are exactly 20 bytes. Any other length is ignored without a callback.
            if (bytes.length == 20) {//响应长度固定为20个字节
                if (bytes[0] == 0x08) {
                    if (bytes[1] == 0x04 && bytes[2] == 0) {//查询设备状态响应
                        // Layout: bytes 4-7 are the alarm count, 8 the battery, 9-13 the password,
                        // card and fingerprint counts, and 14-18 five device-status bytes.
                        final int alarmCount = ToolsUtils.bytes2int(Arrays.copyOfRange(bytes, 4, 8));
                        final int batteryProperty = bytes[8] & 0xff;
                        final int totalPasswordCount = bytes[9] & 0xff;
                        final int availablePasswordCount = bytes[10] & 0xff;
                        final int totalCardCount = bytes[11] & 0xff;
                        final int availableCardCount = bytes[12] & 0xff;
                        final int totalFingerprintCount = bytes[13] & 0xff;
                        final byte deviceStatus[] = Arrays.copyOfRange(bytes, 14, 19);
                        // Byte 3 chooses the status code. States 3 and 8 report 0, and the others
                        // map to negative codes. A value outside 0-8 gives no callback.
                        switch (bytes[3]) {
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
                // A separate if rather than an else, but byte 0 cannot be both 0x08 and 0xF5, so
                // at most one block runs.
                if (bytes[0] == (byte) 0xF5) {
                    if (bytes[1] == 0x0F) {//添加/删除/更新指纹通知
                        if (bytes[2] == 0) {
                            final int notifyValue = bytes[4] & 0xff;
                            final int notifyType = bytes[5] & 0xff;
                            // Byte 3 is the result. Only 0 keeps the frame and passes the real
                            // value from byte 4. Failures pass -1, and the type from byte 5 is
                            // still reported.
                            switch (bytes[3]) {
                                case 0:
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
                            final int notifyValue = bytes[4] & 0xff;
                            // Same pattern as the fingerprint notify: result 0 keeps the frame and
                            // reports byte 4. Results 1-5 map to -17..-21 with a value of -1, and
                            // other values give no callback.
                            switch (bytes[3]) {
                                case 0:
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
                        if (bytes[2] == 0) {
                            mCommandData = Arrays.copyOfRange(bytes, 0, 12);
                            // Two 6-byte ids are read from bytes 4-9 and 12-17, sharing one
                            // buffer. The first is turned into a string before the second copy
                            // overwrites the buffer.
                            byte hexBytes[] = new byte[6];
                            System.arraycopy(bytes, 4, hexBytes, 0, 6);
                            String firstHex = ToolsUtils.bytesToHex(hexBytes);
                            System.arraycopy(bytes, 12, hexBytes, 0, 6);
                            String secondHex = ToolsUtils.bytesToHex(hexBytes);
                            // Every result code passes both ids on. A non-zero byte 2 gives no
                            // callback at all.
                            switch (bytes[3]) {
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

}
