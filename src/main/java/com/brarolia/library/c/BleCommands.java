/*
 * Declares the command surface for a Bluetooth LE device. Every send, read, write and notify
 * method except writeCharacteristic takes a byte array and a callback, and all of them are void,
 * so any result can reach the caller only through the supplied callback. A separate group of
 * setters hands an implementation its BluetoothGatt, a LockCommandCallback, a CardNotifyListener
 * and a FingerprintNotifyCallback, and clearSession takes no arguments. Several callback types
 * serve more than one method, so a single listener implementation can be reused across those
 * calls.
 */
package com.brarolia.library.c;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;

import com.brarolia.library.core.AccessLogCallback;
import com.brarolia.library.core.AckCallback;
import com.brarolia.library.core.AckStatusCallback;
import com.brarolia.library.core.AddCardModeCallback;
import com.brarolia.library.core.AntiLockAlarmCallback;
import com.brarolia.library.core.CardNotifyListener;
import com.brarolia.library.core.ChangePasswordCallback;
import com.brarolia.library.core.ClearCardCallback;
import com.brarolia.library.core.ClearGroupCallback;
import com.brarolia.library.core.ConfigCallback;
import com.brarolia.library.core.DataCallback;
import com.brarolia.library.core.DeviceCountCallback;
import com.brarolia.library.core.DeviceEventCallback;
import com.brarolia.library.core.DeviceGroupCallback;
import com.brarolia.library.core.DeviceInfoCallback;
import com.brarolia.library.core.ElectronicLockCallback;
import com.brarolia.library.core.FingerprintModeCallback;
import com.brarolia.library.core.FingerprintNotifyCallback;
import com.brarolia.library.core.FloorModeCallback;
import com.brarolia.library.core.GroupCallback;
import com.brarolia.library.core.GroupIdCallback;
import com.brarolia.library.core.GroupIdCallback2;
import com.brarolia.library.core.InfoCallback;
import com.brarolia.library.core.KeyCallback;
import com.brarolia.library.core.KeyCountCallback;
import com.brarolia.library.core.KeyGroupCallback;
import com.brarolia.library.core.KeyListCallback;
import com.brarolia.library.core.LiftCallback;
import com.brarolia.library.core.LiftLogCallback;
import com.brarolia.library.core.LockCommandCallback;
import com.brarolia.library.core.LockLogCallback;
import com.brarolia.library.core.LogCallback;
import com.brarolia.library.core.LongRecordCallback;
import com.brarolia.library.core.NameCallback;
import com.brarolia.library.core.NormalOpenCallback;
import com.brarolia.library.core.OpenToneCallback;
import com.brarolia.library.core.PasswordCallback;
import com.brarolia.library.core.ResultCallback;
import com.brarolia.library.core.RssiThresholdCallback;
import com.brarolia.library.core.SectorCallback;
import com.brarolia.library.core.StatusReadCallback;
import com.brarolia.library.core.TimeCallback;
import com.brarolia.library.core.UseStateCallback;
import com.brarolia.library.core.VersionCallback;
import com.brarolia.library.core.SettingCallback;
import com.brarolia.library.core.WriteCallback;

public interface BleCommands {
    /**
     * This is the only method that takes three flags and a String before its bytes.
     */
    void sendFlagCommand(boolean f1, boolean f2, boolean f3, String str, byte[] bArr,
            PasswordCallback callback);

    /**
     * It has the same four-flag signature as sendUnlockCommand, and the two differ only in their
     * callback type.
     */
    void sendLockCommand(boolean f1, boolean f2, boolean f3, boolean f4, byte[] bArr,
            AddCardModeCallback callback);

    void sendUnlockCommand(boolean f1, boolean f2, boolean f3, boolean f4, byte[] bArr,
            FingerprintModeCallback callback);

    /**
     * sendPairCommand through sendModeCommand each take one flag, the bytes and a different
     * callback type.
     */
    void sendPairCommand(boolean f1, byte[] bArr, AntiLockAlarmCallback callback);

    void sendResetCommand(boolean f1, byte[] bArr, ElectronicLockCallback callback);

    void sendTimeCommand(boolean f1, byte[] bArr, NormalOpenCallback callback);

    void sendModeCommand(boolean f1, byte[] bArr, OpenToneCallback callback);

    /**
     * From here through sendFloorRequest, each request takes only bytes and a callback, so the
     * declared callback type is the only difference between their signatures.
     */
    void sendNameRequest(byte[] bArr, NameCallback callback);

    /**
     * It uses the same SectorCallback type as readSectors.
     */
    void sendSectorRequest(byte[] bArr, SectorCallback callback);

    void sendCountRequest(byte[] bArr, KeyCountCallback callback);

    void sendKeyRequest(byte[] bArr, KeyCallback callback);

    void sendGroupRequest(byte[] bArr, GroupCallback callback);

    void sendTimeRequest(byte[] bArr, TimeCallback callback);

    /**
     * It shares RssiThresholdCallback with readDeviceInfo.
     */
    void sendInfoRequest(byte[] bArr, RssiThresholdCallback callback);

    void sendModeRequest(byte[] bArr, WriteCallback callback);

    /**
     * It shares LogCallback with readDeviceTime.
     */
    void sendLogRequest(byte[] bArr, LogCallback callback);

    void sendStatusRequest(byte[] bArr, LongRecordCallback callback);

    void sendDataRequest(byte[] bArr, DataCallback callback);

    void sendSettingRequest(byte[] bArr, InfoCallback callback);

    void sendLiftRequest(byte[] bArr, LiftCallback callback);

    /**
     * AckStatusCallback is also taken by notifyAck and readStatusCode.
     */
    void sendAckRequest(byte[] bArr, AckStatusCallback callback);

    void sendFloorRequest(byte[] bArr, FloorModeCallback callback);

    /**
     * This is the only method here that takes two byte arrays.
     */
    void sendKeyedRequest(byte[] bArr, byte[] bArr2, AckCallback callback);

    /**
     * LockCommandCallback is also taken by notifyHandler and by setHandler, which receives it
     * without any bytes.
     */
    void sendHandlerRequest(byte[] bArr, LockCommandCallback callback);

    void sendRequest(byte[] bArr, DeviceEventCallback callback);

    void sendClearCardRequest(byte[] bArr, ClearCardCallback callback);

    void sendRequestS(byte[] bArr, ClearGroupCallback callback);

    /**
     * Its parameter list is identical to sendAckRequest's, and only the method name differs.
     */
    void notifyAck(byte[] bArr, AckStatusCallback callback);

    /**
     * Its parameter list is identical to sendHandlerRequest's.
     */
    void notifyHandler(byte[] bArr, LockCommandCallback callback);

    /**
     * ResultCallback is shared with sendIndexedData, which adds a second int after the bytes.
     */
    void sendSimpleData(int i, byte[] bArr, ResultCallback callback);

    /**
     * This is the only method that takes two strings before its bytes.
     */
    void sendAuthData(int i, String str, String str2, byte[] bArr,
            ChangePasswordCallback callback);

    /**
     * It takes one flag and one String before the bytes and reports through a DeviceInfoCallback.
     */
    void sendDeviceCommand(boolean f1, String str, byte[] bArr, DeviceInfoCallback callback);

    /**
     * Reads from here through readStatusCode take a leading int before the bytes. readSectors,
     * readKeyGroup and readKeyList take two ints instead.
     */
    void readConfig(int i, byte[] bArr, UseStateCallback callback);

    void readVersion(int i, byte[] bArr, VersionCallback callback);

    void readDeviceInfo(int i, byte[] bArr, RssiThresholdCallback callback);

    void readSectors(int i, int i2, byte[] bArr, SectorCallback callback);

    void readKeyGroup(int i, int i2, byte[] bArr, KeyGroupCallback callback);

    void readKeyList(int i, int i2, byte[] bArr, DeviceGroupCallback callback);

    void readDeviceTime(int i, byte[] bArr, LogCallback callback);

    void readDeviceCount(int i, byte[] bArr, DeviceCountCallback callback);

    void readDeviceMode(int i, byte[] bArr, SettingCallback callback);

    void readAccessLog(int i, byte[] bArr, AccessLogCallback callback);

    void readStatusCode(int i, byte[] bArr, AckStatusCallback callback);

    /**
     * Its trailing int comes after the bytes, unlike the leading ints on the read methods.
     */
    void sendIndexedData(int i, byte[] bArr, int i2, ResultCallback callback);

    void readLiftLog(int i, byte[] bArr, LiftLogCallback callback);

    /**
     * writeSectors takes three ints before the bytes and reports through a KeyListCallback.
     */
    void writeSectors(int i, int i2, int i3, byte[] bArr, KeyListCallback callback);

    /**
     * This method takes no callback and returns nothing, so it hands no result back to the caller.
     */
    void writeCharacteristic(BluetoothGattCharacteristic bluetoothGattCharacteristic,
            byte[] bArr);

    /**
     * writeGroupIds and writeGroupList share the int and int-array signature and differ only in
     * callback type.
     */
    void writeGroupIds(int i, int[] iArr, byte[] bArr, GroupIdCallback2 callback);

    void writeGroupList(int i, int[] iArr, byte[] bArr, ConfigCallback callback);

    /**
     * readLongRecord, writeLongRecord and readLongStatus take a long rather than an int before the
     * bytes.
     */
    void readLongRecord(long j, byte[] bArr, LockLogCallback callback);

    void writeLongRecord(long j, byte[] bArr, GroupIdCallback callback);

    void readLongStatus(long j, byte[] bArr, StatusReadCallback callback);

    void clearSession();

    /**
     * The four setters take no bytes and return nothing, and each hands over one object of its
     * parameter type.
     */
    void setCallback(FingerprintNotifyCallback fingerprintNotifyCallback);

    void setGatt(BluetoothGatt bluetoothGatt);

    void setHandler(LockCommandCallback lockCommandCallback);

    void setListener(CardNotifyListener cardNotifyListener);
}
