package com.brarolia.library.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.brarolia.library.c.BleCommands;
import com.brarolia.library.core.AccessLogCallback;
import com.brarolia.library.core.AckCallback;
import com.brarolia.library.core.AckStatusCallback;
import com.brarolia.library.core.AddCardModeCallback;
import com.brarolia.library.core.AntiLockAlarmCallback;
import com.brarolia.library.core.CardNotifyListener;
import com.brarolia.library.core.ChangePasswordCallback;
import com.brarolia.library.core.ClearGroupCallback;
import com.brarolia.library.core.ConfigCallback;
import com.brarolia.library.core.CountCallback;
import com.brarolia.library.core.DeviceCountCallback;
import com.brarolia.library.core.DeviceGroupCallback;
import com.brarolia.library.core.DeviceInfoCallback;
import com.brarolia.library.core.FingerprintModeCallback;
import com.brarolia.library.core.FingerprintNotifyCallback;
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
import com.brarolia.library.core.ModeCallback;
import com.brarolia.library.core.NameCallback;
import com.brarolia.library.core.PasswordCallback;
import com.brarolia.library.core.RssiThresholdCallback;
import com.brarolia.library.core.SectorCallback;
import com.brarolia.library.core.SettingCallback;
import com.brarolia.library.core.StatusCallback;
import com.brarolia.library.core.StatusReadCallback;
import com.brarolia.library.core.TimeCallback;
import com.brarolia.library.core.UseStateCallback;
import com.brarolia.library.core.VersionCallback;
import com.brarolia.library.core.WriteCallback;
import com.brarolia.library.b.Config2;
import java.util.Arrays;

/**
 * Each command method follows one pattern. The arguments are kept in fields, then one of two paths
 * runs. When busy is false, only the key encrypted by codec goes out and commandState becomes 10.
 * When busy is true, the command frame is written at once and commandState gets that command's own
 * code. expectedResponse is always the command code plus 100, for example 36 and 136, or 70 and
 * 170.
 */
public class BleLockController implements BleCommands {
	private BluetoothGatt gatt;
	private boolean connected;
	byte[] pendingData = new byte[0];

	/**
	 * busy picks which path the request methods take. These methods only read it and never change
	 * it.
	 */
	boolean busy;
	/**
	 * A value of 10 means only the key write has gone out for the current request. Values in the
	 * 30s to 70s name the command frame that was actually sent.
	 */
	int commandState;
	/**
	 * Every request method sets this, even on the key-only path. A later request therefore
	 * replaces what the earlier one was waiting for.
	 */
	int expectedResponse;
	private final boolean debug = Config2.enabled;
	private int floorValue;

	private UseStateCallback useStateCallback;
	private PasswordCallback passwordCallback;
	private FingerprintModeCallback fingerprintModeCallback;
	private AddCardModeCallback addCardModeCallback;
	private AccessLogCallback liftClockCallback;
	private AckStatusCallback doorTimeCallback;
	private GroupCallback groupCallback;
	private ModeCallback modeCallback;
	private AckCallback ackCallback;
	protected CountCallback listener;
	private SettingCallback deviceGroupIdCallback;
	private KeyCallback keyCallback;
	private KeyListCallback keyListCallback;
	private VersionCallback versionCallback;
	private InfoCallback infoCallback;
	private LiftCallback liftCallback;
	private DeviceInfoCallback deviceCallback;
	private FingerprintNotifyCallback fingerprintNotifyCallback;//指纹通知回调
	private CardNotifyListener cardNotifyListener;
	LockCommandCallback callback;
	private WriteCallback writeCallback;//消息确认回调
	private ChangePasswordCallback changePasswordCallback;
	private TimeCallback timeCallback;
	private AntiLockAlarmCallback antiLockAlarmCallback; // 防撬报警回调
	private NameCallback firmwareCallback;
	private LockLogCallback lockLogCallback;// 锁日志
	private KeyCountCallback keyCountCallback;
	private LiftLogCallback liftLogCallback;
	private KeyGroupCallback keyGroupCallback;
	private LongRecordCallback communityGroupIdCallback;
	byte[] emptyKeyA = new byte[0];
	private StatusCallback statusCallback;
	private StatusReadCallback openLockCallback;
	BluetoothGattCharacteristic characteristic;
	private int cardType;

	int cardSector = 0;
	private SectorCallback sectorCallback;
	private DeviceGroupCallback deviceGroupCallback;
	private int firstSector;
	private long timestamp = 0L;
	private int secondSector;
	private GroupIdCallback groupIdCallback;
	private ClearGroupCallback clearGroupCallback;
	private int communityGroupId;
	private int deviceGroupId;
	private int deviceGroupIndex;
	private int floorArray[];// 直达楼层
	private int floorIndex;
	private long groupIdLong;// 小区ID
	private boolean alarmEnabled = false; // 打开/关闭防撬报警
	private boolean keyEnabled = false; // 进入/退出添加卡模式
	private ConfigCallback directFloorCallback;
	private boolean opened = false; // 进入/退出添加指纹管理
	/**
	 * modeFlagM, modeFlagN and modeFlagO are shared by the password, add-card and fingerprint
	 * requests. Whichever of those ran last decides their values.
	 */
	private boolean modeFlagM = false;
	private boolean modeFlagN = false;
	private boolean modeFlagO = false;
	Encryptor codec = new Encryptor();
	private RssiThresholdCallback rssiCallback;
	private GroupIdCallback2 floorModeCallback;// 设置梯控楼层权限回调
	private DeviceCountCallback liftFloorModeCallback;// 获取楼层权限回调
	private LogCallback floorDurationCallback;// 设置楼层开放时长
	byte[] cachedData = new byte[0];
	private int floorOne;
	private int keyPage;
	private int keyIndex;
	private int keyCategory;
	private long timestamp2;
	private int deviceLogIndex;
	private int deleteLogIndex;
	private boolean authenticated = false;
	private int floorTwo;
	private int openDuration;
	private int openDuration2;
	private int keyId;
	private String password;
	private int lockTimeout;
	private String newPassword;
	private String newPassword2;
	private int floorMode;
	private int[] floorList;
	private int liftFloorIndex;

	/**
	 * Stores floor and the callback before choosing a path, so both paths leave the same state
	 * behind.
	 */
	@Override
	public void readConfig(int floor, byte[] key, UseStateCallback callback) {
		if (debug) {
			Log.i("SunLock", "changeLockUseState:修改锁的使用状态");
		}
		floorValue = floor;
		useStateCallback = callback;
		if (!busy) {
			// The second argument to encrypt is 2 here. Some other requests pass 3 when the key
			// equals Constants.DEFAULT_KEY.
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			setLockUseState(floor);
			commandState = 36;
		}
		expectedResponse = 136;
	}

	@Override
	public void sendPairCommand(boolean enabled, byte[] key, AntiLockAlarmCallback callback) {
		if (debug) {
			Log.i("SunLock", "changeAntiLockAlarm:打开/关闭防撬报警");
		}
		alarmEnabled = enabled;
		antiLockAlarmCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			sendFlag18(enabled);
			commandState = 47;
		}
		expectedResponse = 147;
	}

	@Override
	public void sendFlagCommand(boolean flagM, boolean flagN, boolean flagO, String password2, byte[] key,
			PasswordCallback callback) {
		if (debug) {
			Log.i("SunLock", "addLockPassword:添加密码");
		}
		modeFlagM = flagM;
		modeFlagN = flagN;
		modeFlagO = flagO;
		password = password2;
		passwordCallback = callback;
		if (!busy) {
			// Mode 3 is used only when flagM is set and the key matches Constants.DEFAULT_KEY.
			// Every other case uses 2.
			enqueueWrite(codec.encrypt(key, flagM ? (Arrays.equals(key, Constants.DEFAULT_KEY) ? (byte)3 : (byte)2) : (byte)2), characteristic);
			commandState = 10;
		} else {
			sendNamedFlags(flagM, flagN, flagO, password2);
			commandState = 37;
		}
		expectedResponse = 137;
	}

	@Override
	public void sendLockCommand(boolean flagM, boolean flagN, boolean flagO, boolean flagP, byte[] key,
			AddCardModeCallback callback) {
		if (debug) {
			Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
		}
		// The flags shift by one position here: flagM goes to keyEnabled, and flagN to flagP go to
		// modeFlagM to modeFlagO.
		keyEnabled = flagM;
		modeFlagM = flagN;
		modeFlagN = flagO;
		modeFlagO = flagP;
		addCardModeCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			sendFlagSet8(flagM, flagN, flagO, flagP);
			commandState = 38;
		}
		expectedResponse = 138;
	}

	@Override
	public void sendUnlockCommand(boolean flagM, boolean flagN, boolean flagO, boolean flagP, byte[] key,
			FingerprintModeCallback callback) {
		if (debug) {
			Log.i("SunLock", "changeAddFingerprintManagement:进入/退出添加指纹管理");
		}
		// This uses the same shift as the add-card request, except that flagM goes to opened.
		opened = flagM;
		modeFlagM = flagN;
		modeFlagN = flagO;
		modeFlagO = flagP;
		fingerprintModeCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			sendFlagSet9(flagM, flagN, flagO, flagP);
			commandState = 39;
		}
		expectedResponse = 139;
	}

	@Override
	public void readKeyGroup(int index, int keyid, byte[] key, KeyGroupCallback callback) {
		if (debug) {
			Log.i("SunLock", "deleteKey:删除钥匙");
		}
		keyIndex = index;
		keyId = keyid;
		keyGroupCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			deleteKey(index, keyid);
			commandState = 40;
		}
		expectedResponse = 140;
	}

	@Override
	public void sendKeyRequest(byte[] key, KeyCallback callback) {
		if (debug) {
			Log.i("SunLock", "getKeyCount:获取钥匙数量");
		}
		keyCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			readKeyCount();
			commandState = 41;
		}
		expectedResponse = 141;
	}

	@Override
	public void writeSectors(int index, int keyid, int keyhold, byte[] key, KeyListCallback callback) {
		if (debug) {
			Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
		}
		// index is stored in keyId and keyid in keyPage. The busy path still passes the original
		// argument order to sendTriple.
		keyId = index;
		keyPage = keyid;
		keyCategory = keyhold;
		keyListCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			sendTriple(index, keyid, keyhold);
			commandState = 42;
		}
		expectedResponse = 142;
	}

	@Override
	public void sendLiftRequest(byte[] key, LiftCallback callback) {
		if (debug) {
			Log.i("SunLock", "restoreFactorySetting:恢复出厂设置");
		}
		liftCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			restoreFactorySetting();
			commandState = 43;
		}
		expectedResponse = 143;
	}

	@Override
	public void sendAuthData(int index, String pwd1, String pwd2, byte[] key, ChangePasswordCallback callback) {
		if (debug) {
			Log.i("SunLock", "changePassword:修改密码");
		}
		// keyIndex is shared with readKeyGroup, so this call overwrites the index that request
		// stored.
		keyIndex = index;
		newPassword = pwd1;
		newPassword2 = pwd2;
		changePasswordCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			sendPasswordChange(index, pwd1, pwd2);
			commandState = 46;
		}
		expectedResponse = 146;
	}

	/**
	 * This only registers a listener. No write happens and neither busy nor commandState changes.
	 */
	@Override
	public void setCallback(FingerprintNotifyCallback callback) {
		if (debug) {
			Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
		}
		fingerprintNotifyCallback = callback;
	}

	/**
	 * This only registers a listener and sends nothing.
	 */
	@Override
	public void setListener(CardNotifyListener listener2) {
		if (debug) {
			Log.i("SunLock", "addCardNotify:添加卡通知");
		}
		cardNotifyListener = listener2;
	}

	@Override
	public void sendModeRequest(byte[] key, WriteCallback callback) {
		if (debug) {
			Log.i("SunLock", "messageConfirm:app收到通知消息的确认");
		}
		writeCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			confirmMessage();
			commandState = 44;
		}
		expectedResponse = 144;
	}

	@Override
	public void readStatusCode(int lock, byte[] key, AckStatusCallback callback) {
		if (debug) {
			Log.i("SunLock", "updateTime:修改断开连接时间");
		}
		lockTimeout = lock;
		doorTimeCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			updateTime(lock);
			commandState = 45;
		}
		expectedResponse = 145;
	}

	@Override
	public void sendTimeRequest(byte[] key, TimeCallback callback) {
		if (debug) {
			Log.i("SunLock", "getLockLogOverview:获取锁日志");
		}
		timeCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			sendRequest();
			commandState = 51;
		}
		expectedResponse = 151;
	}

	@Override
	public void readLongRecord(long time, byte[] key, LockLogCallback callback) {
		if (debug) {
			Log.i("SunLock", "getLockLog:获取锁日志");
		}
		lockLogCallback = callback;
		timestamp2 = time;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			queryLockLog();
			commandState = 50;
		}
		expectedResponse = 150;
	}

	@Override
	public void sendNameRequest(byte[] key, NameCallback callback) {
		if (debug) {
			Log.i("SunLock", "getFirmwareVersion:获取固件版本号");
		}
		firmwareCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			readFirmwareVersion();
			commandState = 70;
		}
		expectedResponse = 170;
	}

	@Override
	public void sendStatusRequest(byte[] key, LongRecordCallback callback) {
		if (debug) {
			Log.i("SunLock", "readGroupId:读取小区ID");
		}
		communityGroupIdCallback = callback;
		if (!busy) {
			// Mode 3 is chosen when the key equals Constants.DEFAULT_KEY. The device group and
			// community ID requests below do the same.
			enqueueWrite(codec.encrypt(key, Arrays.equals(key, Constants.DEFAULT_KEY) ? (byte)3 : (byte)2), characteristic);
			commandState = 10;
		} else {
			readGroupId();
			commandState = 71;
		}
		expectedResponse = 171;
	}

	@Override
	public void sendCountRequest(byte[] key, KeyCountCallback callback) {
		if (debug) {
			Log.i("SunLock", "getDeviceLogOverview:获取梯控、门禁日志概览");
		}
		keyCountCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			queryDeviceLogOverview();
			commandState = 63;
		}
		expectedResponse = 163;
	}

	/**
	 * The log index is kept in deviceLogIndex. queryDeviceLog takes no arguments, so the busy path
	 * gets it from that field.
	 */
	@Override
	public void readLiftLog(int index, byte[] key, LiftLogCallback callback) {
		if (debug) {
			Log.i("SunLock", "getDeviceLog:获取梯控、门禁日志");
		}
		liftLogCallback = callback;
		deviceLogIndex = index;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			queryDeviceLog();
			commandState = 62;
		}
		expectedResponse = 162;
	}

	@Override
	public void readVersion(int index, byte[] key, VersionCallback callback) {
		if (debug) {
			Log.i("SunLock", "deleteDeviceLog:删除梯控、门禁日志");
		}
		versionCallback = callback;
		// queryDeviceLog and deleteDeviceLog take no arguments, so they rely on deviceLogIndex and
		// deleteLogIndex being set first.
		deleteLogIndex = index;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			deleteDeviceLog();
			commandState = 64;
		}
		expectedResponse = 164;
	}

	@Override
	public void readSectors(int index, int secondIndex, byte[] key, SectorCallback callback) {
		if (debug) {
			Log.i("SunLock", "setFirstSectorNumber:二代协议卡设置扇区号 （两个）");
		}
		sectorCallback = callback;
		firstSector = index;
		secondSector = secondIndex;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			setSectors(index, secondIndex);
			commandState = 65;
		}
		expectedResponse = 165;
	}

	@Override
	public void sendSectorRequest(byte[] key, SectorCallback callback) {
		if (debug) {
			Log.i("SunLock", "readFirstSectorNumber:二代协议卡读取扇区号  （两个）");
		}
		sectorCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			readFirstSectorNumber();
			commandState = 66;
		}
		expectedResponse = 166;
	}

	@Override
	public void readKeyList(int index, int keyid, byte[] key, DeviceGroupCallback callback) {
		if (debug) {
			Log.i("SunLock", "setDeviceGroupId:二代协议卡设置设备组ID");
		}
		deviceGroupCallback = callback;
		// index is stored as communityGroupId and keyid as deviceGroupId.
		communityGroupId = index;
		deviceGroupId = keyid;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, Arrays.equals(key, Constants.DEFAULT_KEY) ? (byte)3 : (byte)2), characteristic);
			commandState = 10;
		} else {
			setDeviceGroupId(index, keyid);
			commandState = 67;
		}
		expectedResponse = 167;
	}

	@Override
	public void readDeviceMode(int index, byte[] key, SettingCallback callback) {
		if (debug) {
			Log.i("SunLock", "readDeviceGroup:二代协议卡读取设备组ID");
		}
		deviceGroupIdCallback = callback;
		deviceGroupIndex = index;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, Arrays.equals(key, Constants.DEFAULT_KEY) ? (byte)3 : (byte)2), characteristic);
			commandState = 10;
		} else {
			// index is an int here, so this goes to the int overload of setGroupId.
			// writeLongRecord passes a long and reaches the long overload instead.
			setGroupId(index);
			commandState = 68;
		}
		expectedResponse = 168;
	}

	@Override
	public void writeLongRecord(long time, byte[] key, GroupIdCallback callback) {
		if (debug) {
			Log.i("SunLock", "setGroupId:设置小区ID");
		}
		groupIdCallback = callback;
		groupIdLong = time;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, Arrays.equals(key, Constants.DEFAULT_KEY) ? (byte)3 : (byte)2), characteristic);
			commandState = 10;
		} else {
			// time is a long, so this call uses the long overload of setGroupId, which is separate
			// from the int one used for the device group.
			setGroupId(time);
			commandState = 78;
		}
		expectedResponse = 178;
	}

	@Override
	public void sendRequestS(byte[] key, ClearGroupCallback callback) {
		if (debug) {
			Log.i("SunLock", "clearReadingHeadCommunityGroupId:绑定清空读头小区ID、组ID");
		}
		clearGroupCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			clearReadingHeadGroupId();
			commandState = 79;
		}
		expectedResponse = 179;
	}

	@Override
	public void writeGroupIds(int index, int[] floors, byte[] key, GroupIdCallback2 callback) {
		if (debug) {
			Log.i("SunLock", "setLiftControllerFloorMode:设置梯控楼层权限");
		}
		liftFloorIndex = index;
		// The array reference is kept as passed, so later changes by the caller to floors are
		// visible through floorList.
		floorList = floors;
		floorModeCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			setLiftFloorMode(index, floors);
			commandState = 72;
		}
		expectedResponse = 172;
	}

	@Override
	public void readDeviceCount(int index, byte[] key, DeviceCountCallback callback) {
		if (debug) {
			Log.i("SunLock", "getLiftControllerFloorMode:查询梯控楼层权限");
		}
		floorMode = index;
		liftFloorModeCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			getLiftFloorMode(index);
			commandState = 73;
		}
		expectedResponse = 173;
	}

	@Override
	public void writeGroupList(int index, int[] floors, byte[] key, ConfigCallback callback) {
		if (debug) {
			Log.i("SunLock", "directFloorTest:直达命令（测试）");
		}
		directFloorCallback = callback;
		floorIndex = index;
		floorArray = floors;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			sendDirectFloor(index, floors);
			commandState = 69;
		}
		expectedResponse = 169;
	}

	/**
	 * Reading and setting the RSSI threshold share codes 77 and 177. floorOne tells them apart: 1
	 * means read and 0 means set.
	 */
	@Override
	public void sendInfoRequest(byte[] key, RssiThresholdCallback callback) {
		if (debug) {
			Log.i("SunLock", "readLiftControllerRSSIThreshold:读取梯控扫描广播阈值");
		}
		rssiCallback = callback;
		floorOne = 1;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			// A read passes -1 as the threshold value, and the set request passes the caller's
			// index.
			setRssiThreshold(1, -1);
			commandState = 77;
		}
		expectedResponse = 177;
	}

	@Override
	public void readDeviceInfo(int index, byte[] key, RssiThresholdCallback callback) {
		if (debug) {
			Log.i("SunLock", "setLiftControllerRSSIThreshold:设置梯控扫描广播阈值");
		}
		rssiCallback = callback;
		floorOne = 0;
		floorTwo = index;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			setRssiThreshold(0, index);
			commandState = 77;
		}
		expectedResponse = 177;
	}

	/**
	 * Reading and setting the open duration share codes 74 and 174. openDuration is 1 for a read
	 * and 0 for a set.
	 */
	@Override
	public void sendLogRequest(byte[] key, LogCallback callback) {
		if (debug) {
			Log.i("SunLock", "readLiftControllerOpenDuration:读取\u2fae直达按钮开放时\u2ed3");
		}
		floorDurationCallback = callback;
		openDuration = 1;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			// A read passes -1 for the duration. The set request passes index, which is kept in
			// openDuration2.
			setOpenDuration(1, -1);
			commandState = 74;
		}
		expectedResponse = 174;
	}

	@Override
	public void readDeviceTime(int index, byte[] key, LogCallback callback) {
		if (debug) {
			Log.i("SunLock", "setLiftControllerOpenDuration:设置\u2fae直达按钮开放时\u2ed3");
		}
		floorDurationCallback = callback;
		openDuration = 0;
		openDuration2 = index;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			setOpenDuration(0, index);
			commandState = 74;
		}
		expectedResponse = 174;
	}

	@Override
	public void readAccessLog(int index, byte[] key, AccessLogCallback callback) {
		if (debug) {
			Log.i("SunLock", "readLiftControllerTime:梯控时间读取");
		}
		liftClockCallback = callback;
		// The index for the lift time read is stored in cardType.
		cardType = index;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			readLiftTime(index);
			commandState = 75;
		}
		expectedResponse = 175;
	}

	@Override
	public void readLongStatus(long time, byte[] key, StatusReadCallback callback) {
		if (debug) {
			Log.i("SunLock", "openLockDoorDuration1S:门禁开锁持续时间1s");
		}
		openLockCallback=callback;
		// The key array is kept in pendingData as passed, alongside the duration in timestamp.
		pendingData = key;
		timestamp = time;
		if (!busy) {
			enqueueWrite(codec.encrypt(key,(byte) 2),characteristic);
			commandState=10;
		} else {
			// The busy path sends the duration straight away as a long, without any conversion
			// here.
			setOpenLockDuration(time);
			commandState=76;
		}
		expectedResponse = 176;
	}

}
