package com.brarolia.library.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.c.BleCommands;
import com.brarolia.library.core.AccessLogCallback;
import com.brarolia.library.core.AckStatusCallback;
import com.brarolia.library.callback.AddCardCallback;
import com.brarolia.library.core.AddCardModeCallback;
import com.brarolia.library.core.AntiLockAlarmCallback;
import com.brarolia.library.core.CardNotifyListener;
import com.brarolia.library.core.ChangePasswordCallback;
import com.brarolia.library.core.ClearCardCallback;
import com.brarolia.library.core.ClearGroupCallback;
import com.brarolia.library.core.ConfigCallback;
import com.brarolia.library.core.CountCallback;
import com.brarolia.library.callback.DeleteLogCallback;
import com.brarolia.library.core.DeviceCountCallback;
import com.brarolia.library.core.DeviceEventCallback;
import com.brarolia.library.core.DeviceGroupCallback;
import com.brarolia.library.core.DeviceInfoCallback;
import com.brarolia.library.callback.DeviceLogCallback;
import com.brarolia.library.callback.DeviceLogCountCallback;
import com.brarolia.library.core.ElectronicLockCallback;
import com.brarolia.library.callback.EntryCardCallback;
import com.brarolia.library.callback.EntryCardVerifyCallback;
import com.brarolia.library.core.ErrorCallback2;
import com.brarolia.library.callback.EventCallback;
import com.brarolia.library.core.FingerprintModeCallback;
import com.brarolia.library.core.FingerprintNotifyCallback;
import com.brarolia.library.core.GroupCallback;
import com.brarolia.library.core.GroupIdCallback;
import com.brarolia.library.core.GroupIdCallback2;
import com.brarolia.library.callback.InitCardCallback;
import com.brarolia.library.core.KeyCallback;
import com.brarolia.library.core.KeyGroupCallback;
import com.brarolia.library.core.KeyListCallback;
import com.brarolia.library.core.LiftCallback;
import com.brarolia.library.core.LockCommandCallback;
import com.brarolia.library.core.LockLogCallback;
import com.brarolia.library.core.LogCallback;
import com.brarolia.library.core.LongRecordCallback;
import com.brarolia.library.core.ModeCallback;
import com.brarolia.library.core.NameCallback;
import com.brarolia.library.core.NormalOpenCallback;
import com.brarolia.library.core.OpenToneCallback;
import com.brarolia.library.core.PasswordCallback;
import com.brarolia.library.core.ReadCallback;
import com.brarolia.library.core.RssiThresholdCallback;
import com.brarolia.library.core.SectorCallback;
import com.brarolia.library.core.SettingCallback;
import com.brarolia.library.core.StatusCallback;
import com.brarolia.library.core.StatusReadCallback;
import com.brarolia.library.core.TimeCallback;
import com.brarolia.library.callback.UnlockCallback;
import com.brarolia.library.core.UseStateCallback;
import com.brarolia.library.callback.ValueCallback;
import com.brarolia.library.core.WriteCallback;
import com.brarolia.library.b.Config2;
import com.brarolia.library.http.util.ByteStrings;
import com.brarolia.library.keystore.ErrorMessages;
import com.brarolia.library.keystore.StatusMessages;
import com.brarolia.library.module.DeviceLog;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LockLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class BleLockController implements BleCommands {
    private byte[] cipherKey;
    private byte[] bindKey;
    private byte[] bindResponse;
    private byte[] keyBytes4;
    private int locationCode;
    private int keyIndex;
    private int keyId;
    private int keyLimit;
    private int lockUseState;
    private int keyType;
    private String password;
    private int disconnectTime;
    private String newPassword;
    private String newPassword2;
    private int gatewayId;
    private int searchTimeout;
    LockCommandCallback listener1;
    private GroupCallback groupCallback;
    private ModeCallback modeCallback;
    private NormalOpenCallback normalOpenCallback;
    private ElectronicLockCallback electronicLockCallback;
    private OpenToneCallback openToneCallback;
    private UseStateCallback useStateCallback;
    private AntiLockAlarmCallback antiLockAlarmCallback;
    private PasswordCallback passwordCallback;
    private AddCardModeCallback addCardModeCallback;
    private FingerprintModeCallback fingerprintModeCallback;
    private KeyGroupCallback keyGroupCallback;
    private KeyCallback keyCallback;
    private KeyListCallback keyListCallback;
    private LiftCallback liftCallback;
    private ChangePasswordCallback changePasswordCallback;
    private FingerprintNotifyCallback fingerprintNotifyCallback;
    private CardNotifyListener cardNotifyListener;
    private WriteCallback writeCallback;
    private ValueCallback valueCallback;
    private StatusCallback statusCallback;
    private EventCallback eventCallback;
    private TimeCallback timeCallback;
    private LockLogCallback lockLogCallback;
    private DeviceLogCountCallback deviceLogCountCallback;
    private DeviceLogCallback deviceLogCallback;
    private DeleteLogCallback deleteLogCallback;
    private int firstSector;
    private int secondSector;
    private int deviceGroupFlag;
    private int deviceGroupId;
    private int deviceGroupIndex;
    private long communityGroupId;
    private int directFloorMode;
    private int[] directFloors;
    private int rssiOperation;
    private int rssiThreshold;
    private int floorMode;
    private int[] floorArray;
    private int floorModeQuery;
    private int openDurationOperation;
    private int openDuration;
    private int liftTimeParam;
    private EntryCardCallback entryCardCallback;
    private EntryCardVerifyCallback entryCardVerifyCallback;
    private AckStatusCallback doorTimeCallback;
    private AddCardCallback addCardCallback;
    private ClearCardCallback clearCardCallback;
    private DeviceEventCallback deviceEventCallback;
    private InitCardCallback initCardCallback;
    private StatusReadCallback openLockCallback;
    private ReadCallback locationCodeCallback;
    private ErrorCallback2 liftModeCallback;
    BluetoothGattCharacteristic commandCharacteristic;
    private SectorCallback sectorCallback;
    private DeviceGroupCallback deviceGroupCallback;
    private SettingCallback deviceGroupIdCallback;
    private GroupIdCallback groupIdCallback;
    private ClearGroupCallback clearGroupCallback;
    private ConfigCallback directFloorCallback;
    private RssiThresholdCallback rssiCallback;
    private NameCallback firmwareCallback;
    private LongRecordCallback communityGroupIdCallback;
    private GroupIdCallback2 floorModeCallback;
    private DeviceCountCallback liftFloorModeCallback;
    private LogCallback floorDurationCallback;
    private AccessLogCallback liftClockCallback;
    DeviceInfoCallback callback;
    UnlockCallback unlockCallback;
    int commandState;
    int expectedResponse;
    byte[] packetBuffer;
    protected CountCallback listener;
    private BluetoothGatt gatt;
    private boolean connected;
    private long timestamp;
    private int counter;
    private byte[] deviceSecret;
    private final boolean debug = Config2.enabled;
    int cardType = 0;
    int cardPart = 0;
    private long openLockTime = 0L;
    private boolean normalOpen = false;
    private boolean electronicReverseLock = false;
    private boolean openTone = false;
    private boolean antiLockAlarm = false;
    private boolean addCardMode = false;
    private boolean fingerprintMode = false;
    private boolean modeFlagM = false;
    private boolean modeFlagN = false;
    private boolean modeFlagO = false;
    private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> writeQueue = new LinkedList<>();
    Encryptor codec = new Encryptor();
    byte[] emptyKeyA = new byte[0];
    byte[] lastData = new byte[0];
    byte[] cachedData = new byte[0];
    byte[] pendingData = new byte[0];
    private boolean busy = false;
    boolean identityChecked = false;

    @Override
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (debug) {
            HexLogger.log("\u84dd\u7259\u8fd4\u56de", data);
        }
        // Frames from this characteristic are replies to commands this class sent. They are
        // decoded according to commandState. Frames from the fff3 characteristic below are
        // unsolicited status notifications and do not depend on commandState.
        if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            byte[] decrypted;
            // commandState picks the parser for the next reply, so it must already name the
            // command just sent. State 10 is the identity-check step. After it succeeds,
            // expectedResponse decides which request goes out next and which state to enter. For
            // most requests that state is expectedResponse minus 100, so 127 becomes 27. The
            // exceptions are 110 → 11, 115 → 17 and 116 → 18.
            switch (commandState) {
                case 10: {
                    // identity verification response; on success the pending request is sent
                    identityChecked = true;
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u9a8c\u8bc1\u8eab\u4efd\u7684\u56de\u8c03");
                    int code = codec.parseCode(data);
                    // The check only succeeds when the frame is exactly 20 bytes and parseCode
                    // returns 0. Any other length or code goes to the failure branch, which passes
                    // the raw code to the waiting callback.
                    if (data.length == 20 && code == 0) {
                        // The key read here replaces emptyKeyA. Every later decode in this method
                        // uses that key, so a reply that arrives before this step is decoded with
                        // the previous key.
                        emptyKeyA = codec.readKey(data);
                        switch (expectedResponse) {
                            case 110:
                                sendAddAdmin();
                                commandState = 11;
                                break;
                            case 115:
                                commandState = 17;
                                finishBind();
                                break;
                            case 116:
                                requestBattery();
                                commandState = 18;
                                break;
                            case 119:
                                // Requests 119 and 120 both send the open-lock command but end in
                                // different states. This switch has no case for state 19, so a
                                // reply received in that state reaches default and produces no
                                // callback.
                                sendOpenLock();
                                commandState = 19;
                                break;
                            case 120:
                                sendOpenLock();
                                commandState = 20;
                                break;
                            case 121:
                                requestEntryCard();
                                commandState = 21;
                                break;
                            case 122:
                                responseEntryCard();
                                commandState = 22;
                                break;
                            case 125:
                                sendAddCard();
                                commandState = 25;
                                break;
                            case 126:
                                sendClearCard();
                                commandState = 26;
                                break;
                            case 127:
                                sendOpenLockDuration1S(openLockTime);
                                commandState = 27;
                                break;
                            case 128:
                                sendOpenLockDuration100MS(openLockTime);
                                commandState = 28;
                                break;
                            case 129:
                                sendLocationCode(locationCode);
                                commandState = 29;
                                break;
                            case 130:
                                sendReset();
                                commandState = 30;
                                break;
                            case 131:
                                sendGetLockInfo();
                                commandState = 31;
                                break;
                            case 132:
                                sendGetLockState();
                                commandState = 32;
                                break;
                            case 133:
                                sendChangeNormalOpen(normalOpen);
                                commandState = 33;
                                break;
                            case 134:
                                sendChangeElectronicReverseLock(electronicReverseLock);
                                commandState = 34;
                                break;
                            case 135:
                                sendChangeOpenTone(openTone);
                                commandState = 35;
                                break;
                            case 136:
                                sendChangeLockUseState(lockUseState);
                                commandState = 36;
                                break;
                            case 137:
                                sendAddLockPassword(modeFlagM, modeFlagN, modeFlagO, password);
                                commandState = 37;
                                break;
                            case 138:
                                sendChangeAddCardMode(addCardMode, modeFlagM, modeFlagN, modeFlagO);
                                commandState = 38;
                                break;
                            case 139:
                                sendChangeFingerprintMode(fingerprintMode, modeFlagM, modeFlagN, modeFlagO);
                                commandState = 39;
                                break;
                            case 140:
                                sendDeleteKey(keyType, keyIndex);
                                commandState = 40;
                                break;
                            case 141:
                                sendGetKeyCount();
                                commandState = 41;
                                break;
                            case 142:
                                sendGetKeyInfo(keyIndex, keyId, keyLimit);
                                commandState = 42;
                                break;
                            case 143:
                                sendRestoreFactorySetting();
                                commandState = 43;
                                break;
                            case 144:
                                sendMessageConfirm();
                                commandState = 44;
                                break;
                            case 145:
                                sendUpdateTime(disconnectTime);
                                commandState = 45;
                                break;
                            case 146:
                                sendChangePassword(keyType, newPassword, newPassword2);
                                commandState = 46;
                                break;
                            case 147:
                                sendChangeAntiLockAlarm(antiLockAlarm);
                                commandState = 47;
                                break;
                            case 148:
                                sendEnableAddGateway(gatewayId);
                                commandState = 48;
                                break;
                            case 149:
                                sendGatewaySearch(searchTimeout);
                                commandState = 49;
                                break;
                            case 150:
                                sendGetLockLog();
                                commandState = 50;
                                break;
                            case 151:
                                sendGetLockLogOverview();
                                commandState = 51;
                                break;
                            case 160:
                                sendInitCard(cardType);
                                commandState = 60;
                                break;
                            case 161:
                                sendInitCardPartly(cardType, cardPart);
                                commandState = 61;
                                break;
                            case 162:
                                sendGetDeviceLog();
                                commandState = 62;
                                break;
                            case 163:
                                sendGetDeviceLogOverview();
                                commandState = 63;
                                break;
                            case 164:
                                sendDeleteDeviceLog();
                                commandState = 64;
                                break;
                            case 165:
                                sendSetFirstSectorNumber(firstSector, secondSector);
                                commandState = 65;
                                break;
                            case 166:
                                sendReadFirstSectorNumber();
                                commandState = 66;
                                break;
                            case 167:
                                sendSetDeviceGroupId(deviceGroupFlag, deviceGroupId);
                                commandState = 67;
                                break;
                            case 168:
                                sendGetDeviceGroupId(deviceGroupIndex);
                                commandState = 68;
                                break;
                            case 169:
                                sendDirectFloorTest(directFloorMode, directFloors);
                                commandState = 69;
                                break;
                            case 170:
                                sendGetFirmwareVersion();
                                commandState = 70;
                                break;
                            case 171:
                                sendReadGroupId();
                                commandState = 71;
                                break;
                            case 172:
                                sendSetLiftControllerFloorMode(floorMode, floorArray);
                                commandState = 72;
                                break;
                            case 173:
                                sendGetLiftControllerFloorMode(floorModeQuery);
                                commandState = 73;
                                break;
                            case 174:
                                sendOperateOpenFloorDuration(openDurationOperation, openDuration);
                                commandState = 74;
                                break;
                            case 175:
                                sendReadLiftControllerTime(liftTimeParam);
                                commandState = 75;
                                break;
                            case 176:
                                sendOpenLockDuration(openLockTime);
                                commandState = 76;
                                break;
                            case 177:
                                sendOperateRssiThreshold(rssiOperation, rssiThreshold);
                                commandState = 77;
                                break;
                            case 178:
                                sendSetGroupId(communityGroupId);
                                commandState = 78;
                                break;
                            case 179:
                                sendClearReadingHeadGroupId();
                                commandState = 79;
                                break;
                            default:
                                break;
                        }
                    } else {
                        if (debug)
                            Log.i("SunLock", "parseResponse: \u8eab\u4efd\u9a8c\u8bc1\u5931\u8d25");
                        // Each pending request gets its own failure report, filled with
                        // placeholders such as -1, 0, "" or null. Requests 119 and 162–164 have no
                        // entry here, so a failed identity check for them produces no callback.
                        switch (expectedResponse) {
                            case 110:
                                if (callback != null)
                                    callback.onDeviceInfo(code, ErrorMessages.getMessage(code), "", "", null, "", -1);
                                break;
                            case 115:
                                if (listener1 != null)
                                    listener1.onLockCommand(code, ErrorMessages.getMessage(code));
                                break;
                            case 116:
                                if (listener != null)
                                    listener.onCount(code, ErrorMessages.getMessage(code), -1);
                                break;
                            case 160:
                            case 161:
                                if (initCardCallback != null)
                                    initCardCallback.onInitCard(code, ErrorMessages.getMessage(code));
                                break;
                            case 120:
                                if (unlockCallback != null)
                                    unlockCallback.onUnlock(code, ErrorMessages.getMessage(code), 0);
                                break;
                            case 121:
                                if (entryCardCallback != null)
                                    entryCardCallback.onEntryCard(code, ErrorMessages.getMessage(code), null);
                                break;
                            case 122:
                                if (entryCardVerifyCallback != null)
                                    entryCardVerifyCallback.onEntryCardVerify(code, ErrorMessages.getMessage(code));
                                break;
                            case 125:
                                if (addCardCallback != null)
                                    addCardCallback.onAddCard(code, ErrorMessages.getMessage(code));
                                break;
                            case 126:
                                if (clearCardCallback != null)
                                    clearCardCallback.onClearCard(code, ErrorMessages.getMessage(code));
                                break;
                            case 127:
                            case 128:
                            case 176:
                                if (openLockCallback != null)
                                    openLockCallback.onStatusRead(code, ErrorMessages.getMessage(code));
                                break;
                            case 129:
                                if (locationCodeCallback != null)
                                    locationCodeCallback.onRead(code, ErrorMessages.getMessage(code));
                                break;
                            case 130:
                                if (liftModeCallback != null)
                                    liftModeCallback.onError(code, ErrorMessages.getMessage(code));
                                break;
                            case 131:
                                if (groupCallback != null)
                                    groupCallback.onGroup(code, ErrorMessages.getMessage(code), 0, null, null, 0);
                                break;
                            case 132:
                                if (modeCallback != null)
                                    modeCallback.onMode(code, ErrorMessages.getMessage(code), 0, 0, 0, 0);
                                break;
                            case 133:
                                if (normalOpenCallback != null)
                                    normalOpenCallback.onNormalOpen(code, ErrorMessages.getMessage(code));
                                break;
                            case 134:
                                if (electronicLockCallback != null)
                                    electronicLockCallback.onElectronicLock(code, ErrorMessages.getMessage(code));
                                break;
                            case 135:
                                if (openToneCallback != null)
                                    openToneCallback.onOpenTone(code, ErrorMessages.getMessage(code));
                                break;
                            case 136:
                                if (useStateCallback != null)
                                    useStateCallback.onUseState(code, ErrorMessages.getMessage(code));
                                break;
                            case 137:
                                if (passwordCallback != null)
                                    passwordCallback.onPassword(code, ErrorMessages.getMessage(code), 0);
                                break;
                            case 138:
                                if (addCardModeCallback != null)
                                    addCardModeCallback.onAddCardMode(code, ErrorMessages.getMessage(code));
                                break;
                            case 139:
                                if (fingerprintModeCallback != null)
                                    fingerprintModeCallback.onFingerprintMode(code, ErrorMessages.getMessage(code), 0);
                                break;
                            case 140:
                                if (keyGroupCallback != null)
                                    keyGroupCallback.onKeyGroup(code, ErrorMessages.getMessage(code));
                                break;
                            case 141:
                                if (keyCallback != null)
                                    keyCallback.onKey(code, ErrorMessages.getMessage(code), 0, 0, 0);
                                break;
                            case 142:
                                if (keyListCallback != null)
                                    keyListCallback.onKeyList(code, ErrorMessages.getMessage(code), 0, null);
                                break;
                            case 143:
                                if (liftCallback != null)
                                    liftCallback.onLift(code, ErrorMessages.getMessage(code));
                                break;
                            case 144:
                                if (writeCallback != null)
                                    writeCallback.onWrite(code, ErrorMessages.getMessage(code));
                                break;
                            case 145:
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(code, ErrorMessages.getMessage(code));
                                break;
                            case 146:
                                if (changePasswordCallback != null)
                                    changePasswordCallback.onChangePassword(code, ErrorMessages.getMessage(code));
                                break;
                            case 147:
                                if (antiLockAlarmCallback != null)
                                    antiLockAlarmCallback.onAntiLockAlarm(code, ErrorMessages.getMessage(code));
                                break;
                            case 148:
                                if (valueCallback != null)
                                    valueCallback.onValue(code, ErrorMessages.getMessage(code));
                                break;
                            case 149:
                                if (statusCallback != null)
                                    statusCallback.onStatus(code, ErrorMessages.getMessage(code));
                                break;
                            case 150:
                                if (lockLogCallback != null)
                                    lockLogCallback.onLockLog(code, ErrorMessages.getMessage(code), null);
                                break;
                            case 151:
                                if (timeCallback != null)
                                    timeCallback.onTime(code, ErrorMessages.getMessage(code), 0L, 0L);
                                break;
                            case 165:
                            case 166:
                                if (sectorCallback != null)
                                    sectorCallback.onSector(code, ErrorMessages.getMessage(code), -1, -1);
                                break;
                            case 167:
                                if (deviceGroupCallback != null)
                                    deviceGroupCallback.onDeviceGroup(code, ErrorMessages.getMessage(code));
                                break;
                            case 168:
                                if (deviceGroupIdCallback != null)
                                    deviceGroupIdCallback.onSetting(code, ErrorMessages.getMessage(code), -1, -1);
                                break;
                            case 169:
                                if (directFloorCallback != null)
                                    directFloorCallback.onConfig(code, ErrorMessages.getMessage(code));
                                break;
                            case 170:
                                if (firmwareCallback != null)
                                    firmwareCallback.onName(code, ErrorMessages.getMessage(code), "");
                                break;
                            case 171:
                                if (communityGroupIdCallback != null)
                                    communityGroupIdCallback.onLongRecord(code, ErrorMessages.getMessage(code), -1L);
                                break;
                            case 172:
                                if (floorModeCallback != null)
                                    floorModeCallback.onGroupId(code, ErrorMessages.getMessage(code));
                                break;
                            case 173:
                                if (liftFloorModeCallback != null)
                                    liftFloorModeCallback.onDeviceCount(code, ErrorMessages.getMessage(code), -1);
                                break;
                            case 174:
                                if (floorDurationCallback != null)
                                    floorDurationCallback.onLog(code, ErrorMessages.getMessage(code), -1);
                                break;
                            case 175:
                                if (liftClockCallback != null)
                                    liftClockCallback.onAccessLog(code, ErrorMessages.getMessage(code), -1, -1L);
                                break;
                            case 177:
                                if (rssiCallback != null)
                                    rssiCallback.onRssiThreshold(code, ErrorMessages.getMessage(code), -1);
                                break;
                            case 178:
                                if (groupIdCallback != null)
                                    groupIdCallback.onSetGroupId(code, ErrorMessages.getMessage(code));
                                break;
                            case 179:
                                if (clearGroupCallback != null)
                                    clearGroupCallback.onClearGroup(code, ErrorMessages.getMessage(code));
                                break;
                            default:
                                break;
                        }
                    }
                    break;
                }

                case 11:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u6dfb\u52a0\u7ba1\u7406\u5458\u4e4b\u540e\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check \u6210\u529f");
                        // If a reply has a different two-byte header, it is dropped without any
                        // callback. The same rule applies in every state below.
                        if (decrypted[0] == (byte) 0x02 && decrypted[1] == (byte) 0x01) {
                            // Only this byte decides whether binding is accepted. Values up to 16
                            // continue; anything larger is reported as -100. On success the same
                            // byte is later passed on as the last onDeviceInfo argument.
                            if (decrypted[2] <= 16) {
                                if (debug) {
                                    Log.i("SunLock", "\u7ed1\u5b9a\u6210\u529f");
                                }
                                // With a live connection, binding continues through states 117 and
                                // 118. Those steps collect the device secret and the cipher key
                                // before anything is reported. Without a connection the result is
                                // reported at once, and the secret field is left as "".
                                if (connected) {
                                    prepareBind();
                                    // bindKey and bindResponse are held until state 118 completes,
                                    // because the final onDeviceInfo call is built from them.
                                    bindKey = codec.extract(data, decrypted);
                                    bindResponse = decrypted;
                                    commandState = 117;
                                } else {
                                    if (callback != null)
                                        callback.onDeviceInfo(0, ErrorMessages.getMessage(0), "", "", codec.extract(data, decrypted), "", decrypted[2]);
                                    finishBind();
                                }
                            } else {
                                notifyError(-100);
                                if (debug)
                                    Log.i("SunLock", "\u7ed1\u5b9a\u5931\u8d25");
                            }
                        }
                    } else {
                        notifyError(-115);
                    }
                    break;

                case 17:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u6821\u9a8c\u65f6\u95f4\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check \u6210\u529f");
                        if (decrypted[0] == (byte) 0x03 && decrypted[1] == (byte) 0x01) {
                            // In every reply, byte 2 is the status. A value of 0 is success; any
                            // other value is mapped through convertCode before being reported.
                            if (decrypted[2] == 0) {
                                if (listener1 != null)
                                    listener1.onLockCommand(0, ErrorMessages.getMessage(0));
                            } else {
                                if (listener1 != null)
                                    listener1.onLockCommand(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 18:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u83b7\u53d6\u7535\u91cf\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check \u6210\u529f");
                        if (decrypted[0] == (byte) 0x01 && decrypted[1] == (byte) 0x04) {
                            if (decrypted[2] == 0) {
                                if (listener != null)
                                    listener.onCount(0, ErrorMessages.getMessage(0), decrypted[3]);
                            } else {
                                if (listener != null)
                                    listener.onCount(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1);
                            }
                        }
                    }
                    break;

                case 117:
                    decrypted = codec.decode(data, emptyKeyA);
                    if (codec.verify(data, decrypted)) {
                        // Stage one of the secret exchange expects the header 5,1. Its payload
                        // becomes deviceSecret, and the state then moves to 118.
                        if (decrypted[0] == 5 && decrypted[1] == 1) {
                            deviceSecret = codec.extract(data, decrypted);
                            startVerify();
                            commandState = 118;
                        } else {
                            notifyError(-117);
                        }
                    }
                    break;

                case 118:
                    decrypted = codec.decode(data, emptyKeyA);
                    if (codec.verify(data, decrypted)) {
                        if (decrypted[0] == 5 && decrypted[1] == 2) {
                            cipherKey = codec.extract(data, decrypted);
                            if (callback != null) {
                                // The reported hex string is deviceSecret decrypted with
                                // cipherKey. Both must have come from this same bind sequence, in
                                // states 117 and 118.
                                callback.onDeviceInfo(0, ErrorMessages.getMessage(0), "", "", bindKey, ByteStrings.toHexString(codec.decrypt(deviceSecret, cipherKey)), bindResponse[2]);
                            }
                        } else {
                            notifyError(-117);
                        }
                    }
                    break;

                case 20:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u666e\u901a\u7528\u6237\u5f00\u95e8\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check6 \u6210\u529f");
                        if (decrypted[0] == 1 && decrypted[1] == 1) {
                            if (decrypted[2] == 0) {
                                if (unlockCallback != null)
                                    unlockCallback.onUnlock(0, ErrorMessages.getMessage(0), 0);
                            } else {
                                if (unlockCallback != null)
                                    unlockCallback.onUnlock(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0);
                            }
                        }
                    }
                    break;

                case 21:
                    if (debug)
                        Log.i("SunLock", "requestEntryCard: \u6536\u5230\u8bf7\u6c42\u8fdb\u5165\u53d1\u5361\u6a21\u5f0f\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check7 \u6210\u529f");
                        if (decrypted[0] == 8 && decrypted[1] == 2) {
                            if (decrypted[2] == 0) {
                                if (entryCardCallback != null)
                                    entryCardCallback.onEntryCard(0, ErrorMessages.getMessage(0), codec.extract(data, decrypted));
                            } else {
                                if (entryCardCallback != null)
                                    entryCardCallback.onEntryCard(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), null);
                            }
                        }
                    }
                    break;

                case 22:
                    if (debug)
                        Log.i("SunLock", "responseEntryCard: \u6536\u5230\u9a8c\u8bc1\u53d1\u5361\u6a21\u5f0f\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check8 \u6210\u529f");
                        if (decrypted[0] == 8 && decrypted[1] == 3) {
                            if (decrypted[2] == 0) {
                                if (entryCardVerifyCallback != null)
                                    entryCardVerifyCallback.onEntryCardVerify(0, ErrorMessages.getMessage(0));
                            } else {
                                if (entryCardVerifyCallback != null)
                                    entryCardVerifyCallback.onEntryCardVerify(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                // States 23, 24 and 45 all expect the header 07 04 and all report to
                // doorTimeCallback. Only the state tells them apart.
                case 23:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u4fee\u653910s\u65f6\u95f4");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check9 \u6210\u529f");
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x04) {
                            if (decrypted[2] == 0) {
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(0, ErrorMessages.getMessage(0));
                            } else {
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 24:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u4fee\u6539240s\u65f6\u95f4");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check10 \u6210\u529f");
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x04) {
                            if (decrypted[2] == 0) {
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(0, ErrorMessages.getMessage(0));
                            } else {
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 25:
                    if (debug)
                        Log.i("SunLock", "addCard: \u53d1\u5361\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check11 \u6210\u529f");
                        if (decrypted[0] == 8 && decrypted[1] == 7) {
                            if (decrypted[2] == 0) {
                                if (addCardCallback != null)
                                    addCardCallback.onAddCard(0, ErrorMessages.getMessage(0));
                            } else {
                                if (addCardCallback != null)
                                    addCardCallback.onAddCard(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 26:
                    if (debug)
                        Log.i("SunLock", "clearCard: \u6e05\u7a7a\u5361\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check12 \u6210\u529f");
                        if (decrypted[0] == 8 && decrypted[1] == 6) {
                            if (decrypted[2] == 0) {
                                if (clearCardCallback != null)
                                    clearCardCallback.onClearCard(0, ErrorMessages.getMessage(0));
                            } else {
                                if (clearCardCallback != null)
                                    clearCardCallback.onClearCard(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 27:
                    if (debug)
                        Log.i("SunLock", "openLockDuration1S: \u5f00\u9501\u6301\u7eed1s\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check13 \u6210\u529f");
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x05) {
                            if (decrypted[2] == 0) {
                                if (openLockCallback != null)
                                    openLockCallback.onStatusRead(0, ErrorMessages.getMessage(0));
                            } else {
                                if (openLockCallback != null)
                                    openLockCallback.onStatusRead(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 28:
                    if (debug)
                        Log.i("SunLock", "openLockDuration100MS: \u5f00\u9501\u6301\u7eed100ms\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check14 \u6210\u529f");
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x07) {
                            if (decrypted[2] == 0) {
                                if (openLockCallback != null)
                                    openLockCallback.onStatusRead(0, ErrorMessages.getMessage(0));
                            } else {
                                if (openLockCallback != null)
                                    openLockCallback.onStatusRead(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 29:
                    if (debug)
                        Log.i("SunLock", "locationCode: \u66f4\u6539\u5730\u5740\u7f16\u53f7\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check15 \u6210\u529f");
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x08) {
                            if (decrypted[2] == 0) {
                                if (locationCodeCallback != null)
                                    locationCodeCallback.onRead(0, ErrorMessages.getMessage(0));
                            } else {
                                if (locationCodeCallback != null)
                                    locationCodeCallback.onRead(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 30:
                    if (debug)
                        Log.i("SunLock", "reset: \u91cd\u542f");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check16 \u6210\u529f");
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x0b) {
                            if (decrypted[2] == 0) {
                                if (liftModeCallback != null)
                                    liftModeCallback.onError(0, ErrorMessages.getMessage(0));
                            } else {
                                if (liftModeCallback != null)
                                    liftModeCallback.onError(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 31:
                    if (debug)
                        Log.i("SunLock", "getLockInfo: \u83b7\u53d6\u9501\u8bbe\u5907\u4fe1\u606f\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check17 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x01) {
                            if (decrypted[2] == 0) {
                                // Reply layout: bytes 3–4 hold the device number, 5–6 the software
                                // digits, 7–8 the hardware digits and 9 the capability byte.
                                byte[] mByts = new byte[2];
                                System.arraycopy(decrypted, 3, mByts, 0, mByts.length);
                                int deviceNumber = ByteStrings.toInt(mByts);
                                System.arraycopy(decrypted, 5, mByts, 0, mByts.length);
                                String deviceSoftware = ByteStrings.toDigits(mByts);
                                String deviceSoftwareStr = "";
                                // A dot is placed between the digits. For example, the digits
                                // "123" give "1.2.3" once the trailing dot is removed below.
                                for (int tmpIndex = 0; tmpIndex < deviceSoftware.length(); tmpIndex++) {
                                    deviceSoftwareStr = deviceSoftwareStr + deviceSoftware.charAt(tmpIndex) + ".";
                                }
                                // This removes the trailing dot. If the digit string is empty, the
                                // length is -1 here and substring throws.
                                deviceSoftwareStr = deviceSoftwareStr.substring(0, deviceSoftwareStr.length() - 1);
                                System.arraycopy(decrypted, 7, mByts, 0, mByts.length);
                                String deviceHardware = ByteStrings.toDigits(mByts);
                                String deviceHardwareStr = "";
                                for (int tmpIndex = 0; tmpIndex < deviceHardware.length(); tmpIndex++) {
                                    deviceHardwareStr = deviceHardwareStr + deviceHardware.charAt(tmpIndex) + ".";
                                }
                                deviceHardwareStr = deviceHardwareStr.substring(0, deviceHardwareStr.length() - 1);

                                int deviceCapability = decrypted[9] & 0xFF;
                                if (groupCallback != null)
                                    groupCallback.onGroup(0, ErrorMessages.getMessage(0), deviceNumber, deviceSoftwareStr,
                                            deviceHardwareStr, deviceCapability);
                            } else {
                                if (groupCallback != null)
                                    groupCallback.onGroup(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0, null, null, 0);
                            }
                        }
                    }
                    break;

                case 32:
                    if (debug)
                        Log.i("SunLock", "getLockState: \u83b7\u53d6\u9501\u8bbe\u5907\u72b6\u6001\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check18 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x02) {
                            if (decrypted[2] == 0) {
                                // The four status bytes are passed in the order 3, 4, 5, 6, but
                                // their variables are named in the order 1, 3, 4, 2.
                                int deviceStatus = decrypted[3] & 0xFF;
                                int deviceStatus3 = decrypted[4] & 0xFF;
                                int deviceStatus4 = decrypted[5] & 0xFF;
                                int deviceStatus2 = decrypted[6] & 0xFF;
                                if (modeCallback != null)
                                    modeCallback.onMode(0, ErrorMessages.getMessage(0),
                                            deviceStatus, deviceStatus3, deviceStatus4, deviceStatus2);
                            } else {
                                if (modeCallback != null)
                                    modeCallback.onMode(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0,
                                            0, 0, 0);
                            }
                        }
                    }
                    break;

                case 33:
                    if (debug)
                        Log.i("SunLock", "changeNormalOpen: \u6fc0\u6d3b/\u53d6\u6d88\u5e38\u5f00\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check19 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x03) {
                            if (decrypted[2] == 0) {
                                if (normalOpenCallback != null)
                                    normalOpenCallback.onNormalOpen(0, ErrorMessages.getMessage(0));
                            } else {
                                if (normalOpenCallback != null)
                                    normalOpenCallback.onNormalOpen(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 34:
                    if (debug)
                        Log.i("SunLock", "changeElectronicReverseLock: \u6fc0\u6d3b/\u53d6\u6d88app\u7535\u5b50\u9501\u5b9a\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check20 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x04) {
                            if (decrypted[2] == 0) {
                                if (electronicLockCallback != null)
                                    electronicLockCallback.onElectronicLock(0, ErrorMessages.getMessage(0));
                            } else {
                                if (electronicLockCallback != null)
                                    electronicLockCallback.onElectronicLock(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 35:
                    if (debug)
                        Log.i("SunLock", "changeOpenTone: \u8bbe\u7f6e\u5f00\u9501\u63d0\u793a\u97f3\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check21 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x05) {
                            if (decrypted[2] == 0) {
                                if (openToneCallback != null)
                                    openToneCallback.onOpenTone(0, ErrorMessages.getMessage(0));
                            } else {
                                if (openToneCallback != null)
                                    openToneCallback.onOpenTone(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 36:
                    if (debug)
                        Log.i("SunLock", "changeLockUseState: \u4fee\u6539\u9501\u7684\u4f7f\u7528\u72b6\u6001\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check22 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x06) {
                            if (decrypted[2] == 0) {
                                if (useStateCallback != null)
                                    useStateCallback.onUseState(0, ErrorMessages.getMessage(0));
                            } else {
                                if (useStateCallback != null)
                                    useStateCallback.onUseState(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 37:
                    if (debug)
                        Log.i("SunLock", "addLockPassword: \u6dfb\u52a0\u5bc6\u7801\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check23 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x07) {
                            if (decrypted[2] == 0) {
                                if (passwordCallback != null) {
                                    int passwordSerialNumber = decrypted[3] & 0xFF;
                                    passwordCallback.onPassword(0, ErrorMessages.getMessage(0), passwordSerialNumber);
                                }
                            } else {
                                if (passwordCallback != null)
                                    passwordCallback.onPassword(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0);
                            }
                        }
                    }
                    break;

                case 38:
                    if (debug)
                        Log.i("SunLock", "changeAddCardMode: \u8fdb\u5165/\u9000\u51fa\u6dfb\u52a0\u5361\u6a21\u5f0f\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check24 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x08) {
                            if (decrypted[2] == 0) {
                                if (addCardModeCallback != null)
                                    addCardModeCallback.onAddCardMode(0, ErrorMessages.getMessage(0));
                            } else {
                                if (addCardModeCallback != null)
                                    addCardModeCallback.onAddCardMode(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 39:
                    if (debug)
                        Log.i("SunLock", "changeAddFingerprintManagement: \u8fdb\u5165/\u9000\u51fa\u6dfb\u52a0\u6307\u7eb9\u7ba1\u7406\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check25 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x09) {
                            if (decrypted[2] == 0) {
                                int cardTask = decrypted[3] & 0xFF;
                                if (fingerprintModeCallback != null)
                                    fingerprintModeCallback.onFingerprintMode(0, ErrorMessages.getMessage(0), cardTask);
                            } else {
                                if (fingerprintModeCallback != null)
                                    fingerprintModeCallback.onFingerprintMode(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0);
                            }
                        }
                    }
                    break;

                case 40:
                    if (debug)
                        Log.i("SunLock", "deleteKey: \u5220\u9664\u94a5\u5319\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check26 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x0a) {
                            if (decrypted[2] == 0) {
                                if (keyGroupCallback != null)
                                    keyGroupCallback.onKeyGroup(0, ErrorMessages.getMessage(0));
                            } else {
                                if (keyGroupCallback != null)
                                    keyGroupCallback.onKeyGroup(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 41:
                    if (debug)
                        Log.i("SunLock", "getKeyCount: \u83b7\u53d6\u94a5\u5319\u6570\u91cf\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check27 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x0b) {
                            if (decrypted[2] == 0) {
                                int keyCount = decrypted[3] & 0xFF;
                                int keySize = decrypted[4] & 0xFF;
                                int electricity2 = decrypted[5] & 0xFF;
                                if (keyCallback != null)
                                    keyCallback.onKey(0, ErrorMessages.getMessage(0), keyCount, keySize, electricity2);
                            } else {
                                if (keyCallback != null)
                                    keyCallback.onKey(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0, 0, 0);
                            }
                        }
                    }
                    break;

                case 42:
                    if (debug)
                        Log.i("SunLock", "getKeyInfo: \u83b7\u53d6\u94a5\u5319\u8be6\u7ec6\u4fe1\u606f\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check28 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x0c) {
                            if (decrypted[2] == 0) {
                                byte[] result = codec.extractKeyInfo(data, decrypted);
                                if (debug)
                                    HexLogger.log("\u94a5\u5319\u8be6\u60c5\u89e3\u6790\u540e==", result);
                                // The first byte of the key info is the number of entries the lock
                                // holds. Each entry that follows is two bytes: a page byte and
                                // then an id byte.
                                int sectorLength = result[0] & 0xFF;

                                // The list is cut to whichever is smaller: the requested keyLimit
                                // or the stored count. For example, with sectorLength 5 and
                                // keyLimit 3, bytes 1 to 6 are kept, which gives 3 keys.
                                if (keyLimit > sectorLength) {
                                    result = Arrays.copyOfRange(result, 1, sectorLength * 2 + 1);
                                } else {
                                    result = Arrays.copyOfRange(result, 1, keyLimit * 2 + 1);
                                }
                                if (debug)
                                    HexLogger.log("\u67e5\u8be2\u94a5\u5319\u8fd4\u56de==", result);
                                List<KeyInfo> keyList = new ArrayList<>();
                                int tmpKeyPage = 0;
                                // An even index only stores the page byte. The KeyInfo made on
                                // that pass is discarded, and an entry is added to the list only
                                // on the following odd byte.
                                for (int i = 0; i < result.length; i++) {
                                    KeyInfo keyInfo = new KeyInfo();
                                    if (i % 2 == 0) {
                                        tmpKeyPage = result[i] & 0xFF;
                                    } else {
                                        int tmpKeyId = result[i] & 0xFF;
                                        keyInfo.setKeyCode(tmpKeyPage);
                                        keyInfo.setKeyProperty(tmpKeyId);
                                        keyList.add(keyInfo);
                                    }
                                }

                                if (keyListCallback != null)
                                    keyListCallback.onKeyList(0, ErrorMessages.getMessage(0), sectorLength, keyList);

                            } else {
                                if (keyListCallback != null)
                                    keyListCallback.onKeyList(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0, null);
                            }
                        }
                    }
                    break;

                case 43:
                    if (debug)
                        Log.i("SunLock", "restoreFactorySetting: \u6062\u590d\u51fa\u5382\u8bbe\u7f6e\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check29 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x0d) {
                            if (decrypted[2] == 0) {
                                if (liftCallback != null)
                                    liftCallback.onLift(0, ErrorMessages.getMessage(0));
                            } else {
                                if (liftCallback != null)
                                    liftCallback.onLift(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 44:
                    if (debug)
                        Log.i("SunLock", "messageConfirm: app\u6536\u5230\u901a\u77e5\u6d88\u606f\u7684\u786e\u8ba4\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check30 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x0e) {
                            if (decrypted[2] == 0) {
                                if (writeCallback != null)
                                    writeCallback.onWrite(0, ErrorMessages.getMessage(0));
                            } else {
                                if (writeCallback != null)
                                    writeCallback.onWrite(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 45:
                    if (debug)
                        Log.i("SunLock", "updateTime: \u4fee\u6539\u65ad\u5f00\u8fde\u63a5\u65f6\u95f4\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check31 \u6210\u529f");
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x04) {
                            if (decrypted[2] == 0) {
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(0, ErrorMessages.getMessage(0));
                            } else {
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 46:
                    if (debug)
                        Log.i("SunLock", "changePassword: \u4fee\u6539\u5bc6\u7801\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check32 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x11) {
                            if (decrypted[2] == 0) {
                                if (changePasswordCallback != null)
                                    changePasswordCallback.onChangePassword(0, ErrorMessages.getMessage(0));
                            } else {
                                if (changePasswordCallback != null)
                                    changePasswordCallback.onChangePassword(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 47:
                    if (debug)
                        Log.i("SunLock", "changeAntiLockAlarm: \u6253\u5f00/\u5173\u95ed\u9632\u64ac\u62a5\u8b66\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check33 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x12) {
                            if (decrypted[2] == 0) {
                                if (antiLockAlarmCallback != null)
                                    antiLockAlarmCallback.onAntiLockAlarm(0, ErrorMessages.getMessage(0));
                            } else {
                                if (antiLockAlarmCallback != null)
                                    antiLockAlarmCallback.onAntiLockAlarm(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 48:
                    if (debug)
                        Log.i("SunLock", "enableAddGateway: \u4f7f\u8bbe\u5907\u8fdb\u5165\u53ef\u88ab\u7f51\u5173\u6dfb\u52a0\u6a21\u5f0f\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check34 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x13) {
                            if (decrypted[2] == 0) {
                                if (valueCallback != null)
                                    valueCallback.onValue(0, ErrorMessages.getMessage(0));
                            } else {
                                if (valueCallback != null)
                                    valueCallback.onValue(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 49:
                    if (debug)
                        Log.i("SunLock", "enableAddGateway: \u4f7f\u7f51\u5173\u8fdb\u5165\u641c\u7d22\u72b6\u6001\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check35 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x14) {
                            if (decrypted[2] == 0) {
                                if (statusCallback != null)
                                    statusCallback.onStatus(0, ErrorMessages.getMessage(0));
                            } else {
                                if (statusCallback != null)
                                    statusCallback.onStatus(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 50:
                    if (debug)
                        Log.i("SunLock", "getLockLog: \u83b7\u53d6\u9501\u65e5\u5fd7\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check36 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xf7 && decrypted[1] == (byte) 0x01) {
                            if (decrypted[2] == 0) {
                                // The log body is decrypted a second time, using the last four
                                // bytes (16–19) of the raw frame as the key.
                                byte[] log = codec.decrypt(decrypted, Arrays.copyOfRange(data, 16, 20));
                                LockLog lockLog = new LockLog();
                                lockLog.logType = ByteStrings.toInt(new byte[]{log[3]});
                                byte[] mbytes = new byte[4];
                                System.arraycopy(log, 4, mbytes, 0, 4);
                                lockLog.logTime = ByteStrings.toLong(mbytes);
                                // Log type 0 and type 2 share one layout: key code, key type, an
                                // operation or battery byte, a password length and a 6-byte
                                // password. Type 1 carries only an error code. Any other type
                                // keeps just the type and the time.
                                if (log[3] == 0x00) {
                                    lockLog.keyCode = ByteStrings.toInt(new byte[]{log[8]});
                                    lockLog.keyType = ByteStrings.toInt(new byte[]{log[9]});
                                    lockLog.battery = ByteStrings.toInt(new byte[]{log[10]});
                                    lockLog.privatePwdLength = ByteStrings.toInt(new byte[]{log[11]});
                                    byte[] mPrivatePwd = new byte[6];
                                    System.arraycopy(log, 12, mPrivatePwd, 0, mPrivatePwd.length);
                                    // The password bytes are turned into a String using the
                                    // platform default charset.
                                    String privatePwdInitials = new String(mPrivatePwd);
                                    // A length under 12 trims the 6-byte field to that many
                                    // characters. A length of 12 or more keeps all six bytes.
                                    if (lockLog.privatePwdLength < 12) {
                                        lockLog.privatePwd = privatePwdInitials.substring(0, lockLog.privatePwdLength);
                                    } else {
                                        lockLog.privatePwd = privatePwdInitials;
                                    }
                                } else if (log[3] == 0x01) {
                                    lockLog.errorCode = ByteStrings.toInt(new byte[]{log[8]});
                                } else if (log[3] == 0x02) {
                                    lockLog.keyCode = ByteStrings.toInt(new byte[]{log[8]});
                                    lockLog.keyType = ByteStrings.toInt(new byte[]{log[9]});
                                    lockLog.keyOperation = ByteStrings.toInt(new byte[]{log[10]});
                                    lockLog.privatePwdLength = ByteStrings.toInt(new byte[]{log[11]});
                                    byte[] mPrivatePwd = new byte[6];
                                    System.arraycopy(log, 12, mPrivatePwd, 0, mPrivatePwd.length);
                                    String privatePwdInitials = new String(mPrivatePwd);
                                    if (lockLog.privatePwdLength < 12) {
                                        lockLog.privatePwd = privatePwdInitials.substring(0, lockLog.privatePwdLength);
                                    } else {
                                        lockLog.privatePwd = privatePwdInitials;
                                    }
                                }
                                if (lockLogCallback != null)
                                    lockLogCallback.onLockLog(0, ErrorMessages.getMessage(0), lockLog);
                            } else {
                                if (lockLogCallback != null)
                                    lockLogCallback.onLockLog(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), null);
                            }
                        }
                    }
                    break;

                case 51:
                    if (debug)
                        Log.i("SunLock", "getLockLogOverview: \u83b7\u53d6\u9501\u65e5\u5fd7\u6982\u89c8\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check37 \u6210\u529f");
                        if (decrypted[0] == (byte) 0xF7 && decrypted[1] == (byte) 0x00) {
                            if (decrypted[2] == 0) {
                                byte[] mByts = new byte[4];
                                // Bytes 3–6 hold the time stamp and bytes 7–10 the time zone, both
                                // read as 4-byte values.
                                System.arraycopy(decrypted, 3, mByts, 0, mByts.length);
                                long timeStamp = ByteStrings.toLong(mByts);
                                byte[] mByts2 = new byte[4];
                                System.arraycopy(decrypted, 7, mByts2, 0, mByts2.length);
                                long timeZone = ByteStrings.toLong(mByts2);
                                if (timeCallback != null)
                                    timeCallback.onTime(0, ErrorMessages.getMessage(0), timeStamp, timeZone);
                            } else {
                                if (timeCallback != null)
                                    timeCallback.onTime(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0L, 0L);
                            }
                        }
                    }
                    break;

                case 60:
                    if (debug)
                        Log.i("SunLock", "initCard: \u521d\u59cb\u5316\u5361");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check36 \u6210\u529f");
                        if (decrypted[0] == 8 && decrypted[1] == 5) {
                            if (decrypted[2] == 0) {
                                if (initCardCallback != null)
                                    initCardCallback.onInitCard(0, ErrorMessages.getMessage(0));
                            } else {
                                if (initCardCallback != null)
                                    initCardCallback.onInitCard(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 61:
                    if (debug)
                        Log.i("SunLock", "initCardPartly: \u90e8\u5206\u521d\u59cb\u5316\u5361");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check37 \u6210\u529f");
                        if (decrypted[0] == 8 && decrypted[1] == 17) {
                            if (decrypted[2] == 0) {
                                if (initCardCallback != null)
                                    initCardCallback.onInitCard(0, ErrorMessages.getMessage(0));
                            } else {
                                if (initCardCallback != null)
                                    initCardCallback.onInitCard(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 62:
                    if (debug)
                        Log.i("SunLock", "getDeviceLog: \u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check36 \u6210\u529f");
                        if (decrypted[0] == 6 && decrypted[1] == 2) {
                            if (decrypted[2] == 0) {
                                // The device log uses the same second decryption as the lock log:
                                // the last four bytes of the raw frame are the key.
                                byte[] log = codec.decrypt(decrypted, Arrays.copyOfRange(data, 16, 20));
                                DeviceLog deviceLog = new DeviceLog();
                                deviceLog.deviceType = ByteStrings.toInt(new byte[]{log[3]});
                                deviceLog.logType = ByteStrings.toInt(new byte[]{log[4]});
                                byte[] mbytes = new byte[4];
                                System.arraycopy(log, 5, mbytes, 0, 4);
                                deviceLog.logTime = ByteStrings.toLong(mbytes);
                                // A uid exists only when the log type is 2. Any other type leaves
                                // uId at its default value.
                                if (log[4] == 2) {
                                    byte[] uidBytes = new byte[4];
                                    System.arraycopy(log, 9, uidBytes, 0, 4);
                                    deviceLog.uId = ByteStrings.toLong(uidBytes);
                                }
                                if (deviceLogCallback != null)
                                    deviceLogCallback.onDeviceLog(0, ErrorMessages.getMessage(0), deviceLog);
                            } else {
                                if (deviceLogCallback != null)
                                    deviceLogCallback.onDeviceLog(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), null);
                            }
                        }
                    }
                    break;

                case 63:
                    if (debug)
                        Log.i("SunLock", "getDeviceLogOverview: \u83b7\u53d6\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u6982\u89c8\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check37 \u6210\u529f");
                        if (decrypted[0] == 6 && decrypted[1] == 1) {
                            if (decrypted[2] == 0) {
                                byte[] mBytes = new byte[2];
                                System.arraycopy(decrypted, 3, mBytes, 0, 2);
                                int logCount = ByteStrings.toInt(mBytes);
                                if (deviceLogCountCallback != null)
                                    deviceLogCountCallback.onDeviceLogCount(0, ErrorMessages.getMessage(0), logCount);
                            } else {
                                if (deviceLogCountCallback != null)
                                    deviceLogCountCallback.onDeviceLogCount(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0);
                            }
                        }
                    }
                    break;

                case 64:
                    if (debug)
                        Log.i("SunLock", "deleteDeviceLog: \u5220\u9664\u68af\u63a7\u3001\u95e8\u7981\u65e5\u5fd7\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check36 \u6210\u529f");
                        // These three lines log unconditionally, even when debug is off.
                        Log.i("SunLock", "" + (int) decrypted[0]);
                        Log.i("SunLock", "" + (int) decrypted[1]);
                        Log.i("SunLock", "" + (int) decrypted[2]);
                        if (decrypted[0] == 6 && decrypted[1] == 3) {
                            if (decrypted[2] == 0) {
                                if (deleteLogCallback != null)
                                    deleteLogCallback.onDeleteLog(0, ErrorMessages.getMessage(0));
                            } else {
                                if (deleteLogCallback != null)
                                    deleteLogCallback.onDeleteLog(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 65:
                    if (debug)
                        Log.i("SunLock", "setFirstSectorNumber:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bbe\u7f6e\u6247\u533a\u53f7 \uff08\u4e24\u4e2a\uff09");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check55 \u6210\u529f");
                        if (decrypted[0] == 0x08 && decrypted[1] == 0x12) {
                            if (decrypted[2] == 0) {
                                int number = decrypted[3] & 0xFF;
                                if (sectorCallback != null)
                                    sectorCallback.onSector(0, ErrorMessages.getMessage(0), number, -1);
                            } else {
                                if (sectorCallback != null)
                                    sectorCallback.onSector(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1, -1);
                            }
                        }
                    }
                    break;

                case 66:
                    if (debug)
                        Log.i("SunLock", "readFirstSectorNumber:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bfb\u53d6\u6247\u533a\u53f7  \uff08\u4e24\u4e2a\uff09");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check56 \u6210\u529f");
                        if (decrypted[0] == 0x08 && decrypted[1] == 0x13) {
                            if (decrypted[2] == 0) {
                                int number = decrypted[3] & 0xFF;
                                int number2 = decrypted[4] & 0xFF;
                                if (sectorCallback != null)
                                    sectorCallback.onSector(0, ErrorMessages.getMessage(0), number, number2);
                            } else {
                                if (sectorCallback != null)
                                    sectorCallback.onSector(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1, -1);
                            }
                        }
                    }
                    break;

                case 67:
                    if (debug)
                        Log.i("SunLock", "setDeviceGroupId:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bbe\u7f6e\u8bbe\u5907\u7ec4ID");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check53 \u6210\u529f");
                        if (decrypted[0] == 0x02 && decrypted[1] == 0x08) {
                            if (decrypted[2] == 0) {
                                if (deviceGroupCallback != null)
                                    deviceGroupCallback.onDeviceGroup(0, ErrorMessages.getMessage(0));
                            } else {
                                if (deviceGroupCallback != null)
                                    deviceGroupCallback.onDeviceGroup(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 68:
                    if (debug)
                        Log.i("SunLock", "gerDeviceGroupId:\u4e8c\u4ee3\u534f\u8bae\u5361\u8bfb\u53d6\u8bbe\u5907\u7ec4ID");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check54 \u6210\u529f");
                        if (decrypted[0] == 0x02 && decrypted[1] == 0x09) {
                            if (decrypted[2] == 0) {
                                byte[] mBytes = new byte[2];
                                // The group id is read from bytes 4–5. Byte 3 is passed on as a
                                // raw signed byte, so values of 0x80 and above arrive negative.
                                System.arraycopy(decrypted, 4, mBytes, 0, mBytes.length);
                                int groupId = ByteStrings.toInt(mBytes);
                                if (deviceGroupIdCallback != null)
                                    deviceGroupIdCallback.onSetting(0, ErrorMessages.getMessage(0), decrypted[3], groupId);
                            } else {
                                if (deviceGroupIdCallback != null)
                                    deviceGroupIdCallback.onSetting(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1, -1);
                            }
                        }
                    }
                    break;

                case 69:
                    if (debug)
                        Log.i("SunLock", "directFloorTest:\u76f4\u8fbe\u547d\u4ee4\uff08\u6d4b\u8bd5\uff09");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check44 \u6210\u529f");
                        if (decrypted[0] == 0x0B && decrypted[1] == (byte) 0x03) {
                            if (decrypted[2] == 0) {
                                if (directFloorCallback != null) {
                                    directFloorCallback.onConfig(0, ErrorMessages.getMessage(0));
                                }
                            } else {
                                if (directFloorCallback != null) {
                                    directFloorCallback.onConfig(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                                }
                            }
                        }
                    }
                    break;

                case 70:
                    if (debug)
                        Log.i("SunLock", "getFirmwareVersion:\u83b7\u53d6\u56fa\u4ef6\u7248\u672c\u53f7");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check50 \u6210\u529f");
                        if (decrypted[0] == 0x07 && decrypted[1] == 0x0d) {
                            if (decrypted[2] == 0) {
                                byte[] bytes = new byte[4];
                                System.arraycopy(decrypted, 3, bytes, 0, bytes.length);
                                String firmwareVersion = ByteStrings.toVersion(bytes);
                                if (firmwareCallback != null)
                                    firmwareCallback.onName(0, ErrorMessages.getMessage(0), firmwareVersion);
                            } else {
                                if (firmwareCallback != null)
                                    firmwareCallback.onName(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), "");
                            }
                        }
                    }
                    break;

                case 71:
                    if (debug)
                        Log.i("SunLock", "readGroupId:\u8bfb\u53d6\u5c0f\u533aID");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check52 \u6210\u529f");
                        if (decrypted[0] == 0x02 && decrypted[1] == 0x07) {
                            if (decrypted[2] == 0) {
                                byte[] mBytes = new byte[4];
                                System.arraycopy(decrypted, 3, mBytes, 0, mBytes.length);
                                long groupId = ByteStrings.toLong(mBytes);
                                if (communityGroupIdCallback != null)
                                    communityGroupIdCallback.onLongRecord(0, ErrorMessages.getMessage(0), groupId);
                            } else {
                                if (communityGroupIdCallback != null)
                                    communityGroupIdCallback.onLongRecord(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1L);
                            }
                        }
                    }
                    break;

                case 72:
                    if (debug)
                        Log.i("SunLock", "setLiftControllerFloorMode:\u8bbe\u7f6e\u68af\u63a7\u697c\u5c42\u6743\u9650");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "result78 \u6210\u529f");
                        if (decrypted[0] == 0x0B && decrypted[1] == 0x20) {
                            if (decrypted[2] == 0) {
                                if (floorModeCallback != null)
                                    floorModeCallback.onGroupId(0, ErrorMessages.getMessage(0));
                            } else {
                                if (floorModeCallback != null)
                                    floorModeCallback.onGroupId(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 73:
                    if (debug)
                        Log.i("SunLock", "getLiftControllerFloorMode:\u67e5\u8be2\u68af\u63a7\u697c\u5c42\u6743\u9650");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "result79 \u6210\u529f");
                        if (decrypted[0] == 0x0B && decrypted[1] == 0x21) {
                            if (decrypted[2] == 0) {
                                // This value is passed as a signed byte, unlike the neighbouring
                                // states, which mask with 0xFF.
                                byte electricity = decrypted[3];
                                if (liftFloorModeCallback != null)
                                    liftFloorModeCallback.onDeviceCount(0, ErrorMessages.getMessage(0), electricity);
                            } else {
                                if (liftFloorModeCallback != null)
                                    liftFloorModeCallback.onDeviceCount(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1);
                            }
                        }
                    }
                    break;

                case 74:
                    if (debug)
                        Log.i("SunLock", "operateOpenFloorDuration:\u64cd\u4f5c\u68af\u63a7\u975e\u76f4\u8fbe\u6309\u94ae\u5f00\u653e\u65f6\u957f");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check46 \u6210\u529f");
                        if (decrypted[0] == 0x0B && decrypted[1] == (byte) 0x05) {
                            if (decrypted[2] == 0) {
                                int electricity = decrypted[3] & 0xFF;
                                if (floorDurationCallback != null)
                                    floorDurationCallback.onLog(0, ErrorMessages.getMessage(0), electricity);
                            } else {
                                if (floorDurationCallback != null)
                                    floorDurationCallback.onLog(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1);
                            }
                        }
                    }
                    break;

                case 75:
                    if (debug)
                        Log.i("SunLock", "readLiftControllerTime:\u68af\u63a7\u65f6\u95f4\u8bfb\u53d6");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check49 \u6210\u529f");
                        if (decrypted[0] == 11 && decrypted[1] == 0x11) {
                            if (decrypted[2] == 0) {
                                int level = decrypted[3] & 0xFF;
                                byte[] mBytes = new byte[4];
                                // Bytes 4–7 hold the device clock. Byte 3 is passed separately as
                                // the level.
                                System.arraycopy(decrypted, 4, mBytes, 0, mBytes.length);
                                // the lock counts seconds from 2000-01-01
                                long liftTime = ByteStrings.toLong(mBytes) + 946656000L;
                                if (liftClockCallback != null)
                                    liftClockCallback.onAccessLog(0, ErrorMessages.getMessage(0), level, liftTime);
                            } else {
                                if (liftClockCallback != null)
                                    liftClockCallback.onAccessLog(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1, -1L);
                            }
                        }
                    }
                    break;

                case 76:
                    if (debug)
                        Log.i("SunLock", "openLockDuration1S: \u5f00\u9501\u6301\u7eed1s\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug)
                            Log.i("SunLock", "check13 \u6210\u529f");
                        // State 76 expects the header 07 11. The 1 s and 100 ms variants use 07 05
                        // and 07 07, and all three report to openLockCallback.
                        if (decrypted[0] == (byte) 0x07 && decrypted[1] == (byte) 0x11) {
                            if (decrypted[2] == 0) {
                                if (openLockCallback != null)
                                    openLockCallback.onStatusRead(0, ErrorMessages.getMessage(0));
                            } else {
                                if (openLockCallback != null)
                                    openLockCallback.onStatusRead(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 77:
                    if (debug)
                        Log.i("SunLock", "operateLiftControllerRSSIThreshold:\u64cd\u4f5c\u68af\u63a7\u626b\u63cf\u5e7f\u64ad\u9608\u503c");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check45 \u6210\u529f");
                        if (decrypted[0] == 0x0B && decrypted[1] == (byte) 0x04) {
                            if (decrypted[2] == 0) {
                                int electricity = decrypted[3] & 0xFF;
                                if (rssiCallback != null)
                                    rssiCallback.onRssiThreshold(0, ErrorMessages.getMessage(0), electricity);
                            } else {
                                if (rssiCallback != null)
                                    rssiCallback.onRssiThreshold(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), -1);
                            }
                        }
                    }
                    break;

                case 78:
                    if (debug)
                        Log.i("SunLock", "setGroupId:\u8bbe\u7f6e\u5c0f\u533aID");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check51 \u6210\u529f");
                        if (decrypted[0] == 0x02 && decrypted[1] == 0x06) {
                            if (decrypted[2] == 0) {
                                if (groupIdCallback != null)
                                    groupIdCallback.onSetGroupId(0, ErrorMessages.getMessage(0));
                            } else {
                                if (groupIdCallback != null)
                                    groupIdCallback.onSetGroupId(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                case 79:
                    if (debug)
                        Log.i("SunLock", "clearReadingHeadCommunityGroupId:\u7ed1\u5b9a\u6e05\u7a7a\u8bfb\u5934\u5c0f\u533aID\u3001\u7ec4ID");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "result80 \u6210\u529f");
                        if (decrypted[0] == 0x0B && decrypted[1] == 0x22) {
                            if (decrypted[2] == 0) {
                                if (clearGroupCallback != null)
                                    clearGroupCallback.onClearGroup(0, ErrorMessages.getMessage(0));
                            } else {
                                if (clearGroupCallback != null)
                                    clearGroupCallback.onClearGroup(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                default:
                    break;
            }
        } else if (characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
            // status notifications pushed by the device
            if (debug)
                HexLogger.log("\u84dd\u7259\u8fd4\u56de--status", data);
            // Notifications that are not exactly 20 bytes are ignored.
            if (data.length == 20) {
                if (data[0] == (byte) 0xf5) {
                    if (data[1] == 0x0f) {
                        if (data[2] == 0x00) {
                            int type = data[4] & 0xFF;
                            int code = data[5] & 0xFF;
                            if (data[3] == 0x00) {
                                // On a successful notification, the first 12 bytes are kept in
                                // keyBytes4. Each later success overwrites them.
                                keyBytes4 = Arrays.copyOfRange(data, 0, 12);
                                if (fingerprintNotifyCallback != null)
                                    fingerprintNotifyCallback.onFingerprintNotify(0, StatusMessages.getMessage(0), type, code);
                            } else if (data[3] == 0x01) {
                                if (fingerprintNotifyCallback != null)
                                    fingerprintNotifyCallback.onFingerprintNotify(-14, StatusMessages.getMessage(-14), -1, code);
                            } else if (data[3] == 0x02) {
                                if (fingerprintNotifyCallback != null)
                                    fingerprintNotifyCallback.onFingerprintNotify(-15, StatusMessages.getMessage(-15), -1, code);
                            } else if (data[3] == 0x03) {
                                if (fingerprintNotifyCallback != null)
                                    fingerprintNotifyCallback.onFingerprintNotify(-16, StatusMessages.getMessage(-16), -1, code);
                            }
                        } else {
                            if (fingerprintNotifyCallback != null)
                                fingerprintNotifyCallback.onFingerprintNotify(convertCode(data[2]), ErrorMessages.getMessage(convertCode(data[2])), 0, 0);
                        }
                    }
                    // These tests are independent ifs, not else-ifs. Because one frame has a
                    // single byte 1, at most one of them matches.
                    if (data[1] == 0x10) {
                        if (data[2] == 0x00) {
                            int cardValue = data[4] & 0xFF;
                            if (data[3] == 0x00) {
                                keyBytes4 = Arrays.copyOfRange(data, 0, 12);
                                if (cardNotifyListener != null)
                                    cardNotifyListener.onCardNotify(0, ErrorMessages.getMessage(0), cardValue);
                            } else if (data[3] == 0x01) {
                                if (cardNotifyListener != null)
                                    cardNotifyListener.onCardNotify(-17, StatusMessages.getMessage(-17), -1);
                            } else if (data[3] == 0x02) {
                                if (cardNotifyListener != null)
                                    cardNotifyListener.onCardNotify(-18, StatusMessages.getMessage(-18), -1);
                            } else if (data[3] == 0x03) {
                                if (cardNotifyListener != null)
                                    cardNotifyListener.onCardNotify(-19, StatusMessages.getMessage(-19), -1);
                            } else if (data[3] == 0x04) {
                                if (cardNotifyListener != null)
                                    cardNotifyListener.onCardNotify(-20, StatusMessages.getMessage(-20), -1);
                            } else if (data[3] == 0x05) {
                                if (cardNotifyListener != null)
                                    cardNotifyListener.onCardNotify(-21, StatusMessages.getMessage(-21), -1);
                            }
                        } else {
                            if (cardNotifyListener != null)
                                cardNotifyListener.onCardNotify(convertCode(data[2]), ErrorMessages.getMessage(convertCode(data[2])), 0);
                        }
                    }
                    // This branch has no error path. A nonzero status byte produces no event
                    // callback.
                    if (data[1] == 0x15 && data[2] == 0x00) {
                        keyBytes4 = Arrays.copyOfRange(data, 0, 12);
                        byte[] date = new byte[6];
                        // Bytes 4–9 are read as time digits and bytes 12–17 as key id digits. The
                        // same 6-byte buffer is used for both.
                        System.arraycopy(data, 4, date, 0, date.length);
                        String time = ByteStrings.toDigits(date);
                        System.arraycopy(data, 12, date, 0, date.length);
                        String keyId = ByteStrings.toDigits(date);
                        if (data[3] == 0x00) {
                            if (this.eventCallback != null)
                                this.eventCallback.onEvent(0, ErrorMessages.getMessage(0), time, keyId);
                        } else if (data[3] == 0x01) {
                            if (this.eventCallback != null)
                                this.eventCallback.onEvent(-22, ErrorMessages.getMessage(-22), time, keyId);
                        } else if (data[3] == 0x02) {
                            if (this.eventCallback != null)
                                this.eventCallback.onEvent(-23, ErrorMessages.getMessage(-23), time, keyId);
                        } else if (data[3] == 0x03) {
                            if (this.eventCallback != null)
                                this.eventCallback.onEvent(-24, ErrorMessages.getMessage(-24), time, keyId);
                        }
                    }
                } else if (data[0] == (byte) 0x08) {
                    if (data[1] == (byte) 0x04 && data[2] == (byte) 0x00) {
                        if (data[3] == (byte) 0x00) {
                            if (this.deviceEventCallback != null)
                                this.deviceEventCallback.onDeviceEvent(-11, StatusMessages.getMessage(-11), 0, 0, null, null);
                        } else if (data[3] == (byte) 0x01) {
                            if (this.deviceEventCallback != null)
                                this.deviceEventCallback.onDeviceEvent(-12, StatusMessages.getMessage(-12), 0, 0, null, null);
                        } else if (data[3] == (byte) 0x02) {
                            if (this.deviceEventCallback != null)
                                this.deviceEventCallback.onDeviceEvent(-13, StatusMessages.getMessage(-13), 0, 0, null, null);
                        } else if (data[3] == (byte) 0x03) {
                            // Bytes 4–7 hold the id and byte 8 the type. For subtype 5, two 2-byte
                            // fields follow at 9–10 and 11–12.
                            int callOrgId = ByteStrings.toInt(Arrays.copyOfRange(data, 4, 8));
                            int type = data[8] & 0xFF;
                            if (this.deviceEventCallback != null)
                                this.deviceEventCallback.onDeviceEvent(-25, StatusMessages.getMessage(-25), callOrgId, type, null, null);
                        } else if (data[3] == (byte) 0x04) {
                            byte[] date = Arrays.copyOfRange(data, 4, 6);
                            if (this.deviceEventCallback != null)
                                this.deviceEventCallback.onDeviceEvent(-26, StatusMessages.getMessage(-26), 0, 0, null, date);
                        } else if (data[3] == (byte) 0x05) {
                            int callOrgId = ByteStrings.toInt(Arrays.copyOfRange(data, 4, 8));
                            int type = data[8] & 0xFF;
                            byte[] date = Arrays.copyOfRange(data, 9, 11);
                            byte[] date2 = Arrays.copyOfRange(data, 11, 13);
                            if (this.deviceEventCallback != null)
                                this.deviceEventCallback.onDeviceEvent(-27, StatusMessages.getMessage(-27), callOrgId, type, date, date2);
                        }
                    } else {
                        if (this.deviceEventCallback != null)
                            this.deviceEventCallback.onDeviceEvent(convertCode(data[2]), ErrorMessages.getMessage(convertCode(data[2])), 0, 0, null, null);
                    }
                }
            }
        }
    }
}
