package com.brarolia.library;

import android.content.Context;

import com.brarolia.library.api.OnAddAdminCallback;
import com.brarolia.library.api.OnAddCardCallback;
import com.brarolia.library.api.OnAddCardNotifyCallback;
import com.brarolia.library.api.OnAddFingerprintNotifyCallback;
import com.brarolia.library.api.OnAddLockPasswordCallback;
import com.brarolia.library.api.OnBatchSetDeviceGroupIdCallback;
import com.brarolia.library.api.OnBluetoothStateListener;
import com.brarolia.library.api.OnCalibrateTimeCallback;
import com.brarolia.library.api.OnCardStatusCallback;
import com.brarolia.library.api.OnChangeAddCardModeCallback;
import com.brarolia.library.api.OnChangeAddFingerprintManagementCallback;
import com.brarolia.library.api.OnChangeAntiLockAlarmCallback;
import com.brarolia.library.api.OnChangeElectronicLockCallback;
import com.brarolia.library.api.OnChangeNormalOpenCallback;
import com.brarolia.library.api.OnChangeOpenToneCallback;
import com.brarolia.library.api.OnChangePasswordCallback;
import com.brarolia.library.api.OnClearCardCallback;
import com.brarolia.library.api.OnClearReadingHeadCommunityGroupId;
import com.brarolia.library.api.OnConnectCallback;
import com.brarolia.library.api.OnDeleteKeyCallback;
import com.brarolia.library.api.OnDeviceScanFailedCallback;
import com.brarolia.library.api.OnDisconnectCallback;
import com.brarolia.library.api.OnEntryCardReaderModeCallback;
import com.brarolia.library.api.OnFirstSectorNumberCallback;
import com.brarolia.library.api.OnFoundDeviceListener;
import com.brarolia.library.api.OnGetCardReaderPublicKeyCallback;
import com.brarolia.library.api.OnGetFirmwareVersionCallback;
import com.brarolia.library.api.OnGetKeyCountCallback;
import com.brarolia.library.api.OnGetKeyInfoCallback;
import com.brarolia.library.api.OnGetLiftControllerFloorMode;
import com.brarolia.library.api.OnGetLockInfoCallback;
import com.brarolia.library.api.OnGetLockLogCallback;
import com.brarolia.library.api.OnGetLockLogOverviewCallback;
import com.brarolia.library.api.OnInitCardCallback;
import com.brarolia.library.api.OnInitSuccessCallback;
import com.brarolia.library.api.OnLiftControllerDirectTestCallback;
import com.brarolia.library.api.OnLiftControllerRSSIThresholdChangedCallback;
import com.brarolia.library.api.OnMessageConfirmCallback;
import com.brarolia.library.api.OnOpenDurationChangedCallback;
import com.brarolia.library.api.OnOpenLockDurationTimeCallback;
import com.brarolia.library.api.OnReadDeviceGroupIdCallback;
import com.brarolia.library.api.OnReadFirstSectorNumberCallback;
import com.brarolia.library.api.OnReadGroupIdCallback;
import com.brarolia.library.api.OnReadLiftControllerTimeCallback;
import com.brarolia.library.api.OnRestoreFactorySettingCallback;
import com.brarolia.library.api.OnSetGroupIdCallback;
import com.brarolia.library.api.OnSetLiftControllerFloorModeCallback;
import com.brarolia.library.api.OnStartAdvertisingCallback;
import com.brarolia.library.api.OnSyncUserKeysCallback;
import com.brarolia.library.api.OnUpdateTimeCallback;
import com.brarolia.library.api.OnUserOptParkLockCallback;
import com.brarolia.library.api.OnUserUnlockCallback;
import com.brarolia.library.b.Config2;
import com.brarolia.library.core.ActionCallback;
import com.brarolia.library.core.KeyCountCallback;
import com.brarolia.library.core.LiftLogCallback;
import com.brarolia.library.core.MiddleLayer;
import com.brarolia.library.core.VersionCallback;
import com.brarolia.library.module.Device;
import com.brarolia.library.module.IsKeyInfo;
import com.brarolia.library.module.LocalKey;

import java.util.ArrayList;

public class EdenApi {
    public static final int STATE_OFF = 10;
    public static final int STATE_ON = 12;
    private static EdenApi instance;
    private MiddleLayer mMiddleLayer;
    private String mAppKey;
    private OnInitSuccessCallback mInitSuccessCallback;

    /**
     * 构造方法
     *
     * @param con
     */
    private EdenApi(Context con, String appKey, boolean debug) {
        // All BLE work is delegated to one MiddleLayer obtained from the context passed on first
        // construction.
        mMiddleLayer = MiddleLayer.getInstance(con);
        mAppKey = appKey;
        // The debug flag is written into a static field, so it applies process-wide, not just to
        // this instance.
        Config2.enabled = debug;
    }

    /**
     * 单例
     *
     * @param con
     */
    public static EdenApi getInstance(Context con, String appKey, boolean debug) {
        // The first call fixes the context, appKey and debug flag; later calls return the same
        // instance and ignore their arguments, except that setAppKey can still replace the key.
        // The null check is unsynchronized, so concurrent first calls may each construct an
        // instance.
        if (null == instance) {
            instance = new EdenApi(con, appKey, debug);
        }
        return instance;
    }

    //设置appKey
    public void setAppKey(String appKey) {
        // Takes effect for every later call that forwards mAppKey, including callbacks of
        // operations already started, since they read the field when they fire.
        mAppKey = appKey;
    }

    public void init(OnInitSuccessCallback initSuccessCallback) {
        this.mInitSuccessCallback = initSuccessCallback;
        // Replaces any connect listener set earlier; only the most recent init callback is
        // notified. Passing null is allowed and simply suppresses the notification.
        mMiddleLayer.setConnectListener(new ActionCallback() {

            @Override
            public void onAction() {
                if (mInitSuccessCallback != null)
                    mInitSuccessCallback.initSuccess();
            }
        });

    }

    /**
     * 更新用户lock列表，并下载lock信息
     *
     * @param appUserId      appUserId
     * @param appUserToken   appUserToken
     * @param onSyncUserKeys
     */
    public void syncUserKeys(String appUserId, String appUserToken, final OnSyncUserKeysCallback onSyncUserKeys) {
        mMiddleLayer.syncUserKeys(mAppKey, appUserId, appUserToken, onSyncUserKeys);
    }

    /**
     * 扫描到某个lock的回调
     *
     * @param onFoundDeviceListener
     */
    public void setOnFoundDeviceListener(OnFoundDeviceListener onFoundDeviceListener) {
        mMiddleLayer.setFoundDeviceListener(onFoundDeviceListener);
    }

    /**
     * 扫描失败
     *
     * @param scanFailedCallback
     */
    public void setOnDeviceScanFailedCallback(OnDeviceScanFailedCallback scanFailedCallback) {
        mMiddleLayer.setScanFailedCallback(scanFailedCallback);
    }

    /**
     * 断开lock
     *
     * @param onDisconnectCallback
     */
    public void setOnDisconnectCallback(final OnDisconnectCallback onDisconnectCallback) {
        mMiddleLayer.setDisconnectCallback(onDisconnectCallback);
    }

    /**
     * 开始扫描lock
     */
    public void startScanDevice() {
        // Scanning is started through reconnect, so this and connect-related state share one path
        // in the middle layer.
        mMiddleLayer.reconnect();
    }

    /**
     * 暂停扫描
     */
    public void stopScanDevice() {
        mMiddleLayer.stopScan();
    }

    /**
     * 根据rssi过滤信号
     *
     * @param device
     */
    public int filterRssi(Device device) {
        // Returns whatever status code the middle layer derives for this device; the int is passed
        // through unchanged.
        return mMiddleLayer.getDeviceStatus(device);
    }

    /**
     * 开lock并上传数据
     *
     * @param userId        APP客户的ID
     * @param userName      APP客户的名称
     * @param device        lock
     * @param time          超时时间
     * @param onUserUnlock
     */
    public void unlock(final Device device, final String userId, final String userName, long time, final OnUserUnlockCallback onUserUnlock) {
        // Unlocking is two steps: connect with the given timeout, then send the unlock with
        // mAppKey so the event is recorded. If connecting fails, the unlock step is never sent and
        // the failure is reported with -1 as the third value.
        mMiddleLayer.connect(device, time, new OnConnectCallback() {

            @Override
            public void connectSuccess(Device dev) {
                mMiddleLayer.unlockAndRecord(mAppKey, userId, userName, dev, onUserUnlock);
            }

            @Override
            public void connectError(int errorCode, String errorMsg) {
                // The connect error code and message are passed on unchanged, with -1 as the third
                // argument.
                onUserUnlock.OnUserUnlockCallback(errorCode, errorMsg, -1);
            }
        });

    }

    /**
     * Same connect-then-unlock sequence as unlock, but without appKey or user name, so no record
     * is uploaded.
     */
    public void unlockTest(Device device, final String userId, long time, final OnUserUnlockCallback onUserUnlock) {
        mMiddleLayer.connect(device, time, new OnConnectCallback() {

            @Override
            public void connectSuccess(Device dev) {
                mMiddleLayer.unlock(userId, dev, onUserUnlock);
            }

            @Override
            public void connectError(int errorCode, String errorMsg) {
                // Mirrors the failure path of unlock, again passing -1 as the third value.
                onUserUnlock.OnUserUnlockCallback(errorCode, errorMsg, -1);
            }
        });
    }

    /**
     * lock车位锁 升起 上传数据
     *
     * @param device
     * @param userId
     * @param userName
     * @param onUserOpt
     */
    public void parkUnlock(Device device, final String userId, final String userName, OnUserOptParkLockCallback onUserOpt) {
        mMiddleLayer.openParkLock(mAppKey, userId, userName, device, onUserOpt);
    }

    /**
     * lock车位锁 降下 上传数据
     *
     * @param device
     * @param userId
     * @param userName
     * @param onUserOpt
     */
    public void parkLock(Device device, final String userId, final String userName, OnUserOptParkLockCallback onUserOpt) {
        mMiddleLayer.closeParkLock(mAppKey, userId, userName, device, onUserOpt);
    }

    /**
     * 设置蓝牙状态的改变回调
     *
     * @param OnBluetoothStateListener
     */
    public void setOnBluetoothStateCallback(OnBluetoothStateListener OnBluetoothStateListener) {
        mMiddleLayer.setBluetoothStateListener(OnBluetoothStateListener);
    }

    /**
     * 获取key的数量
     */
    public int getKeySize() {
        // Counts the locally stored key list; no device round trip.
        return mMiddleLayer.getKeyInfoList().size();
    }

    /**
     * 判断蓝牙模块是否可用
     */
    public boolean isBleEnable() {
        // Reports the middle layer's isConnected state rather than querying the Bluetooth adapter
        // directly.
        return mMiddleLayer.isConnected();
    }

    private void updateLocalKey(ArrayList<LocalKey> keys) {
        mMiddleLayer.saveKeys(keys);
    }

    public void clearLocalKey() {
        mMiddleLayer.clearKeys();
    }

    /**
     * 连接lock
     *
     * @param device
     * @param time
     * @param onConnectCallback
     */
    public void connectDevice(final Device device, final long time, final OnConnectCallback onConnectCallback) {
        // A null device is dropped silently: the callback is never invoked, so callers waiting on
        // it get no error.
        if (device == null) {
            return;
        }
        mMiddleLayer.connect(device, time, onConnectCallback);
    }

    /**
     * 获取本地的keyInfo 一般用于获取锁列表
     *
     * @return ArrayList<IsKeyInfo>
     */
    public ArrayList<IsKeyInfo> getLocalKeys() {
        return mMiddleLayer.getKeyInfoList();
    }

    /**
     * 断开蓝牙连接
     *
     * @param device
     */
    public void disConnect(Device device) {
        mMiddleLayer.disconnect(device);
    }

    /**
     * 释放蓝牙资源
     */
    public void unbindBleService() {
        mMiddleLayer.release();
    }

    /**
     * 获取公钥
     *
     * @param device
     * @param callback
     */
    public void getCardReaderPublicKey(Device device, final OnGetCardReaderPublicKeyCallback callback) {
        mMiddleLayer.getCardReaderPublicKey(mAppKey, device, callback);
    }

    /**
     * 切换成cardReader模式
     *
     * @param device
     * @param callback
     */
    public void entryCardReaderMode(final Device device, final OnEntryCardReaderModeCallback callback) {
        // Entering card-reader mode first fetches the reader public key; only when that returns
        // errorCode 0 is the mode switch sent. Any other code is forwarded to the caller's
        // callback with its message, and the mode switch is skipped.
        mMiddleLayer.getCardReaderPublicKey(mAppKey, device, new OnGetCardReaderPublicKeyCallback() {
            @Override
            public void onGetCardReaderPublicKeyCallback(int errorCode, String errorMsg) {
                if (errorCode == 0) {
                    mMiddleLayer.enterCardReaderMode(mAppKey, device, callback);
                } else {
                    callback.onEntryCardReaderModeCallback(errorCode, errorMsg);
                }
            }
        });
    }

    /**
     * 初始化card,及上传初始化数据
     *
     * @param onSetCardIdCallback
     */
    public void initCard(final OnInitCardCallback onSetCardIdCallback) {
        mMiddleLayer.initCard(mAppKey, onSetCardIdCallback);
    }

    /**
     * 初始化sector,及上传初始化数据
     *
     * @param onSetCardIdCallback
     */
    public void initCardPartly(int sectorNumber, final OnInitCardCallback onSetCardIdCallback) {
        mMiddleLayer.initCardWithSector(sectorNumber, mAppKey, onSetCardIdCallback);
    }

    /**
     * 添加Card
     * cardIds: card列表
     */
    public void addCard(Device dev, String[] cardIds, final OnAddCardCallback onAddCardCallback) {
        mMiddleLayer.addCards(mAppKey, dev, cardIds, onAddCardCallback);
    }

    /**
     * 清除cardIds
     */
    public void clearCard(final OnClearCardCallback onClearCardCallback) {
        mMiddleLayer.clearCards(onClearCardCallback);
    }

    /**
     * 查看cardIds的状态
     */
    public void cardStatus(final OnCardStatusCallback onCardStatusCallback) {
        mMiddleLayer.getCardStatus(onCardStatusCallback);
    }

    /**
     * @param dev
     * @param currTime 当前时间 精确到秒
     * @param onUpdateTime
     */
    public void updateTime(Device dev, int currTime, OnUpdateTimeCallback onUpdateTime) {
        mMiddleLayer.updateTime(dev, currTime, onUpdateTime);
    }

    /**
     * @param onLockInfo
     */
    public void getLockInfo(OnGetLockInfoCallback onLockInfo) {
        mMiddleLayer.getLockInfo(onLockInfo);
    }

    /**
     * 是否长期开门
     *
     * @param dev
     * @param isNormalOpen
     * @param changeNormalOpenCallback
     */
    public void changeNormalOpen(Device dev, boolean isNormalOpen, OnChangeNormalOpenCallback changeNormalOpenCallback) {
        mMiddleLayer.changeNormalOpen(dev, isNormalOpen, changeNormalOpenCallback);
    }

    /**
     * 电子锁开关
     *
     * @param dev
     * @param isOpen
     * @param changeElectronicLockCallback
     */
    public void changeElectronicLock(Device dev, boolean isOpen, OnChangeElectronicLockCallback changeElectronicLockCallback) {
        mMiddleLayer.changeElectronicLock(dev, isOpen, changeElectronicLockCallback);
    }

    /**
     * 开门提示音
     *
     * @param dev
     * @param isOpen
     * @param changeOpenToneCallback
     */
    public void changeOpenTone(Device dev, boolean isOpen, OnChangeOpenToneCallback changeOpenToneCallback) {
        mMiddleLayer.changeOpenTone(dev, isOpen, changeOpenToneCallback);
    }

    /**
     * 防拆警报
     *
     * @param dev
     * @param isOpen
     * @param changeAntiLockAlarmCallback
     */
    public void changeAntiLockAlarm(Device dev, boolean isOpen, OnChangeAntiLockAlarmCallback changeAntiLockAlarmCallback) {
        mMiddleLayer.changeAntiLockAlarm(dev, isOpen, changeAntiLockAlarmCallback);
    }

    /**
     * 控制LOCK使用模式
     *
     * @param dev
     * @param useState
     * @param changeOpenToneCallback
     */
    public void changeLockUseState(Device dev, int useState, OnChangeOpenToneCallback changeOpenToneCallback) {
        // useState is sent through the open-tone-level command and answered on an open-tone
        // callback, so this shares that command's result type.
        mMiddleLayer.changeOpenToneLevel(dev, useState, changeOpenToneCallback);
    }

    /**
     * 设置锁的密码
     *
     * @param dev
     * @param shouldSetCurrentTime
     * @param isDelayModel 是否延时设置密码
     * @param password
     * @param onAddLockPasswordCallback
     */
    public void addLockPassword(Device dev, boolean shouldSetCurrentTime, boolean isDelayModel, String password, OnAddLockPasswordCallback onAddLockPasswordCallback) {
        // The fourth argument is always false from this entry point.
        mMiddleLayer.addLockPassword(dev, shouldSetCurrentTime, isDelayModel, false, password, onAddLockPasswordCallback);
    }

    /**
     * 更改密码
     *
     * @param dev
     * @param passwordType
     * @param originPass
     * @param destPass
     * @param changePasswordCallback
     */
    public void changePassword(Device dev, int passwordType, String originPass, String destPass, OnChangePasswordCallback changePasswordCallback) {
        mMiddleLayer.changePassword(dev, passwordType, originPass, destPass, changePasswordCallback);
    }

    /**
     * 设置关闭添加F卡模式
     *
     * @param dev
     * @param open
     * @param queryOrChange
     * @param onChangeAddCardModeCallback
     */
    public void changeAddCardMode(Device dev, boolean open, boolean queryOrChange, OnChangeAddCardModeCallback onChangeAddCardModeCallback) {
        // The two extra flags passed to the middle layer are fixed to false here; only open and
        // queryOrChange come from the caller.
        mMiddleLayer.changeAddCardMode(dev, open, false, queryOrChange, false, onChangeAddCardModeCallback);
    }

    /**
     * 设置添加指纹管理模式
     * @param device
     * @param isOpen
     * @param queryOrChange
     * @param callback
     */
    public void changeAddFingerprintManagement(Device device, boolean isOpen, boolean queryOrChange, OnChangeAddFingerprintManagementCallback callback){
        // As with changeAddCardMode, the two extra middle-layer flags are fixed to false.
        mMiddleLayer.changeAddFingerprintManagement(device, isOpen, false, queryOrChange, false, callback);
    }

    /**
     * 删除某一权限Key
     *
     * @param dev
     * @param keyId
     * @param deleteKeyCallback
     */
    public void deleteKey(Device dev, int keyId, int keyType, OnDeleteKeyCallback deleteKeyCallback) {
        mMiddleLayer.deleteKey(dev, keyId, keyType, deleteKeyCallback);
    }

    /**
     * 获取数量的Key
     *
     * @param dev
     * @param getKeyCountCallback
     */
    public void getKeyCount(Device dev, OnGetKeyCountCallback getKeyCountCallback) {
        mMiddleLayer.getKeyCount(dev, getKeyCountCallback);
    }

    /**
     * 获取某一权限的Key
     *
     * @param dev
     * @param keyType
     * @param start
     * @param limit
     * @param onGetKeyInfoCallback
     */
    public void getKeyInfo(Device dev, int keyType, int start, int limit, OnGetKeyInfoCallback onGetKeyInfoCallback) {
        mMiddleLayer.getKeyInfo(dev, keyType, start, limit, onGetKeyInfoCallback);
    }

    /**
     * 恢复出厂设置
     *
     * @param dev
     * @param restoreFactorySettingCallback
     */
    public void restoreFactorySetting(Device dev, OnRestoreFactorySettingCallback restoreFactorySettingCallback) {
        mMiddleLayer.restoreFactorySetting(dev, restoreFactorySettingCallback);
    }

    /**
     * set Add Fingerprint Callback
     */
    public void addFingerprintNotify(OnAddFingerprintNotifyCallback onAddFingerprintNotifyCallback) {
        // Registers a listener rather than sending a command; notifications arrive when the lock
        // reports a new fingerprint.
        mMiddleLayer.setAddFingerprintNotifyCallback(onAddFingerprintNotifyCallback);
    }

    /**
     * set Add Card Callback
     */
    public void addCardNotify(OnAddCardNotifyCallback onAddCardNotifyCallback) {
        // Registers a listener for card-add notifications; nothing is sent to the device here.
        mMiddleLayer.setAddCardNotifyCallback(onAddCardNotifyCallback);
    }

    /**
     * confirm messageCount
     *
     * @param device
     * @param onMessageConfirmCallback
     */

    public void messageConfirm(Device device, OnMessageConfirmCallback onMessageConfirmCallback) {
        mMiddleLayer.confirmMessage(device, onMessageConfirmCallback);
    }

    /**
     * get log overview
     *
     * @param device
     * @param onGetLockLogOverviewCallback
     */
    public void getLockLogOverview(Device device, OnGetLockLogOverviewCallback onGetLockLogOverviewCallback) {
        mMiddleLayer.getLockLogOverview(device, onGetLockLogOverviewCallback);
    }

    /**
     * get log
     *
     * @param localCountId
     * @param onGetLockLogCallback
     */
    public void getLockLog(Device device, long localCountId, OnGetLockLogCallback onGetLockLogCallback) {
        mMiddleLayer.getLockLog(device, localCountId, onGetLockLogCallback);
    }

    /**
     * add Admin
     *
     * @param device
     * @param userId
     * @param onAddAdminCallback
     */
    public void addAdmin(Device device, String userId, OnAddAdminCallback onAddAdminCallback) {
        mMiddleLayer.addAdmin(device, userId, mAppKey, onAddAdminCallback);
    }

    /**
     * set attribute of advertising and start advertising
     *
     * @param device
     * @param keysUid 要广播的Keyid 列表
     * @param isContinuous 是否继续广播
     * @param workSecond 广播的时长
     */
    public void startLCAdvertising(Device device, int[] keysUid, boolean isContinuous, int workSecond, String userId, String userName) {
        // The recorded variant passes mAppKey, userId and userName so the authorization is
        // uploaded; startLCAdvertisingTest below sends the same keys without the appKey and name.
        mMiddleLayer.authorizeKeyAndRecord(device, keysUid, isContinuous, workSecond, mAppKey, userId, userName);
    }

    public void startLCAdvertisingTest(Device device, int[] keysUid, boolean isContinuous, int workSecond, String userId) {
        mMiddleLayer.authorizeKey(device, keysUid, isContinuous, workSecond, userId);
    }

    public void stopAdvertising() {
        //停止广播
        mMiddleLayer.stopAdvertising();
    }

    public void setOnStartAdvertisingCallback(OnStartAdvertisingCallback onStartAdvertising) {
        // Despite the setter name, this calls startAdvertising on the middle layer with the
        // callback.
        mMiddleLayer.startAdvertising(onStartAdvertising);
    }

    /**
     * void onGetFirmwareVersion
     *
     * @param onGetFirmwareVersion
     */
    public void getFirmwareVersion(OnGetFirmwareVersionCallback onGetFirmwareVersion) {
        mMiddleLayer.getFirmwareVersion(onGetFirmwareVersion);
    }

    /**
     * void onReadGroupId
     *
     * @param onReadGroupId
     */
    public void readGroupId(OnReadGroupIdCallback onReadGroupId) {
        mMiddleLayer.readGroupId(onReadGroupId);
    }

    /**
     * set an array of group id to door Reader in elevator
     *
     * @param data the array which will be send to door Reader in elevator
     * @param onBatchSetDeviceGroupId
     */
    public void setDeviceGroupIdBatch(int[] data, OnBatchSetDeviceGroupIdCallback onBatchSetDeviceGroupId) {
        mMiddleLayer.batchSetDeviceGroupId(data, onBatchSetDeviceGroupId);
    }

    /**
     * @param deviceUsId the doorReader's Address which want to read
     * @param onReadDeviceGroupId
     */
    public void readDeviceGroupId(int deviceUsId, OnReadDeviceGroupIdCallback onReadDeviceGroupId) {
        mMiddleLayer.readDeviceGroupId(deviceUsId, onReadDeviceGroupId);
    }

    /**
     * clear door Reader's group id in elevator
     *
     * @param onClearReadingHeadCommunityGroupId
     */
    public void clearReadingHeadCommunityGroupId(OnClearReadingHeadCommunityGroupId onClearReadingHeadCommunityGroupId) {
        mMiddleLayer.clearReadingHeadGroupId(onClearReadingHeadCommunityGroupId);
    }

    /**
     * set the group id to elevator controller
     *
     * @param groupId the group id which will be sent to elevator controller
     * @param onSetGroupId
     */
    public void setGroupId(long groupId, OnSetGroupIdCallback onSetGroupId) {
        mMiddleLayer.setGroupId(groupId, onSetGroupId);
    }

    /**
     * set floor mode to elevator controller
     *
     * @param group
     * @param floorMode the list of the group's floor
     * @param onSetLiftControllerFloorModeCallback
     */
    public void setLiftControllerFloorMode(int group, int[] floorMode, OnSetLiftControllerFloorModeCallback onSetLiftControllerFloorModeCallback) {
        mMiddleLayer.setLiftControllerFloorMode(group, floorMode, onSetLiftControllerFloorModeCallback);
    }

    /**
     * get floor mode from elevator controller
     *
     * @param group
     * @param onGetLiftControllerFloorMode the mode return from lift controller
     */
    public void getLiftControllerFloorMode(int group, OnGetLiftControllerFloorMode onGetLiftControllerFloorMode) {
        mMiddleLayer.getLiftControllerFloorMode(group, onGetLiftControllerFloorMode);
    }

    /**
     * @param group
     * @param floorMode the list of the group's floor
     * @param onDirectTestCallback
     */
    public void directLiftControllerTest(int group, int[] floorMode, OnLiftControllerDirectTestCallback onDirectTestCallback) {
        mMiddleLayer.directLiftControllerTest(group, floorMode, onDirectTestCallback);
    }

    /**
     * get RSSI threshold from elevator controller
     *
     * @param onLiftControllerThresholdChanged
     */
    public void readLiftControllerRSSIThreshold(OnLiftControllerRSSIThresholdChangedCallback onLiftControllerThresholdChanged) {
        // Named read, but it calls the middle layer's setLiftRssiThreshold with only a callback;
        // the value arrives through the changed-callback.
        mMiddleLayer.setLiftRssiThreshold(onLiftControllerThresholdChanged);
    }

    /**
     * change RSSI threshold from elevator controller
     *
     * @param rssi threshold value
     * @param onLiftControllerThresholdChangedCallback
     */
    public void setLiftControllerRSSIThreshold(int rssi, OnLiftControllerRSSIThresholdChangedCallback onLiftControllerThresholdChangedCallback) {
        mMiddleLayer.changeLiftRssiThreshold(rssi, onLiftControllerThresholdChangedCallback);
    }

    /**
     * get Open Duration from elevator controller
     *
     * @param onOpenDurationChangedCallback
     */
    public void readLiftControllerOpenDuration(OnOpenDurationChangedCallback onOpenDurationChangedCallback) {
        mMiddleLayer.getOpenDuration(onOpenDurationChangedCallback);
    }

    /**
     * change Open Duration time from elevator controller
     *
     * @param duration value which will set to elevator controller
     * @param onOpenDurationChangedCallback
     */
    public void setLiftControllerOpenDuration(int duration, OnOpenDurationChangedCallback onOpenDurationChangedCallback) {
        mMiddleLayer.changeOpenDuration(duration, onOpenDurationChangedCallback);
    }

    /**
     * get Time from elevator controller
     *
     * @param lastConnectedTime the last Connect Time
     * @param onReadLiftControllerTimeCallback
     */
    public void readLiftControllerTime(int lastConnectedTime, OnReadLiftControllerTimeCallback onReadLiftControllerTimeCallback) {
        mMiddleLayer.readLiftControllerTime(lastConnectedTime, onReadLiftControllerTimeCallback);
    }

    /**
     * fix Time difference between controller and phone
     *
     * @param onCalibrateTimeCallback
     */
    public void calibrateTime(OnCalibrateTimeCallback onCalibrateTimeCallback) {
        mMiddleLayer.calibrateTime(onCalibrateTimeCallback);
    }

    /**
     * change open door time from elevator controller
     *
     * @param duration value which will set to elevator controller
     * @param onOpenLockDurationTimeCallback
     */
    public void openLockDoorDuration(long duration,OnOpenLockDurationTimeCallback onOpenLockDurationTimeCallback) {
        mMiddleLayer.setOpenLockDurationTime(duration, onOpenLockDurationTimeCallback);
    }

    public void getDeviceLogOverview(Device device, KeyCountCallback getKeyCountCallback) {
        mMiddleLayer.getLogCount(device, getKeyCountCallback);
    }

    public void getDeviceLog(Device device, int localCountId, LiftLogCallback getLiftLogCallback) {
        mMiddleLayer.getDeviceLog(device, localCountId, getLiftLogCallback);
    }

    public void deleteDeviceLog(Device device, int logIndex, VersionCallback syncVersionCallback) {
        // Deleting a device log goes through syncLock with the log index and reports on a version
        // callback.
        mMiddleLayer.syncLock(device, logIndex, syncVersionCallback);
    }

    //设置起始扇区号
    public void setFirstSectorNumber(int device, int sector, OnFirstSectorNumberCallback onFirstSectorNumber){
        // The first argument is an int passed as device, not a Device object.
        mMiddleLayer.setFirstSectorNumber(device, sector, onFirstSectorNumber);
    }

    //读取起始扇区号
    public void readFirstSectorNumber(OnReadFirstSectorNumberCallback onReadFirstSectorNumber){
        mMiddleLayer.readFirstSectorNumber(onReadFirstSectorNumber);
    }
}
