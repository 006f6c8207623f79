/*
 * Drives a Bluetooth parking lock through a two-stage exchange: a lock or unlock request either
 * sends its command at once when the session is already authenticated, or first sends a permission
 * check and records which follow-up is wanted. parseResponse handles every notification, using
 * mCommandType (which reply is expected) and mMinorCommandType (what to do after a successful
 * check) to pick a branch. A successful check stores the session key, sets isAuthFinish, sends the
 * follow-up and moves mCommandType to the state that decodes its reply. Replies are decrypted with
 * mTypeAesKey, verified, then reported through the stored callbacks.
 */
package com.brarolia.library.Sun;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.constant.Config;
import com.brarolia.library.interfaces.ParkProduct;
import com.brarolia.library.middle.InnerUserOperateParkLockCallback;
import com.brarolia.library.utils.GetErrorStringUtils;

public class SunParkLock extends SunLock implements ParkProduct {
    private static final String TAG = "SunParkLock";
    private final boolean DBG = Config.isDebug;

    /**
     * Set by userParkUnLock and userParkLock and read by parseResponse; the unlock result, the
     * lock result and a failed permission check for either all go through its
     * userOperateParkUnlock method.
     */
    private InnerUserOperateParkLockCallback mInnerUserOperateParkLockCallback;

    @Override
    public void userParkUnLock(byte[] bytes, InnerUserOperateParkLockCallback callback) {
        // Stored before anything is sent, because the reply arrives later in parseResponse, which
        // reads this field.
        this.mInnerUserOperateParkLockCallback = callback;
        // After an earlier successful check the key in mTypeAesKey is reused and the command goes
        // out at once; otherwise state 10 waits for the check reply and sends the unlock from
        // there.
        if (isAuthFinish) {
            mCommandType = 13;
            unlockPark();
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission(bytes, (byte) 2), mWriteCharacteristic);
        }

        // Lets the state-10 branch continue with unlockPark and state 13; it is set on both paths,
        // but only the check reply reads it.
        mMinorCommandType = 111;
    }

    @Override
    public void userParkLock(byte[] bytes, InnerUserOperateParkLockCallback callback) {
        this.mInnerUserOperateParkLockCallback = callback;
        if (isAuthFinish) {
            mCommandType = 14;
            lockPark();
        } else {
            mCommandType = 10;
            sendBytes(mCommandUtils.checkPermission(bytes, (byte) 2), mWriteCharacteristic);
        }

        // Lets the state-10 branch follow a successful check with lockPark and state 14.
        mMinorCommandType = 112;
    }

    @Override
    public void parseResponse(BluetoothGattCharacteristic characteristic, byte[] bytes) {

        if (DBG) SunUtils.printHexString("蓝牙返回", bytes);

        // Only notifications from this characteristic are parsed; anything else is ignored.
        if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            switch (mCommandType) {
                case 10:
                    //收到验证身份后的回调
                    if (DBG) Log.i(TAG, "parseResponse: 收到验证身份的回调");

                    int error = mCommandUtils.isAccessConfirm(bytes);
                    // A reply that is not exactly 20 bytes or carries a nonzero code ends the
                    // flow: the error goes to the callback matching the pending request, and
                    // mCommandType stays at 10.
                    if (bytes.length != 20 || error != 0) {
                        if (mMinorCommandType == 110) {
                            if (mInnerAddAdminCallback != null)
                                mInnerAddAdminCallback.addAdminCallback(error, GetErrorStringUtils.getErrorMsg(error), "", "", null, "", -1);
                        } else if (mMinorCommandType == 111 || mMinorCommandType == 112) {
                            if (mInnerUserOperateParkLockCallback != null)
                                mInnerUserOperateParkLockCallback.userOperateParkUnlock(error, GetErrorStringUtils.getErrorMsg(error), 0);
                        }
                        break;
                    }

                    // From here later requests skip the permission step and encrypt with the
                    // parsed key.
                    isAuthFinish = true;
                    mTypeAesKey = mCommandUtils.parseAesKey(bytes);
                    // Each pending request sends its command and switches to the state that
                    // decodes its reply; a minor type not listed leaves mCommandType at 10.
                    switch (mMinorCommandType) {
                        case 110:
                            sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_ADD_ADMIN, mTypeAesKey), mWriteCharacteristic);
                            mCommandType = 11;
                            break;
                        case 111:
                            unlockPark();
                            mCommandType = 13;
                            break;

                        case 112:
                            lockPark();
                            mCommandType = 14;
                            break;

                        case 113:
                            unlockPark();
                            mCommandType = 15;
                            break;
                        case 114:
                            lockPark();
                            mCommandType = 16;
                            break;

                        case 115:
                            mCommandType = 17;
                            calibrateTime();
                            //校准时间
                            break;
                        case 116:
                            getBattery();
                            mCommandType = 18;
                            //获取电量
                            break;
                    }
                    break;
                case 11:
                    //收到添加管理员之后的回调
                    if (DBG) Log.i(TAG, "parseResponse: 收到添加管理员之后的回调");
                    // Decrypts with the session key; checkData compares the result against the raw
                    // reply before any field is used.
                    byte[] receive_data = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                    if (DBG) SunUtils.printHexString("蓝牙返回--解析后", receive_data);
                    if (mCommandUtils.checkData(bytes, receive_data)) {
                        if (DBG) Log.i(TAG, "check 成功");
                        // Bytes 0 and 1 identify the reply; a byte 2 of at most 0x10 is passed as
                        // the last argument of addAdminCallback, together with the key from
                        // getAesKey, and then calibrateTime is called.
                        if (receive_data[0] == 0x02 && receive_data[1] == 1) {
                            if (receive_data[2] <= 0X10) {
                                if (mInnerAddAdminCallback != null)
                                    mInnerAddAdminCallback.addAdminCallback(0, GetErrorStringUtils.getErrorMsg(0), "", "", mCommandUtils.getAesKey(bytes, receive_data), "", receive_data[2]);
                                if (DBG) Log.i(TAG, "绑定成功");
                                calibrateTime();
                            } else {
                                // A byte 2 above 0x10 is reported through sendErrorCallback with
                                // -100; a failed check gives -115.
                                sendErrorCallback(-100);
                                if (DBG) Log.i(TAG, "绑定失败");
                            }
                        }
                    } else {
                        sendErrorCallback(-115);
                    }
                    break;
                case 13:
                    if (DBG) Log.i(TAG, "parseResponse: 收到普通用户开锁地锁的回调");
                    byte[] bytes11 = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                    if (DBG) SunUtils.printHexString("蓝牙返回--解析后", bytes11);
                    if (mCommandUtils.checkData(bytes, bytes11)) {
                        if (DBG) Log.i(TAG, "check 成功");
                        // Header 0x01, 1 marks the unlock reply. A byte 2 of 0 is success; any
                        // other value is mapped by getErrorCode for the code but passed raw to
                        // getErrorMsg for the message. A reply that fails the check or has another
                        // header produces no callback.
                        if (bytes11[0] == 0x01 && bytes11[1] == 1) {
                            if (bytes11[2] == 0) {
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), 0);
                            } else {
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(getErrorCode(bytes11[2]), GetErrorStringUtils.getErrorMsg(bytes11[2]), 0);
                            }
                        }
                    }
                    break;
                case 14:
                    if (DBG) Log.i(TAG, "parseResponse: 收到普通用户关闭地锁的回调");
                    byte[] bytes12 = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                    if (DBG) SunUtils.printHexString("蓝牙返回--解析后", bytes12);
                    if (mCommandUtils.checkData(bytes, bytes12)) {
                        if (DBG) Log.i(TAG, "check 成功");
                        // Same layout as state 13, except that byte 1 must be 2; the result also
                        // goes through userOperateParkUnlock.
                        if (bytes12[0] == 0x01 && bytes12[1] == 2) {
                            if (bytes12[2] == 0) {
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(0, GetErrorStringUtils.getErrorMsg(0), 0);
                            } else {
                                if (mInnerUserOperateParkLockCallback != null)
                                    mInnerUserOperateParkLockCallback.userOperateParkUnlock(getErrorCode(bytes12[2]), GetErrorStringUtils.getErrorMsg(bytes12[2]), 0);
                            }
                        }
                    }
                    break;
                case 17:

                    if (DBG)
                        Log.i(TAG, "parseResponse: 收到校验时间的回调,手动调用校准");
                    byte[] bytes17 = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                    if (DBG) SunUtils.printHexString("蓝牙返回--解析后", bytes17);
                    if (mCommandUtils.checkData(bytes, bytes17)) {
                        if (DBG) Log.i(TAG, "check 成功");
                        // Header 0x03, 0x01 identifies the time-calibration reply; byte 2 selects
                        // success or a mapped error for the calibrate-time callback.
                        if (bytes17[0] == 0x03 && bytes17[1] == 0x01) {
                            if (bytes17[2] == 0) {
                                if (mInnerCalibrateTimeCallback != null)
                                    mInnerCalibrateTimeCallback.CalibrateTime(0, GetErrorStringUtils.getErrorMsg(0));
                            } else {
                                if (mInnerCalibrateTimeCallback != null)
                                    mInnerCalibrateTimeCallback.CalibrateTime(getErrorCode(bytes17[2]), GetErrorStringUtils.getErrorMsg(bytes17[2]));
                            }
                        }
                    }
                    break;
                case 18:
                    if (DBG) Log.i(TAG, "parseResponse: 收到校验时间的回调,获取电量");
                    byte[] bytes18 = mCommandUtils.parseCommandData(bytes, mTypeAesKey);
                    if (DBG) SunUtils.printHexString("蓝牙返回--解析后", bytes18);
                    if (mCommandUtils.checkData(bytes, bytes18)) {
                        if (DBG) Log.i(TAG, "check 成功");
                        // Header 0x01, 0x04 marks the battery reply. On success byte 3 is passed
                        // as the battery value; on error -1 is passed and the message comes from
                        // the mapped code.
                        if (bytes18[0] == 0x01 && bytes18[1] == 0x04) {
                            if (bytes18[2] == 0) {
                                if (mInnerGetBatteryCallback != null) {
                                    mInnerGetBatteryCallback.getBattery(0, GetErrorStringUtils.getErrorMsg(0), bytes18[3]);
                                }
                            } else {
                                if (mInnerGetBatteryCallback != null) {
                                    mInnerGetBatteryCallback.getBattery(getErrorCode(bytes18[2]), GetErrorStringUtils.getErrorMsg(getErrorCode(bytes18[2])), -1);
                                }
                            }
                        }
                    }

                    break;
            }
        }
    }

    /**
     * Sends the encrypted COMMAND_UP_PARK and needs mTypeAesKey from a successful check; callers
     * set mCommandType to 14 or 16 next to this call.
     */
    private void lockPark() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_UP_PARK, mTypeAesKey), mWriteCharacteristic);
    }

    /**
     * Sends the encrypted COMMAND_DOWN_PARK with the session key; callers pair it with state 13 or
     * 15.
     */
    private void unlockPark() {
        sendBytes(mCommandUtils.createCommandData(SunConstant.COMMAND_DOWN_PARK, mTypeAesKey), mWriteCharacteristic);
    }
}
