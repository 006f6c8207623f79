/*
 * Builds a parcelable record of a scanned Bluetooth device from its advertised name, raw scan
 * record and manufacturer-specific data. Each newInstance factory creates an empty instance with a
 * fresh DeviceFeatures and hands it to parseDevice. parseDevice first fills fields from fixed
 * offsets in the raw record and from the name's prefix and characters. Then, for six-character
 * names starting with "IS", it overwrites most of those fields from bit fields in the manufacturer
 * data and scan response, returning null when that data is missing or too short. writeToParcel and
 * CREATOR must keep one shared field order.
 */
package com.brarolia.library.module;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brarolia.library.http.util.ByteStrings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Device implements Parcelable {


    /**
     * Tri-state values for the int flags such as mIsHaveAdmin; UNKNOWN is chosen when the record
     * is too short or the byte is neither 0x00 nor 0xff.
     */
    public static final int YES = 1;
    public static final int NO = 0;
    public static final int UNKNOWN = -1;

    /**
     * Values of mParkLockState; it starts at -1, which equals UNKNOWN, and stays there when no
     * park-lock byte is found.
     */
    public static final int UNLOCK = 2;
    public static final int LOCK = 3;
    /**
     * Type codes "0" to "9" line up with the low nibble of manufacturer byte 0 in parseDevice, and
     * parseDevice compares mLockVersion against the literal "4".
     */
    public static final String LOCK_VERSION_DOOR = "0";
    public static final String LOCK_VERSION_ENTRANCE = "1";
    public static final String LOCK_VERSION_PARK_LOCK = "2";
    public static final String LOCK_VERSION_BARRIER = "3";
    public static final String LOCK_VERSION_LIFE_CONTROLLER = "4";
    public static final String LOCK_VERSION_CARDREADER = "5";
    public static final String LOCK_VERSION_HELMINTH="6";
    public static final String LOCK_VERSION_MODULE = "7";
    public static final String LOCK_VERSION_REMOTE_CONTROLLER = "8";
    public static final String LOCK_VERSION_GATEWAY = "9";
    /**
     * Sentinels stored when neither the name nor the manufacturer data identifies the type or
     * protocol.
     */
    public static final String UNKNOWN_LOCK_VERSION_VERSION = "UNKNOWN_LOCK_VERSION_VERSION";
    public static final String UNKNOWN_PROTOCOL_VERSION = "UNKNOWN_PROTOCOL_VERSION";
    /**
     * getBrand returns DEFAULT, OTHER or SUN; BRAND_UNKNOWN is only the value parseDevice holds
     * before calling getBrand.
     */
    public static final String BRAND_UNKNOWN = "-1";
    public static final String BRAND_DEFAULT = "0";
    public static final String BRAND_OTHER = "1";
    public static final String BRAND_SUN = "2";
    public static final String BROADCAST_NO_PASSWORD = "1";
    public static final String NO_BROADCAST_NO_PASSWORD = "0";
    private String mLockBrand; //品牌
    /**
     * Zero when the two-argument newInstance is used, since only the other factories set it.
     */
    private int mRssi;



    /**
     * Hex string of six scan-response bytes; set only on the manufacturer-data path, otherwise
     * null.
     */
    private String mCipherId;


    private boolean isExistFactory;  // 是否存在出厂设置
    private boolean isInitPsd;  // 是否存在初始化密码
    private boolean isDoubleLock;  // 是否存在钩舌
    private boolean isExitError;  // 是否存在故障
    private boolean isLowPower;  // 是否低电压
    private boolean isTriggered;  // 是否被触发
    private boolean isBusinessLock;  // 门锁是否属于营业部

    private boolean isFunctionBLE;  // 是否存在BLE功能版
    private boolean isFunctionNFC;  // 是否存在NFC功能版
    private boolean isFunctionPsd;  // 是否存在密码功能版
    private boolean isFunctionGateway;  // 是否存在 Gateway功能版


    /**
     * Masks for manufacturer byte 1; the groups below reuse the same values for bytes 2 and 3, so
     * each mask only means something with its own byte.
     */
    private static byte ADV_STATE_EXIST_FACTORY_BIT = 0x01;  // 是否存在出厂设置
    private static byte ADV_STATE_EXIST_ADMIN_BIT = 0x02;  // 是否存在管理员
    private static byte ADV_STATE_ADD_ADMIN_BIT = 0x04;  // 是否添加过管理员
    private static byte ADV_STATE_GEN_ADV_BIT = 0x08;  // 是否是通用广播

    private static byte ADV_STATE_PLOCK_UP_BIT = 0x10;  // 是否停车锁抬起
    private static byte ADV_STATE_CLOCK_SET_BIT = 0x20;  // 是否已校时
    private static byte ADV_STATE_EXIST_PASSWORD_BIT = 0x40;  // 是否存在初始密码
    private static byte ADV_STATE_DOUBLE_LOCK_BIT = (byte) 0x80;  // 是否钩舌

    /**
     * Masks for manufacturer byte 2.
     */
    private static byte ADV_STATE_EXIST_ERROR_BIT = 0x01;  // 是否故障
    private static byte ADV_STATE_LOW_POWER_BIT = 0x02;  // 是否低电压
    private static byte ADV_STATE_TRIGGERED_BIT = 0x04;  // 是否触发
    private static byte ADV_STATE_TO_BUSINESS_BIT = 0x08;  // 门锁是否属于营业部

    /**
     * Masks for manufacturer byte 3; AdvertisingDataVersion uses the NFC, password and gateway
     * flags to decide whether to read bytes 4 and 5.
     */
    private static byte ADV_FUNCTION_BLE_BIT = 0x01;  // 是否存在BLE功能版
    private static byte ADV_FUNCTION_NFC_BIT = 0x02;  // 是否存在NFC功能版
    private static byte ADV_FUNCTION_PWD_BIT = 0x04;  // 是否存在密码功能版
    private static byte ADV_FUNCTION_GATEWAY_BIT = 0x08;  // 是否存在 Gateway功能版

    private BluetoothDevice mBluetoothDevice;   //门锁蓝牙设备
    private String mLockVersion;  //门锁类型
    /**
     * Only carried through the parcel; getLockMac does not read it and returns the Bluetooth
     * device address instead.
     */
    private String mLockMac;
    private String mProtocolVersion;   //当前门锁使用的协议版本



    /**
     * High nibble of manufacturer byte 0, so 0 to 15; selects the byte layout in
     * AdvertisingDataVersion and ScanRespondDataVersion.
     */
    private int mAdvSpace;  //门锁通用广播中的广播类型

    /**
     * YES or NO from the last character of an 11-character ISD name; other names leave it at 0,
     * which equals NO.
     */
    private int mIsPassword;
    private int mIsGeneralDiscovered; //是否可在通用发现中被发现
    private int mIsHaveAdmin;  //门锁通用广播中的是否使用过
    private int mIsNeedSettingTime;   //门锁通用广播中的是否需要校时
    private int mIsSettingMode;   //门锁通用广播中的是否可以添加管理员
    private int mParkLockState;  //停车锁是否落下
    /**
     * Manufacturer data for id 0x4953, filled only by the ScanResult factory; six-character IS
     * names need 12 or 15 bytes here or parsing returns null.
     */
    private byte[] mManufacturerSpecificData;   //门锁的几个布尔信息，方便调用

    /**
     * Scan-response data for id 0x4954, or 0x5449 when that is absent; at least 8 bytes give the
     * cipher id, 16 give mRandom and floors, and 23 give the elevator fields.
     */
    private byte[] mRespondManufacturerSpecificData;   //门锁的几个布尔信息，方便调用
    /**
     * Bytes 8 and 9 of the scan response; null unless that data has at least 16 bytes.
     */
    private byte[] mRandom;
    /**
     * 1-based floor numbers whose bit is '1'; null when ScanRespondDataVersion does not fill it.
     */
    private int[] mExecutedFloor;


    /**
     * Unsigned bytes 19 to 22 of the scan response, set only when mAdvSpace is 1, response byte 10
     * is 0x01 and the type is "4".
     */
    private int elevatorState;
    private int elevatorDirection;
    private int elevatorCurrentFloor;
    private int elevatorStatusFlag;
    /**
     * Every creation path in this class sets this before returning, and writeToParcel dereferences
     * it.
     */
    private DeviceFeatures mDeviceFeatures;
    /**
     * Taken from bit index 47 of the floor map when mAdvSpace is 0; setCommonAccess can override
     * it.
     */
    private boolean isCommonAccess;

    /**
     * No manufacturer data is set on this path, so a six-character name starting with "IS" makes
     * parseDevice return null; other names get only name- and offset-based fields.
     */
    public static Device newInstance(BluetoothDevice bluetoothDevice, byte[] scanRecord) {
        Device device = new Device();
        device.mDeviceFeatures = new DeviceFeatures();
        return parseDevice(device, bluetoothDevice, scanRecord);
    }

    /**
     * rssi is copied only when parsing did not return null.
     */
    public static Device newInstance(BluetoothDevice bluetoothDevice,
                               int rssi, byte[] scanRecord) {
        Device device = newInstance(bluetoothDevice, scanRecord);
        if (device != null) {
            device.mRssi = rssi;
        }
        return device;
    }

    /**
     * Both manufacturer arrays are read before parseDevice because its second stage needs them; if
     * both response ids are absent the response is null and six-character IS names yield null.
     */
    public static Device newInstance(ScanResult scanResult) {
        Device device = new Device();
        device.mDeviceFeatures = new DeviceFeatures();
        device.mRssi = scanResult.getRssi();
        device.mManufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData(0x4953);
        if (scanResult.getScanRecord().getManufacturerSpecificData(0x4954) != null) {
            device.mRespondManufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData(0x4954);
        } else {
            device.mRespondManufacturerSpecificData = scanResult.getScanRecord().getManufacturerSpecificData(0x5449);
        }
        return parseDevice(device, scanResult.getDevice(), scanResult.getScanRecord().getBytes());
    }

    /**
     * Instances come only from the factories and CREATOR, each of which sets mDeviceFeatures.
     */
    private Device() {
    }

    /**
     * Two stages: offset- and name-based detection for every device, then a bit-field decode for
     * six-character IS names that overrides most of the first stage.
     */
    private static Device parseDevice(Device result, BluetoothDevice bluetoothDevice,
                                byte[] scanRecord) {
        // The park-lock state of -1 survives unless an ISP name or the manufacturer-data stage
        // sets it; brand is replaced by getBrand below.
        result.mParkLockState = -1;
        result.mLockBrand = BRAND_UNKNOWN;
        // Byte 9: 0x00 means YES and 0xff means NO; the YES branch accepts exactly 11 bytes while
        // NO needs at least 12.
        if (scanRecord.length >= 11 && scanRecord[9] == 0x00) {
            result.mIsHaveAdmin = YES;
        } else if (scanRecord.length > 11 && scanRecord[9] == (byte) 0xff) {
            result.mIsHaveAdmin = NO;
        } else {
            result.mIsHaveAdmin = UNKNOWN;
        }
        // Byte 10 is read with the same rule as byte 9, including the 11 versus 12 byte asymmetry.
        if (scanRecord.length >= 11 && scanRecord[10] == 0x00) {
            result.mIsSettingMode = YES;
        } else if (scanRecord.length > 11 && scanRecord[10] == (byte) 0xff) {
            result.mIsSettingMode = NO;
        } else {
            result.mIsSettingMode = UNKNOWN;
        }
        // Byte 20 must be 0x02; then byte 21 0x00 means NO and 0xff means YES, the reverse of the
        // mapping for bytes 9 and 10.
        if (scanRecord.length >= 22 && scanRecord[20] == 0x02 && scanRecord[21] == 0x00) {
            result.mIsNeedSettingTime = NO;
        } else if (scanRecord.length >= 22 && scanRecord[20] == 0x02 && scanRecord[21] == (byte) 0xff) {
            result.mIsNeedSettingTime = YES;
        } else {
            result.mIsNeedSettingTime = UNKNOWN;
        }
        result.mProtocolVersion = UNKNOWN_PROTOCOL_VERSION;
        // deviceName may be null; the isEmpty checks here and at the second stage, plus getBrand's
        // own check, keep it from being dereferenced.
        String deviceName = bluetoothDevice.getName();
        // Names of three characters or fewer skip type detection, leaving mLockVersion null unless
        // the second stage sets it.
        if (!TextUtils.isEmpty(deviceName) && deviceName.length() > 3) {
            // ISD names must be exactly 11 characters; in the last digit, bit 0 gives general
            // discovery and bit 1 gives password, so '3' or '7' gives YES for both and '4' gives
            // NO for both.
            if (Device.getDeviceName(deviceName).startsWith("ISD") && deviceName.length() == 11) {
                result.mLockVersion = LOCK_VERSION_DOOR;
                switch (deviceName.charAt(deviceName.length() - 1)) {
                    case '0':
                        result.mIsGeneralDiscovered = NO;
                        result.mIsPassword = NO;
                        break;
                    case '1':
                        result.mIsGeneralDiscovered = YES;
                        result.mIsPassword = NO;
                        break;
                    case '2':
                        // Characters 8 and 9 being "2D", with the last digit '2', turn off the
                        // password flag that '2' would otherwise set.
                        if (deviceName.charAt(8) == '2' && deviceName.charAt(9) == 'D') {
                            result.mIsGeneralDiscovered = NO;
                            result.mIsPassword = NO;
                        } else {
                            result.mIsGeneralDiscovered = NO;
                            result.mIsPassword = YES;
                        }
                        break;
                    case '3':
                        result.mIsGeneralDiscovered = YES;
                        result.mIsPassword = YES;
                        break;
                    case '4':
                        result.mIsGeneralDiscovered = NO;
                        result.mIsPassword = NO;
                        break;
                    case '5':
                        result.mIsGeneralDiscovered = YES;
                        result.mIsPassword = NO;
                        break;
                    case '6':
                        result.mIsGeneralDiscovered = NO;
                        result.mIsPassword = YES;
                        break;
                    case '7':
                        result.mIsGeneralDiscovered = YES;
                        result.mIsPassword = YES;
                        break;
                }
                // Byte 14 overrides the time flag for ISD4 names: 0x00 gives NO and 0xff gives
                // YES, and any other value keeps the earlier result.
                if (Device.getDeviceName1(deviceName).startsWith("ISD4")) {
                    if (scanRecord.length > 14 && scanRecord[14] == 0x00) {
                        result.mIsNeedSettingTime = NO;
                    } else if (scanRecord.length > 14 && scanRecord[14] == (byte) 0xff) {
                        result.mIsNeedSettingTime = YES;
                    }
                    // The sixth character picks the password version: digits 2 to 4 give 0 and 5
                    // or 6 give 1; other digits leave psdVersion as DeviceFeatures set it.
                    if (result.mIsPassword == YES) {
                        result.mDeviceFeatures.hasPsdFunction = true;
                        // 是否存在旧密码
                        if (Integer.parseInt(String.valueOf(deviceName.charAt(5))) >= 2
                                && Integer.parseInt(String.valueOf(deviceName.charAt(5))) <= 4) {
                            result.mDeviceFeatures.psdVersion = 0;
                            // 是否存在直接设置新密码
                        } else if (Integer.parseInt(String.valueOf(deviceName.charAt(5))) >= 5
                                && Integer.parseInt(String.valueOf(deviceName.charAt(5))) <= 6) {
                            result.mDeviceFeatures.psdVersion = 1;
                        }
                    }
                }
            } else if (Device.getDeviceName(deviceName).startsWith("ISE")) {
                result.mLockVersion = LOCK_VERSION_ENTRANCE;
                if (deviceName.charAt(deviceName.length() - 1) == '0') {
                    result.mProtocolVersion = "0";
                } else if (deviceName.charAt(deviceName.length() - 1) == '1') {
                    result.mProtocolVersion = "1";
                }
            } else if (Device.getDeviceName(deviceName).startsWith("ISH")) {
                result.mLockVersion = LOCK_VERSION_HELMINTH;
                if (deviceName.charAt(deviceName.length() - 1) == '0') {
                    result.mProtocolVersion = "0";
                } else if (deviceName.charAt(deviceName.length() - 1) == '1') {
                    result.mProtocolVersion = "1";
                }
            } else if (Device.getDeviceName(deviceName).startsWith("ISP")) {
                result.mLockVersion = LOCK_VERSION_PARK_LOCK;
                if (scanRecord.length > 22 && scanRecord[22] == 0x00) {
                    result.mParkLockState = UNLOCK;
                } else if (scanRecord.length > 22 && scanRecord[22] == (byte) 0xff) {
                    result.mParkLockState = LOCK;
                }
            } else if (Device.getDeviceName(deviceName).startsWith("ISL")) {
                result.mLockVersion = LOCK_VERSION_LIFE_CONTROLLER;
            } else if (Device.getDeviceName(deviceName).startsWith("ISC")) {
                result.mLockVersion = LOCK_VERSION_CARDREADER;
            } else if (Device.getDeviceName(deviceName).startsWith("ISM")) {
                result.mLockVersion = LOCK_VERSION_MODULE;
            } else if (Device.getDeviceName(deviceName).startsWith("ISR")) {
                result.mLockVersion = LOCK_VERSION_REMOTE_CONTROLLER;
            } else if (Device.getDeviceName(deviceName).startsWith("ISG")) {
                result.mLockVersion = LOCK_VERSION_GATEWAY;
            } else if (deviceName.charAt(0) == 'B' && deviceName.charAt(1) == 'L' && deviceName.charAt(2) == 'E') {
                result.mLockVersion = LOCK_VERSION_DOOR;
            } else {
                result.mLockVersion = UNKNOWN_LOCK_VERSION_VERSION;
            }
        }
        // The device is stored before the second stage, but a null return below discards this
        // instance anyway.
        result.mBluetoothDevice = bluetoothDevice;
        result.mLockBrand = Device.getBrand(deviceName);
        // Second stage: admin, setting mode, general discovery, park lock, time flag, type and
        // protocol are all overwritten from manufacturer bytes 0 to 3.
        if (!TextUtils.isEmpty(deviceName) && deviceName.startsWith("IS") && deviceName.length() == 6) {
            // Only 12 or 15 bytes are accepted; both lengths cover bytes 0 to 5, which this stage
            // and AdvertisingDataVersion read.
            if (result.mManufacturerSpecificData == null || !(result.mManufacturerSpecificData.length == 15 || result.mManufacturerSpecificData.length == 12)) {
                return null;
            }
            // The low nibble of byte 0 maps 0 to 9 onto the type codes; for example 0x17 gives
            // nibble 7 (MODULE), protocol "StandardVersion_1" and mAdvSpace 1.
            if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 0) {
                result.mLockVersion = LOCK_VERSION_DOOR;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 1) {
                result.mLockVersion = LOCK_VERSION_ENTRANCE;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 2) {
                result.mLockVersion = LOCK_VERSION_PARK_LOCK;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 3) {
                result.mLockVersion = LOCK_VERSION_BARRIER;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 4) {
                result.mLockVersion = LOCK_VERSION_LIFE_CONTROLLER;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 5) {
                result.mLockVersion = LOCK_VERSION_CARDREADER;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 6) {
                result.mLockVersion = LOCK_VERSION_HELMINTH;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 7) {
                result.mLockVersion = LOCK_VERSION_MODULE;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 8) {
                result.mLockVersion = LOCK_VERSION_REMOTE_CONTROLLER;
            } else if ((byte) (result.mManufacturerSpecificData[0] & 0x0F) == 9) {
                result.mLockVersion = LOCK_VERSION_GATEWAY;
            } else {
                result.mLockVersion = UNKNOWN_LOCK_VERSION_VERSION;
            }
            // The cast to byte keeps the nibble at 0 to 15, and it is concatenated as a decimal
            // number.
            result.mProtocolVersion = "StandardVersion_"
                    + (byte) ((result.mManufacturerSpecificData[0] >> 4) & 0x0F);

            result.mAdvSpace = (result.mManufacturerSpecificData[0] >> 4) & 0x0F;

            // Byte 1 holds the state bits.
            byte advState = result.mManufacturerSpecificData[1];
            result.isExistFactory = (advState & Device.ADV_STATE_EXIST_FACTORY_BIT)
                    == Device.ADV_STATE_EXIST_FACTORY_BIT;
            result.mIsHaveAdmin = ((advState & Device.ADV_STATE_EXIST_ADMIN_BIT)
                    == Device.ADV_STATE_EXIST_ADMIN_BIT) ? Device.YES : Device.NO;
            result.mIsSettingMode = ((advState & Device.ADV_STATE_ADD_ADMIN_BIT)
                    == Device.ADV_STATE_ADD_ADMIN_BIT) ? Device.YES : Device.NO;
            result.mIsGeneralDiscovered = ((advState & Device.ADV_STATE_GEN_ADV_BIT)
                    == Device.ADV_STATE_GEN_ADV_BIT) ? Device.YES : Device.NO;
            // This stage always yields LOCK or UNLOCK, never -1.
            result.mParkLockState = ((advState & Device.ADV_STATE_PLOCK_UP_BIT)
                    == Device.ADV_STATE_PLOCK_UP_BIT) ? LOCK : UNLOCK;
            // Inverted: the clock-set bit being set means NO time setting is needed.
            result.mIsNeedSettingTime = ((advState & Device.ADV_STATE_CLOCK_SET_BIT)
                    == Device.ADV_STATE_CLOCK_SET_BIT) ? Device.NO : Device.YES;
            // Inverted: isInitPsd is true when bit 0x40 is clear.
            result.isInitPsd = (advState & Device.ADV_STATE_EXIST_PASSWORD_BIT)
                    != Device.ADV_STATE_EXIST_PASSWORD_BIT;
            // Both operands are sign-extended bytes, so the AND equals the mask value -128 exactly
            // when bit 7 is set.
            result.isDoubleLock = (advState & Device.ADV_STATE_DOUBLE_LOCK_BIT)
                    == Device.ADV_STATE_DOUBLE_LOCK_BIT;

            // Byte 2 reuses the low-bit masks for the fault, power, trigger and business flags.
            advState = result.mManufacturerSpecificData[2];
            result.isExitError = (advState & Device.ADV_STATE_EXIST_ERROR_BIT)
                    == Device.ADV_STATE_EXIST_ERROR_BIT;
            result.isLowPower = (advState & Device.ADV_STATE_LOW_POWER_BIT)
                    == Device.ADV_STATE_LOW_POWER_BIT;
            result.isTriggered = (advState & Device.ADV_STATE_TRIGGERED_BIT)
                    == Device.ADV_STATE_TRIGGERED_BIT;
            result.isBusinessLock = (advState & Device.ADV_STATE_TO_BUSINESS_BIT)
                    == Device.ADV_STATE_TO_BUSINESS_BIT;

            // Byte 3 holds the function bits read by AdvertisingDataVersion.
            advState = result.mManufacturerSpecificData[3];
            result.isFunctionBLE = (advState & Device.ADV_FUNCTION_BLE_BIT)
                    == Device.ADV_FUNCTION_BLE_BIT;
            result.isFunctionNFC = (advState & Device.ADV_FUNCTION_NFC_BIT)
                    == Device.ADV_FUNCTION_NFC_BIT;
            result.isFunctionPsd = (advState & Device.ADV_FUNCTION_PWD_BIT)
                    == Device.ADV_FUNCTION_PWD_BIT;
            result.isFunctionGateway = (advState & Device.ADV_FUNCTION_GATEWAY_BIT)
                    == Device.ADV_FUNCTION_GATEWAY_BIT;

            // Must run after mAdvSpace and the byte 3 flags are set, because it reads both.
            AdvertisingDataVersion(result);

            // A missing response or one under 8 bytes makes the whole result null, even though the
            // advertising bytes already parsed.
            if (result.mRespondManufacturerSpecificData != null && result.mRespondManufacturerSpecificData.length >= 8) {
                byte[] subBytes = Arrays.copyOfRange(result.mRespondManufacturerSpecificData, 0, 2);
                byte[] subBytes1 = Arrays.copyOfRange(result.mRespondManufacturerSpecificData, 6, 8);
                // When bytes 0 and 1 are zero and bytes 6 and 7 are both non-zero, bytes 2 to 7
                // are reversed; for example 01 02 03 04 05 06 becomes 06 05 04 03 02 01 before hex
                // encoding.
                if (subBytes[0] == 0x00 && subBytes[1] == 0x00 && subBytes1[0] != 0x00 && subBytes1[1] != 0x00) {
                    // bytes 2..8 hold the id in reverse order
                    byte[] mCipherId = Arrays.copyOfRange(result.mRespondManufacturerSpecificData, 2, 8);
                    byte[] mCipherId1 = new byte[6];
                    // Element i goes to index 5 - i.
                    for (int i = mCipherId.length - 1; i >= 0; i--) {
                        mCipherId1[mCipherId.length - 1 - i] = mCipherId[i];
                    }
                    result.mCipherId = ByteStrings.bytesToHexString(mCipherId1);
                } else {
                    // Otherwise the first six bytes are hex-encoded in their received order.
                    result.mCipherId = ByteStrings.bytesToHexString(Arrays.copyOfRange(result.mRespondManufacturerSpecificData, 0, 6));
                }
                // mRandom and the floor data need at least 16 bytes; a shorter response leaves
                // them null but keeps the result.
                if (result.mRespondManufacturerSpecificData != null && result.mRespondManufacturerSpecificData.length >= 16) {
                    result.mRandom = Arrays.copyOfRange(result.mRespondManufacturerSpecificData, 8, 10);
                    // The floor and elevator decode runs only for type "4", the life controller
                    // code.
                    if (result.mLockVersion.equals("4")) {
                        ScanRespondDataVersion(result);
                    }
                }
            } else {
                // Six-character IS names require the response, so its absence rejects the device.
                return null;
            }
        }
        return result;
    }

    /**
     * Only layout 0 is decoded; for any other mAdvSpace the feature flags in DeviceFeatures keep
     * their defaults.
     */
    private static void AdvertisingDataVersion(Device result) {
        byte deviceFunction;
        if (result.mAdvSpace == 0) {

            if (result.isFunctionNFC) {
                // The NFC version is the high nibble of byte 4.
                deviceFunction = (byte) ((result.mManufacturerSpecificData[4] >> 4) & 0x0F);
                result.mDeviceFeatures.hasNfcFunction = true;
                result.mDeviceFeatures.nfcVersion = deviceFunction;
            }
            if (result.isFunctionPsd) {
                deviceFunction = (byte) (result.mManufacturerSpecificData[5] & 0x0F);
                result.mDeviceFeatures.hasPsdFunction = true;
                // Byte 5's low nibble plus 2 gives 2 to 17, above the 0 and 1 the name path
                // assigns; for example 0x31 gives psdVersion 3 and gatewayVersion 3.
                deviceFunction += 2;
                result.mDeviceFeatures.psdVersion = deviceFunction;
            }
            if (result.isFunctionGateway) {
                deviceFunction = (byte) ((result.mManufacturerSpecificData[5] >> 4) & 0x0F);
                result.mDeviceFeatures.hasGatewayFunction = true;
                result.mDeviceFeatures.gatewayVersion = deviceFunction;
            }
        }
    }

    /**
     * Turns scan-response bytes into 1-based floor numbers, plus the common-access flag for layout
     * 0 and the elevator status for layout 1.
     */
    private static void ScanRespondDataVersion(Device result) {
        int i;
        if (result.mAdvSpace == 0) {
            // Layout 0 reads bytes 10 to 15; bit index 47 is the common-access flag and every
            // other '1' at index i becomes floor i + 1, so '1' at indices 0 and 5 gives floors 1
            // and 6.
            char[] buffer6 = ByteStrings.bytesToBinaryString(Arrays.copyOfRange(result.mRespondManufacturerSpecificData, 10, 16)).toCharArray();
            List<Integer> floor6 = new ArrayList<>();
            for (i = 0; i < buffer6.length; i++) {
                if (i == 47) {
                    result.isCommonAccess = buffer6[i] == '1';
                } else {
                    if (buffer6[i] == '1') {
                        floor6.add(i);
                    }
                }
            }
            result.mExecutedFloor = new int[floor6.size()];
            for (i = 0; i < floor6.size(); i++) {
                result.mExecutedFloor[i] = floor6.get(i) + 1;
            }
        } else if (result.mAdvSpace == 1) {
            // Layout 1 also needs at least 23 bytes and byte 10 equal to 0x01; otherwise floors
            // and elevator fields stay unset.
            if (result.mRespondManufacturerSpecificData.length >= 23
                    && (result.mRespondManufacturerSpecificData[10] & 0xff) == 0x01) {
                // Bytes 11 to 18 form the floor map, and each '1' at index i again becomes floor i
                // + 1.
                char[] buffer = ByteStrings.bytesToBinaryString(Arrays.copyOfRange(result.mRespondManufacturerSpecificData, 11, 19)).toCharArray();
                List<Integer> floor = new ArrayList<>();
                for (i = 0; i < buffer.length; i++) {
                    if (buffer[i] == '1') {
                        floor.add(i);
                    }
                }
                result.mExecutedFloor = new int[floor.size()];
                for (i = 0; i < floor.size(); i++) {
                    result.mExecutedFloor[i] = floor.get(i) + 1;
                }
                // Masking with 0xff reads each status byte as unsigned 0 to 255.
                result.elevatorState = result.mRespondManufacturerSpecificData[19] & 0xff;
                result.elevatorDirection = result.mRespondManufacturerSpecificData[20] & 0xff;
                result.elevatorCurrentFloor = result.mRespondManufacturerSpecificData[21] & 0xff;
                result.elevatorStatusFlag = result.mRespondManufacturerSpecificData[22] & 0xff;
            }
        }
    }

    /**
     * Callers check that the name is longer than three characters first.
     */
    private static String getDeviceName(String deviceName) {
        return deviceName.substring(0, 3);
    }

    /**
     * Called only after the name has been confirmed to be 11 characters.
     */
    private static String getDeviceName1(String deviceName) {
        return deviceName.substring(0, 6);
    }

    /**
     * Null or very short names give BRAND_OTHER; six-character "IS" names give BRAND_SUN, and any
     * other "IS" name gives BRAND_DEFAULT.
     */
    private static String getBrand(String deviceName) {
        if (!TextUtils.isEmpty(deviceName) && deviceName.getBytes().length >= 2) {
            if (deviceName.startsWith("IS") && deviceName.length() == 6) {
                return BRAND_SUN;
            } else if (deviceName.charAt(0) == 'I' && deviceName.charAt(1) == 'S') {
                return BRAND_DEFAULT;
            }
        }
        return BRAND_OTHER;
    }

    /**
     * Formats the array as "{" followed by each key, "=" and Arrays.toString of its value, then
     * "}"; null gives "null" and an empty array gives "{}".
     */
    private static String bytesToStrings(SparseArray<byte[]> array) {
        if (array == null) {
            return "null";
        }
        int size = array.size();
        if (size == 0) {
            return "{}";
        }
        StringBuilder stringBuilder = new StringBuilder("{");
        for (int i = 0; i < size; i++) {
            stringBuilder.append(array.keyAt(i));
            stringBuilder.append("=");
            stringBuilder.append(Arrays.toString(array.valueAt(i)));
        }
        return stringBuilder.append('}').toString();
    }

    /**
     * Reads the address from the Bluetooth device, giving an empty string when there is none.
     */
    public String getLockMac() {
        return mBluetoothDevice != null ? mBluetoothDevice.getAddress() : "";
    }

    public BluetoothDevice getBluetoothDevice() {
        return mBluetoothDevice;
    }

    public String getLockVersion() {
        return this.mLockVersion;
    }

    public String getProtocolVersion() {
        return mProtocolVersion;
    }


    public int getAdvSpace() {
        return mAdvSpace;
    }

    public int getIsPassword() {
        return this.mIsPassword;
    }

    /**
     * Returns the same field as getIsGeneralDiscovered.
     */
    public int getIsGeneralDiscoverd() {
        return this.mIsGeneralDiscovered;
    }

    public int getRssi() {
        return mRssi;
    }

    /**
     * Returns the YES, NO or UNKNOWN int rather than a boolean.
     */
    public int isHaveAdmin() {
        return mIsHaveAdmin;
    }

    /**
     * YES means the device reports that its clock still needs setting.
     */
    public int isNeedSettingTime() {
        return this.mIsNeedSettingTime;
    }

    public int isSettingMode() {
        return mIsSettingMode;
    }

    public int getParkLockState() {
        return mParkLockState;
    }

    public String getLockBrand() {
        return this.mLockBrand;
    }

    /**
     * Same value as isExistFactory.
     */
    public boolean getExistFactory() {
        return isExistFactory;
    }

    public int getIsGeneralDiscovered() {
        return mIsGeneralDiscovered;
    }

    public boolean isExistFactory() {
        return isExistFactory;
    }

    public boolean isInitPsd() {
        return isInitPsd;
    }

    public boolean isDoubleLock() {
        return isDoubleLock;
    }

    public boolean isExitError() {
        return isExitError;
    }

    public boolean isLowPower() {
        return isLowPower;
    }

    public boolean isTriggered() {
        return isTriggered;
    }

    public boolean isBusinessLock() {
        return isBusinessLock;
    }

    /**
     * Null unless the manufacturer-data path found at least 8 response bytes.
     */
    public String getCipherId() {
        return mCipherId;
    }

    public byte[] getRandom() {
        return mRandom;
    }

    /**
     * Floor numbers start at 1; null when no floor map was decoded or after a parcel that held
     * null.
     */
    public int[] getExecutedFloor() {
        return mExecutedFloor;
    }

    public DeviceFeatures getDeviceFeatures() {
        return mDeviceFeatures;
    }

    public boolean isCommonAccess() {
        return isCommonAccess;
    }

    public int getElevatorState() {
        return elevatorState;
    }

    public int getElevatorDirection() {
        return elevatorDirection;
    }

    public int getElevatorCurrentFloor() {
        return elevatorCurrentFloor;
    }

    public int getElevatorStatusFlag() {
        return elevatorStatusFlag;
    }

    /**
     * Overrides the value parsed from bit index 47.
     */
    public void setCommonAccess(boolean isCommonAccess) {
        this.isCommonAccess = isCommonAccess;
    }

    @Override
    public String toString() {
        // Covers only the address, type, tri-state flags and park-lock state, not the feature
        // bits.
        return "MAC: " + mBluetoothDevice.getAddress() + " LockVersion " + mLockVersion + " IsHaveAdmin" + mIsHaveAdmin + " IsNeedSettingTime " + isNeedSettingTime() + " IsSettingMode " + mIsSettingMode + " mParkLockState " + mParkLockState;
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; the raw manufacturer arrays
     * and the four isFunction flags are not carried, so they come back null or false.
     */
    public static final Creator<Device> CREATOR = new Creator<Device>() {

        @Override
        public Device createFromParcel(Parcel in) {
            Device result = new Device();
            result.mLockVersion = in.readString();
            // The context class loader is used to rebuild the BluetoothDevice.
            result.mBluetoothDevice = in.readParcelable(Thread.currentThread().getContextClassLoader());
            result.mCipherId = in.readString();
            result.mIsGeneralDiscovered = in.readInt();
            result.mIsHaveAdmin = in.readInt();
            result.mIsNeedSettingTime = in.readInt();
            result.mIsPassword = in.readInt();
            result.mIsSettingMode = in.readInt();
            result.mLockBrand = in.readString();
            result.mLockMac = in.readString();
            result.mParkLockState = in.readInt();
            result.mProtocolVersion = in.readString();
            result.mAdvSpace = in.readInt();
            result.mRssi = in.readInt();
            // createByteArray and createIntArray return null when null was written, so absent data
            // stays absent.
            result.mRandom = in.createByteArray();
            result.mExecutedFloor = in.createIntArray();
            // Booleans travel as a byte, 1 or 0.
            result.isCommonAccess  = in.readByte() != 0;
            result.elevatorState  = in.readInt();
            result.elevatorDirection  = in.readInt();
            result.elevatorCurrentFloor  = in.readInt();
            result.elevatorStatusFlag = in.readInt();
            result.isExistFactory = in.readByte() != 0;
            result.isInitPsd = in.readByte() != 0;
            result.isDoubleLock = in.readByte() != 0;
            result.isExitError = in.readByte() != 0;
            result.isLowPower = in.readByte() != 0;
            result.isTriggered = in.readByte() != 0;
            result.isBusinessLock = in.readByte() != 0;
            // A new DeviceFeatures is rebuilt from three flag and version pairs.
            result.mDeviceFeatures = new DeviceFeatures();
            result.mDeviceFeatures.hasNfcFunction = in.readByte() != 0;
            result.mDeviceFeatures.nfcVersion = in.readInt();
            result.mDeviceFeatures.hasPsdFunction = in.readByte() != 0;
            result.mDeviceFeatures.psdVersion = in.readInt();
            result.mDeviceFeatures.hasGatewayFunction = in.readByte() != 0;
            result.mDeviceFeatures.gatewayVersion = in.readInt();
            return result;
        }

        @Override
        public Device[] newArray(int size) {
            return new Device[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match CREATOR field for field.
        dest.writeString(mLockVersion);
        dest.writeParcelable(mBluetoothDevice, 0);
        dest.writeString(mCipherId);
        dest.writeInt(mIsGeneralDiscovered);
        dest.writeInt(mIsHaveAdmin);
        dest.writeInt(mIsNeedSettingTime);
        dest.writeInt(mIsPassword);
        dest.writeInt(mIsSettingMode);
        dest.writeString(mLockBrand);
        dest.writeString(mLockMac);
        dest.writeInt(mParkLockState);
        dest.writeString(mProtocolVersion);
        dest.writeInt(mAdvSpace);
        dest.writeInt(mRssi);
        dest.writeByteArray(mRandom);
        dest.writeIntArray(mExecutedFloor);
        dest.writeByte((byte) (isCommonAccess ? 1 : 0));
        dest.writeInt(elevatorState);
        dest.writeInt(elevatorDirection);
        dest.writeInt(elevatorCurrentFloor);
        dest.writeInt(elevatorStatusFlag);
        dest.writeByte((byte) (isExistFactory ? 1 : 0));
        dest.writeByte((byte) (isInitPsd ? 1 : 0));
        dest.writeByte((byte) (isDoubleLock ? 1 : 0));
        dest.writeByte((byte) (isExitError ? 1 : 0));
        dest.writeByte((byte) (isLowPower ? 1 : 0));
        dest.writeByte((byte) (isTriggered ? 1 : 0));
        dest.writeByte((byte) (isBusinessLock ? 1 : 0));
        // mDeviceFeatures must be non-null here; every factory and CREATOR create one.
        dest.writeByte((byte) (mDeviceFeatures.hasNfcFunction ? 1 : 0));
        dest.writeInt(mDeviceFeatures.nfcVersion);
        dest.writeByte((byte) (mDeviceFeatures.hasPsdFunction ? 1 : 0));
        dest.writeInt(mDeviceFeatures.psdVersion);
        dest.writeByte((byte) (mDeviceFeatures.hasGatewayFunction ? 1 : 0));
        dest.writeInt(mDeviceFeatures.gatewayVersion);
    }

}
