/*
 * Declares what a lock product implementation offers over Bluetooth LE: connection handling
 * through a BluetoothGatt, a parseResponse entry for data received on a characteristic, and a long
 * list of lock commands. Each command reports through its own Inner*Callback type from the middle
 * package. disconnect, getService, parseResponse, addFingerprintNotify, addCardNotify and
 * addGatewayLog take no key. Every other method also receives an aesKeyStr byte array alongside
 * its arguments.
 */
package com.brarolia.library.interfaces;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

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

public interface LockProduct {

	void disconnect();

	/**
	 * Receives the connected BluetoothGatt, which is the only place this interface is handed the
	 * GATT connection.
	 */
	void getService(BluetoothGatt bluetoothGatt);

	/**
	 * Takes the characteristic and its data bytes as separate arguments.
	 */
	void parseResponse(BluetoothGattCharacteristic characteristic, byte[] data);

	/**
	 * The request and respond forms of card-reader mode have the same shape, a key and a callback,
	 * but use different callback types.
	 */
	void requestEntryCardReaderMode(byte[] aesKeyStr, InnerRequestEntryCardReaderModeCallback innerRequestEntryCardReaderModeCallback);

	void respondEntryCardReaderMode(byte[] aesKeyStr, InnerRespondEntryReaderModeCardCallback innerRespondEntryReaderModeCardCallback);

	/**
	 * addFingerprintNotify, addCardNotify and addGatewayLog take only a callback, with no key and
	 * no other argument.
	 */
	void addFingerprintNotify(InnerAddFingerprintNotifyCallback innerAddFingerprintNotifyCallback);

	void cardStatus(byte[] aesKeyStr, InnerCardStatusCallback innerCardStatusCallback);

	void messageConfirm(byte[] aesKeyStr, InnerMessageConfirmCallback innerMessageConfirmCallback);

	void addCardNotify(InnerAddCardNotifyCallback innerCallback);

	/**
	 * @param lockSystemTime APP系统时间
	 * @param offSet    系统时间由于系统时区的影响，可能差几个小时
	 */
	void calibrateTime(String lockSystemTime, int offSet, byte[] aesKeyStr, InnerCalibrateTimeCallback innerCallback);

	/**
	 * Passes four independent boolean options for card adding in one call.
	 */
	void changeAddCardMode(boolean callStatus, boolean isTampering, boolean isCardEncrypt, boolean isCardRepeat, byte[] aesKeyStr, InnerChangeAddCardModeCallback innerCallback);

	void changeAntiLockAlarm(boolean callStatus, byte[] aesKeyStr, InnerChangeAntiLockAlarmCallback callback);

	/**
	 * The int count is handed through, and its range is not fixed by this interface.
	 */
	void enableAddGateway(int number, byte[] aesKeyStr, InnerEnableAddGatewayCallback callback);

	void getLockInfo(byte[] aesKeyStr, InnerGetLockInfoCallback innerCallback);

	/**
	 * The account is given as a String accId, with the boolean newA beside it.
	 */
	void addLockAdmin(boolean newA, String accId, byte[] aesKeyStr, InnerAddAdminCallback innerCallback);

	/**
	 * 设置-查询锁状态
	 */
	void getLockState(byte[] aesKeyStr, InnerGetLockStateCallback innerCallback);

	/**
	 * The card ID is passed as raw bytes, not as a hex string.
	 */
	void addCard(byte[] cardID, byte[] aesKeyStr, InnerAddCardCallback innerCallback);

	/**
	 * Four boolean mode flags are passed together, and nothing here stops more than one being
	 * true.
	 */
	void changeAddFingerprintManagement(boolean modeA, boolean modePwd, boolean modeB, boolean modeNone, byte[] aesKeyStr, InnerChangeAddFingerprintManagementCallback callback);

	/**
	 * The password travels as a String, together with three boolean flags for open type, temporary
	 * status and timestamp update.
	 */
	void addLockPassword(boolean openType, boolean isTmp, boolean isUpdateTimestamp, String password, byte[] aesKeyStr, InnerAddLockPasswordCallback callback);

	void addGatewayLog(InnerAddGatewayLogCallback innerCallback);

	void restoreFactorySetting(byte[] aesKeyStr, InnerRestoreFactorySettingCallback callback);

	void getKeyCount(byte[] aesKeyStr, InnerGetKeyCountCallback callback);

	/**
	 * getKeyInfo and deleteKey both address a key by type and index, and getKeyInfo also takes a
	 * position.
	 */
	void getKeyInfo(int type, int index, int position, byte[] aesKeyStr, InnerGetKeyInfoCallback callback);

	void deleteKey(int type, int index, byte[] aesKeyStr, InnerDeleteKeyCallback callback);

	void reset(byte[] aesKeyStr, InnerResetCallback callback);

	void userUnlock(byte[] aesKeyStr, InnerUserUnlockCallback callback);

	/**
	 * updateTime takes an explicit int time, while updateTime10S and updateTime240S take none. All
	 * three report through InnerUpdateTimeCallback.
	 */
	void updateTime(int time, byte[] aesKeyStr, InnerUpdateTimeCallback callback);

	void updateTime10S(byte[] aesKeyStr, InnerUpdateTimeCallback callback);

	void updateTime240S(byte[] aesKeyStr, InnerUpdateTimeCallback callback);

	/**
	 * 清除全部IC卡
	 */
	void clearCard(byte[] aesKeyStr, InnerClearCardCallback callback);

	/**
	 * 设置常开模式
	 *
	 * @param isOeaModeOpen   常开模式开关
	 */
	void changeNormalOpen(boolean isOeaModeOpen, byte[] aesKeyStr, InnerChangeNormalOpenCallback innerCallback);

	/**
	 * 设置开锁提示音
	 *
	 * @param isNoticeSoundOpen 提示音开关
	 */
	void changeOpenTone(boolean isNoticeSoundOpen, byte[] aesKeyStr, InnerChangeOpenToneCallback innerCallback);

	/**
	 * Takes a single int key plus the aesKeyStr array.
	 */
	void locationCode(int key, byte[] aesKeyStr, InnerLocationCodeCallback callback);

	/**
	 * 修改密码
	 *
	 * @param id          密码ID
	 * @param oldPassword 旧密码
	 * @param newPassword 新密码
	 * @param callback    回调
	 */
	void changePassword(int id, String oldPassword, String newPassword, byte[] aesKeyStr, InnerChangePasswordCallback callback);

	//修改电子锁/机械锁开关
	void changeElectronicLock(boolean isSwitch, byte[] aesKeyStr, InnerChangeElectronicLockCallback callback);

	/**
	 * The use state is given as an int, and its allowed values are not defined here.
	 */
	void changeLockUseState(int state,byte[] aesKeyStr, InnerChangeLockUseStateCallback callback);

	/**
	 * clearCard and clearCardV2 have the same parameters but report through different callback
	 * types.
	 */
	void clearCardV2(byte[] aesKeyStr,InnerClearCardV2Callback callback);

	/**
	 * The V2 card entry is passed as a V2KeyV0Data object together with an int sin.
	 */
	void addCardV2KeyV0(int sin,V2KeyV0Data data,byte[] aesKeyStr, InnerAddCardV2KeyV0Callback callback);

	/**
	 * Two lookups for a V2 card key: one by index alone, and one by NFC id plus index.
	 */
	void readCardV2KeyV0ByIndex(int index,byte[] aesKeyStr, InnerReadCardV2KeyV0ByIndexCallback callback);

	void readCardV2KeyV0ByNFCID(int id,int index,byte[] aesKeyStr, InnerReadCardV2KeyV0ByNFCIDCallback callback);

	/**
	 * The only method that takes an array of ints (nfcIds), next to three int status values.
	 */
	void initCardV2(int result,int cardStatus,int availableKeyStatus,int[] nfcIds,byte[] aesKeyStr, InnerInitCardV2Callback callback);

	/**
	 * Same parameters and callback type as calibrateTime.
	 */
	void factoryCalibrateTime(String lockSystemTime, int offSet, byte[] aesKeyStr, InnerCalibrateTimeCallback innerCallback);

	void enableGatewaySearch(int sec,byte[] aesKeyStr, InnerEnableGatewaySearchCallback callback);

	/**
	 * Both open-duration commands take a long and share InnerOpenLockDurationTimeCallback, and
	 * differ only in the unit their names give (1 s or 100 ms).
	 */
	void openLockDuration1S(long sec,byte[] aesKeyStr, InnerOpenLockDurationTimeCallback callback);

	void openLockDuration100MS(long sec,byte[] aesKeyStr, InnerOpenLockDurationTimeCallback callback);

}
