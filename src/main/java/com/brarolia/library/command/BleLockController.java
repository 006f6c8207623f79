/*
 * Drives a BLE lock over one GATT service. Characteristic fff1 takes encrypted command frames,
 * fff2 carries the lock's replies and fff3 carries notifications the lock pushes on its own.
 * Public command methods store their arguments and a callback, then queue either a verification
 * frame or, once a session is open, the command frame itself; the write queue keeps one GATT write
 * in flight at a time. writeCharacteristic receives the incoming bytes: on fff2 it decrypts with
 * the session key and picks a parser by commandState, and on a verification reply it opens the
 * session and sends the command chosen by expectedResponse. setGatt must run before any command,
 * and processWriteQueue must be called after each finished write so the next queued frame goes
 * out.
 */
package com.brarolia.library.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.b.Config2;
import com.brarolia.library.c.BleCommands;
import com.brarolia.library.callback.EventCallback;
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
import com.brarolia.library.core.CountCallback;
import com.brarolia.library.core.DataCallback;
import com.brarolia.library.core.DeviceCountCallback;
import com.brarolia.library.core.DeviceEventCallback;
import com.brarolia.library.core.DeviceGroupCallback;
import com.brarolia.library.core.DeviceInfoCallback;
import com.brarolia.library.core.ElectronicLockCallback;
import com.brarolia.library.core.ErrorCallback2;
import com.brarolia.library.core.FingerprintModeCallback;
import com.brarolia.library.core.FingerprintNotifyCallback;
import com.brarolia.library.core.FloorModeCallback;
import com.brarolia.library.core.GroupCallback;
import com.brarolia.library.core.GroupIdCallback2;
import com.brarolia.library.core.GroupIdCallback;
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
import com.brarolia.library.core.NormalOpenCallback;
import com.brarolia.library.core.OpenToneCallback;
import com.brarolia.library.core.PasswordCallback;
import com.brarolia.library.core.ReadCallback;
import com.brarolia.library.core.ResultCallback;
import com.brarolia.library.core.RssiThresholdCallback;
import com.brarolia.library.core.SectorCallback;
import com.brarolia.library.core.SettingCallback;
import com.brarolia.library.core.StatusCallback;
import com.brarolia.library.core.StatusReadCallback;
import com.brarolia.library.core.TimeCallback;
import com.brarolia.library.core.UseStateCallback;
import com.brarolia.library.core.ValueCallback2;
import com.brarolia.library.core.VersionCallback;
import com.brarolia.library.core.WriteCallback;
import com.brarolia.library.http.util.ByteStrings;
import com.brarolia.library.keystore.ErrorMessages;
import com.brarolia.library.keystore.StatusMessages;
import com.brarolia.library.utils.TimeUtils;
import com.brarolia.library.module.DeviceLog;
import com.brarolia.library.module.KeyInfo;
import com.brarolia.library.module.LockLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙锁
 *
 * 智能门锁控制类
 * Each command method follows one pattern. The arguments are kept in fields, then one of two paths
 * runs. When busy is false, only the key encrypted by codec goes out and commandState becomes 10.
 * When busy is true, the command frame is written at once and commandState gets that command's own
 * code. expectedResponse is always the command code plus 100, for example 36 and 136, or 70 and
 * 170.
 */
public class BleLockController implements BleCommands {

   /**
    * Copied from Config2.enabled when the object is built. It gates most Log and HexLogger output,
    * but a few Log.i calls below run whether or not it is set.
    */
   private final boolean debug = Config2.enabled;

   /**
    * Floor index from writeGroupList. It is kept so that a verification reply under
    * expectedResponse 169 can repeat setLiftFloors with the same arguments the caller gave.
    */
   private int floorIndex;

   /**
    * Index from readVersion. queryDeviceLog sends it as two big-endian bytes, so only its low 16
    * bits reach the lock.
    */
   private int deleteLogIndex;

   /**
    * Time value from readLongRecord. queryLockLog sends the low 32 bits of this long, most
    * significant byte first.
    */
   private long logTimestamp;

   /**
    * Index from readLiftLog. queryDeviceLogOverview sends it as two bytes, high byte first, both
    * in the busy path and in the replay for expectedResponse 162.
    */
   private int deviceLogIndex;

   /**
    * Taken from the 05 01 reply in state 117. In state 118 it is decrypted with cipherKey, and the
    * result, as hex, goes to callback as the device string.
    */
   private byte[] deviceSecret;

   /**
    * Floor values from writeGroupIds. setLiftFloorMode replays them after verification; each entry
    * is cut to one byte when written.
    */
   private int[] floorList;

   /**
    * Set by sendDeviceCommand and read in state 11 after a successful bind. True goes on through
    * the device-info steps in states 117 and 118; false reports to the caller at once and then
    * starts a time calibration.
    */
   private boolean connected;

   /**
    * First flag of sendUnlockCommand. The verification replay for expectedResponse 139 uses it as
    * the enable argument of sendFlagSet9.
    */
   private boolean opened = false;

   /**
    * Password text from sendFlagCommand. sendNamedFlags reads it as hex digits, pads it with 'f'
    * to 12 characters and sends six bytes of it.
    */
   private String password;

   /**
    * Set by setGatt. Both write paths check it and leave frames in writeQueue while it is null.
    */
   private BluetoothGatt gatt;

   /**
    * Argument that readFloorOpenState writes into byte 2 when a verification reply arrives under
    * expectedResponse 149.
    */
   private int searchTimeout;

   private LiftLogCallback liftLogCallback;

   private LockLogCallback lockLogCallback;

   private StatusCallback statusCallback;

   private WriteCallback writeCallback;

	/**
	 * Receives the results of states 27, 28 and 76, and also verification failures under
	 * expectedResponse 127, 128 or 176, since those three share this callback.
	 */
	private StatusReadCallback openLockCallback;

   /**
    * Told about the 01 01 reply in state 20 and about a failed verification under expectedResponse
    * 120. Its third argument is 0 in every call in this class.
    */
   FloorModeCallback openLockResultCallback;

   private int doorDelay;

   /**
    * DeviceInfoCallback stored by sendDeviceCommand. The bind states 11, 117 and 118 report
    * through it, and so does notifyError.
    */
   DeviceInfoCallback callback;


   private ModeCallback modeCallback;

   /**
    * Write target fff1 found by setGatt. Every frame queued in this class is written to this
    * characteristic.
    */
   BluetoothGattCharacteristic characteristic;

   /**
    * One notify characteristic whose descriptor write returned false. There is a single slot, so
    * if the writes for both fff2 and fff3 fail, only the later one, fff3, is kept for the retry.
    */
   BluetoothGattCharacteristic pendingNotifyCharacteristic;


   private TimeCallback timeCallback;

   private ValueCallback2 valueCallback;


   private NormalOpenCallback normalOpenCallback;

   private ElectronicLockCallback electronicLockCallback;

   private OpenToneCallback openToneCallback;

   private UseStateCallback useStateCallback;

	/**
	 * Three flag fields shared by sendFlagCommand, sendLockCommand and sendUnlockCommand. Each
	 * call overwrites all three, so a verification reply replays the flags of whichever of these
	 * methods ran last.
	 */
	private boolean modeFlagM = false;

   private boolean modeFlagN = false;

   private boolean modeFlagO = false;

   private AntiLockAlarmCallback antiLockAlarmCallback;

   /**
    * Value from readStatusCode. updateTime sends it as the low byte in byte 2 of a 07 04 frame.
    */
   private int lockTimeout;

   /**
    * Enable flag from sendLockCommand. It is replayed as the first argument of sendFlagSet8 and
    * decides whether byte 3 carries the flag byte or 0xFF.
    */
   private boolean keyEnabled = false;

   /**
    * Flag from sendPairCommand. sendFlag18 turns it into byte 2 of an F5 12 frame.
    */
   private boolean alarmEnabled = false;

   private PasswordCallback passwordCallback;

   private AddCardModeCallback addCardModeCallback;

   private ChangePasswordCallback changePasswordCallback;

   /**
    * Flag from sendModeCommand. sendFlag5 replays it as byte 2 of an F5 05 frame.
    */
   private boolean lockFlag = false;

   /**
    * pwd1 from sendAuthData. sendPasswordChange uses it as the old password, the six bytes at
    * positions 3 to 8.
    */
   private String newPassword;

   /**
    * pwd2 from sendAuthData. sendPasswordChange uses it as the new password, the six bytes at
    * positions 9 to 14.
    */
   private String newPassword2;

   private CardNotifyListener cardNotifyListener;

   /**
    * Shared by two commands: readKeyGroup stores the key number for deleteKey here, and
    * writeSectors stores the first argument of sendTriple here. The later call decides which value
    * a replay uses.
    */
   private int keyId;

   /**
    * Shared by readKeyGroup and sendAuthData as the first single-byte argument of their frames.
    * Like keyId, the later call wins.
    */
   private int keyIndex;

   private KeyCallback keyCallback;

   /**
    * Second argument of readKeyList. setDeviceGroupId writes it as two big-endian bytes in bytes 3
    * and 4.
    */
   private int deviceGroupId;

   /**
    * Index from readDeviceMode. setGroupId sends only its low byte.
    */
   private int deviceGroupIndex;

   /**
    * First argument of readKeyList. setDeviceGroupId writes it as the single byte 2.
    */
   private int communityGroupId;

   private int gatewayId;

   /**
    * Value from writeLongRecord. sendGroupTimestamp sends its low 32 bits.
    */
   private long groupIdLong;

   /**
    * First byte argument of readSectors. The replay for expectedResponse 165 passes it to
    * deleteDeviceLog as start.
    */
   private int firstSector;

   /**
    * Second byte argument of readSectors. It is passed to deleteDeviceLog as end.
    */
   private int secondSector;

   private SectorCallback sectorCallback;

   /**
    * Second argument of writeSectors. sendTriple puts it in byte 3.
    */
   private int keyPage;

   private KeyListCallback keyListCallback;

   private KeyCountCallback keyCountCallback;

   private DeviceGroupCallback deviceGroupCallback;

   private GroupIdCallback groupIdCallback;

	private DeviceCountCallback liftFloorModeCallback;// 获取楼层权限回调

    private ErrorCallback2 liftModeCallback;

	private GroupIdCallback2 floorModeCallback;// 设置梯控楼层权限回调

   /**
    * Index from writeGroupIds. setLiftFloorMode puts it in byte 2.
    */
   private int liftFloorIndex;

   /**
    * Floor list from writeGroupList. setLiftFloors turns it into exactly eight bytes with
    * ByteStrings.toBytes.
    */
   private int[] floorArray;

	private LogCallback floorDurationCallback;// 设置楼层开放时长

   /**
    * Operation selector for the 0B 05 frame: sendLogRequest sets 1 for a read, and readDeviceTime
    * sets 0 for a write, with the value kept in openDuration2.
    */
   private int openDuration;

	private AccessLogCallback liftClockCallback;

   /**
    * Index from readDeviceCount. getLiftFloorMode sends it as byte 2 of an 0B 21 frame.
    */
   private int floorMode;

   private ClearGroupCallback clearGroupCallback;

   private RssiThresholdCallback rssiCallback;

   private ClearCardCallback clearCardCallback;

	private NameCallback firmwareCallback;

   private KeyGroupCallback keyGroupCallback;

   private LiftCallback liftCallback;

   /**
    * RSSI value set by readDeviceInfo. It is used only when floorOne is 0.
    */
   private int floorTwo;

   /**
    * Value from readConfig. setLockUseState writes its low byte after the F5 06 header.
    */
   private int floorValue;

   /**
    * RSSI operation selector: 1 from sendInfoRequest for a read, 0 from readDeviceInfo for a write
    * with floorTwo as the value.
    */
   private int floorOne;

   /**
    * Duration value from readDeviceTime. It is sent only when openDuration is 0 and only when it
    * is positive.
    */
   private int openDuration2;

   /**
    * First 12 bytes of the latest accepted fingerprint, card or 0x15 event notification.
    * confirmMessage copies them back to the lock, so it needs one such notification to have
    * arrived first.
    */
   private byte[] keyBytes4;

   /**
    * Taken from the 05 02 reply in state 118. It is the second argument when deviceSecret is
    * decrypted for the final bind report.
    */
   private byte[] cipherKey;

	private SettingCallback deviceGroupIdCallback;

	private LongRecordCallback communityGroupIdCallback;

   private DeviceEventCallback deviceEventCallback;

   private ResultCallback initCardCallback;

	private ConfigCallback directFloorCallback;

   /**
    * Extracted from the verified 02 01 reply in state 11 when connected is true. It is held until
    * state 118 hands it to callback.
    */
   private byte[] bindKey;

   /**
    * Whole decrypted 02 01 reply kept over states 117 and 118. Its byte 2 becomes the last
    * argument of the final onDeviceInfo call.
    */
   private byte[] bindResponse;

   private AckCallback keyLogCallback;

    private ReadCallback locationCodeCallback;

   private DataCallback entryCardCallback;

   private InfoCallback cardVerifyCallback;

   private AckStatusCallback doorTimeCallback;

   private boolean floorEnabled = false;

   private boolean antiPryEnabled = false;




   /**
    * type from sendSimpleData or sendIndexedData. readOpenDuration and setLiftPermission send it
    * as four big-endian bytes.
    */
   int cardCode = 0;

   /**
    * arg1 from sendIndexedData. setLiftPermission sends it as byte 7.
    */
   int cardSector = 0;

	protected CountCallback listener;

   private int pendingIndex;

	/**
	 * Selects the parser for the next fff2 reply. 10 waits for a verification reply, 11 and 17 to
	 * 79 wait for a command reply, and 117 and 118 are the extra steps of a bind. A reply whose
	 * state has no case is ignored.
	 */
	int commandState;

	/**
	 * Remembers which command a verification reply should lead to. The switch in case 10 maps it
	 * to a frame and a follow-up state, for example 115 to sendTimeCalibration and state 17, or
	 * 136 to setLockUseState and state 36.
	 */
	int expectedResponse;

   /**
    * Command bytes of sendSimpleData or sendIndexedData. Here they serve only as the verification
    * frame of the non-busy path.
    */
   byte[] payload;

   private int firstCode;

   /**
    * Time value from readLongStatus. setOpenLockDuration sends its low 32 bits under header 07 11.
    */
   private long openLockDuration = 0L;

   /**
    * FIFO of frames waiting for the GATT stack, each paired with its target characteristic. offer
    * adds at the tail, and both flushWriteQueue and processWriteQueue take from the head, so
    * frames go out in call order.
    */
   private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> writeQueue = new LinkedList<>();

   Encryptor codec = new Encryptor();

   /**
    * Session key read from a successful verification reply in state 10. All later decode and
    * encrypt calls use it, and a later successful verification replaces it.
    */
   byte[] emptyKeyA = new byte[0];

   /**
    * Bytes from sendDataRequest or sendSettingRequest. sendMacRequest copies its first 8 bytes, so
    * it must hold at least 8 when that frame is built.
    */
   byte[] lastData = new byte[0];

   /**
    * firstData from sendKeyedRequest. sendCardRequest copies 8 bytes of it into its 08 07 frame.
    */
   byte[] cachedData = new byte[0];

   /**
    * Source of the 8 bytes that sendTimeWithO copies after its time byte. readLongStatus sets it.
    */
   byte[] pendingData = new byte[0];

   /**
    * True while a characteristic write started here is in flight. flushWriteQueue leaves new
    * frames in the queue while it is set, and processWriteQueue clears it before starting the next
    * frame.
    */
   private boolean authenticated = false;

   /**
    * Set only in state 10 on a 20-byte reply whose code is 0, and cleared only by clearSession.
    * One verification therefore serves every later command until clearSession runs.
    */
   boolean busy = false;

	private FingerprintModeCallback fingerprintModeCallback;

	private GroupCallback groupCallback;

	private AckCallback ackCallback;

	private VersionCallback versionCallback;

	private InfoCallback infoCallback;

	private DeviceInfoCallback deviceCallback;

	private FingerprintNotifyCallback fingerprintNotifyCallback;//指纹通知回调

	/**
	 * Index from readAccessLog. readLiftTime sends it as byte 2 of an 0B 11 frame.
	 */
	private int cardType;

	/**
	 * keyhold from writeSectors. It is sent as byte 4 of sendTriple's frame and also caps how many
	 * key pairs state 42 returns.
	 */
	private int keyCategory;

    /**
     * Value that readLiftFloor sends as four bytes when a verification reply arrives under
     * expectedResponse 129.
     */
    private int locationCode;

    private int keyLimit;

    private int lockUseState;

    private int keyType;

    private int disconnectTime;

    /**
     * Callback for the time-calibration commands. State 17 and failures under expectedResponse 115
     * report here.
     */
    LockCommandCallback listener1;

    private EventCallback eventCallback;



    private int deviceGroupFlag;

    private int directFloorMode;

    private int[] directFloors;

    private int rssiOperation;

    private int rssiThreshold;

    private int floorModeQuery;

    private int openDurationOperation;

    private int liftTimeParam;



    BluetoothGattCharacteristic commandCharacteristic;


    byte[] packetBuffer;

    private int counter;

    int cardPart = 0;

    private long openLockTime = 0L;

    private boolean normalOpen = false;

    private boolean electronicReverseLock = false;

    private boolean openTone = false;

    private boolean antiLockAlarm = false;

    private boolean addCardMode = false;

    private boolean fingerprintMode = false;


   /**
    * Must run before any command, because it finds the write characteristic and turns on both
    * notification channels. A null gatt is rejected before any field changes.
    */
   @Override
   public void setGatt(BluetoothGatt gatt) {
      if (gatt == null) {
         throw new IllegalArgumentException();
      }
      this.gatt = gatt;
      // The fff0 service must be present, because its characteristics are read on the next line
      // without a check.
      BluetoothGattService userService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
      List<BluetoothGattCharacteristic> characteristics = userService.getCharacteristics();

      // Walks every characteristic of the service. fff1 becomes the write target, and fff2 and
      // fff3 get notifications turned on both locally and through their client configuration
      // descriptor.
      for(Iterator<BluetoothGattCharacteristic> tmp = characteristics.iterator(); tmp.hasNext(); ) {
         BluetoothGattCharacteristic gattChar = tmp.next();
         if(gattChar.getUuid().toString().equals("0000fff1-0000-1000-8000-00805f9b34fb")) {
            this.characteristic = gattChar;
            if(this.debug) {
               Log.i("SunLock", "getService: UUID_SUN_WRITE");
            }
         } else {
            BluetoothGattDescriptor descriptor;
            boolean point;
            if(gattChar.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
               // setCharacteristicNotification only enables local delivery. The lock starts
               // sending only once the descriptor write below has gone through.
               gatt.setCharacteristicNotification(gattChar, true);
               descriptor = gattChar.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
               descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
               byte[] shareToast = descriptor.getValue();
               System.out.print(shareToast);
               // Android runs one GATT operation at a time, so a second writeDescriptor sent
               // before the first finishes can return false; that case is recorded below.
               point = gatt.writeDescriptor(descriptor);
               // a failed subscription is retried later by resubscribePendingNotify
               if(!point) {
                  this.pendingNotifyCharacteristic = gattChar;
               }

               if(this.debug) {
                  Log.i("SunLock", "getService: 找到UUID_USER_NOTIFY 结果 " + point);
               }
            } else if(gattChar.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
               // Same subscription steps for fff3, whose notifications writeCharacteristic reads
               // without any decryption.
               gatt.setCharacteristicNotification(gattChar, true);
               descriptor = gattChar.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
               descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
               byte[] sharePoInfoer = descriptor.getValue();
               System.out.print(sharePoInfoer);
               point = gatt.writeDescriptor(descriptor);
               if(!point) {
                  this.pendingNotifyCharacteristic = gattChar;
               }

               if(this.debug) {
                  Log.i("SunLock", "getService: 找到UUID_USER_NOTIFY_CARD_STATUS 结果" + point);
               }
            }
         }
      }

   }

   /**
    * Makes one more attempt for the characteristic left in pendingNotifyCharacteristic and writes
    * through the gatt field set by setGatt. With nothing pending it returns at once.
    */
   public void resubscribePendingNotify(BluetoothGatt gatt) {
      if(pendingNotifyCharacteristic == null)
         return;
      this.gatt.setCharacteristicNotification(pendingNotifyCharacteristic, true);
      BluetoothGattDescriptor descriptor = pendingNotifyCharacteristic.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
      descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
      byte[] shareToast = descriptor.getValue();
      System.out.print(shareToast);
      boolean point = this.gatt.writeDescriptor(descriptor);
      if(this.debug)
         Log.i("SunLock", "第二次订阅 结果 " + point);
      // Cleared whatever writeDescriptor returned, so each recorded subscription gets exactly one
      // retry from here.
      pendingNotifyCharacteristic = null;
   }

   /**
    * Starts a bind. connected decides whether state 11 goes on to fetch device details. In the
    * busy path sendEmptyKey goes out and state 11 parses the 02 01 reply.
    */
   @Override
   public void sendDeviceCommand(boolean connected, String password, byte[] detectedTimeBytes, DeviceInfoCallback callback) {
      this.callback = callback;
      this.connected = connected;
      if(this.busy) {
         this.sendEmptyKey();
         this.commandState = 11;
      } else {
         // the default command itself goes out in mode 3, any other command in mode 2
         int mode = detectedTimeBytes.equals(BleConstants.DEFAULT_COMMAND) ? 3 : 2;
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) mode), this.characteristic);
         this.commandState = 10;
      }

      // 110 makes a later verification reply send sendEmptyKey and enter state 11. If verification
      // fails instead, callback gets the code with empty strings, a null key and -1.
      this.expectedResponse = 110;
   }

   /**
    * Open request. The busy path writes the EMPTY_KEY_RESEND template and waits in state 20 for a
    * 01 01 reply; expectedResponse 120 makes the verification reply send that same frame.
    */
   @Override
   public void sendFloorRequest(byte[] detectedTimeBytes, FloorModeCallback callback) {
      this.openLockResultCallback = callback;
      if(this.busy) {
         this.resendEmptyKey();
         this.commandState = 20;
      } else {
         this.commandState = 10;
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
      }

      this.expectedResponse = 120;
   }

   /**
    * Time calibration with a verification frame built by the caller. notifyHandler does exactly
    * the same, and setHandler differs only in sending DEFAULT_COMMAND in mode 3.
    */
   @Override
   public void sendHandlerRequest(byte[] detectedTimeBytes, LockCommandCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "calibrateTime: 准备校验时间");
      }

      this.listener1 = listener;
      if(this.busy) {
         // sendTimeCalibration already sets commandState to 17 itself; the next line sets the same
         // value again.
         this.sendTimeCalibration();
         this.commandState = 17;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      // 115 is not the state number 17 plus 100. The case 10 switch is the only place that ties
      // the two together, so a new command needs its pair added there.
      this.expectedResponse = 115;
   }

   @Override
   public void setHandler(LockCommandCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "calibrateTime: 准备校验时间");
      }

      this.listener1 = listener;
      if(this.busy) {
         this.sendTimeCalibration();
         this.commandState = 17;
      } else {
         // Sends BleConstants.DEFAULT_COMMAND in mode 3, the mode sendDeviceCommand picks for that
         // same array.
         this.enqueueWrite(this.codec.wrap(BleConstants.DEFAULT_COMMAND, (byte) 3), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 115;
   }

   @Override
   public void notifyHandler(byte[] detectedTimeBytes, LockCommandCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "calibrateTime: 准备校验时间");
      }

      this.listener1 = listener;
      if(this.busy) {
         this.sendTimeCalibration();
         this.commandState = 17;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 115;
   }

   /**
    * Battery query. The reply in state 18 carries the level in byte 3, and expectedResponse 116
    * leads back to requestBattery and state 18.
    */
   public void sendCountCommand(byte[] detectedTimeBytes, CountCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "getBattery: 开始获取电量");
      }

      this.listener = listener;
      if(this.busy) {
         this.requestBattery();
         this.commandState = 18;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 116;
   }

   @Override
   public void sendDataRequest(byte[] detectedTimeBytes, DataCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "requestEntryCard: 请求进入发卡模式");
      }

      this.entryCardCallback = listener;
      // Also kept in lastData, the field sendMacRequest copies from. sendSettingRequest overwrites
      // it with its own bytes.
      this.lastData = detectedTimeBytes;
      if(this.busy) {
         // The SCAN_MIRROR template goes out, and state 21 hands the data extracted from an 08 02
         // reply to entryCardCallback.
         this.requestScanMirror();
         this.commandState = 21;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 121;
   }

   /**
    * The same bytes serve as the verification frame and, in the busy path, as the 8-byte body of
    * sendMacRequest's 08 03 frame, so detectedTimeBytes needs at least 8 bytes.
    */
   @Override
   public void sendSettingRequest(byte[] detectedTimeBytes, InfoCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "respondEntryCard: 验证发卡模式");
      }

      this.cardVerifyCallback = listener;
      this.lastData = detectedTimeBytes;
      if(this.busy) {
         this.sendMacRequest();
         this.commandState = 22;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 122;
   }

   /**
    * Reports to doorTimeCallback. States 23, 24 and 45 all expect the header 07 04, so only
    * commandState tells these replies apart.
    */
   @Override
   public void sendAckRequest(byte[] detectedTimeBytes, AckStatusCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "updateTime10S:修改时间10s");
      }

      this.doorTimeCallback = listener;
      if(this.busy) {
         this.requestGatewayId();
         this.commandState = 23;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 123;
   }

   /**
    * Same reply path as sendAckRequest, but the busy frame is the POWER_SAVE_TEST template and the
    * state is 24.
    */
   @Override
   public void notifyAck(byte[] detectedTimeBytes, AckStatusCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "updateTime240S:修改时间240s");
      }

      this.doorTimeCallback = listener;
      if(this.busy) {
         this.sendPowerSaveTest();
         this.commandState = 24;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 124;
   }

   /**
    * Takes two arrays. firstData is kept for sendCardRequest's 08 07 frame and needs 8 bytes;
    * secondData is used only as the verification frame.
    */
   @Override
   public void sendKeyedRequest(byte[] firstData, byte[] secondData, AckCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "addCard:发卡");
      }

      this.keyLogCallback = listener;
      this.cachedData = firstData;
      if(this.busy) {
         this.sendCardRequest();
         this.commandState = 25;
      } else {
         this.enqueueWrite(this.codec.wrap(secondData, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 125;
   }

   /**
    * The MODE template goes out, and state 26 accepts an 08 06 reply for clearCardCallback.
    */
   @Override
   public void sendClearCardRequest(byte[] detectedTimeBytes, ClearCardCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "clearCard:清空卡");
      }

      this.clearCardCallback = listener;
      if(this.busy) {
         this.requestMode();
         this.commandState = 26;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 126;
   }

   /**
    * Only stores the listener and logs. deviceEventCallback is later called from fff3
    * notifications with header 08, whatever command is pending.
    */
   @Override
   public void sendRequest(byte[] detectedTimeBytes, DeviceEventCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "cardStatus:卡状态");
      }

      this.deviceEventCallback = listener;
   }

   //初始化卡片
    @Override
    public void sendSimpleData( int type, byte[] command, ResultCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "initCard: 初始化卡");
      }

      // cardCode and payload are kept so that expectedResponse 160 can repeat readOpenDuration
      // with the same type. The reply in state 60 must start 08 05.
      this.initCardCallback = listener;
      this.cardCode = type;
      this.payload = command;
      if(this.busy) {
         this.readOpenDuration(type);
         this.commandState = 60;
      } else {
         this.enqueueWrite(this.codec.wrap(command, (byte) 2), this.characteristic);
         this.commandState = 10;
      }
      this.expectedResponse = 160;
   }

   //部分初始化卡片
    @Override
    public void sendIndexedData(int type, byte[] command, int arg1, ResultCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "initCard: 部分初始化卡");
      }

      // type goes into bytes 3 to 6 and arg1 into byte 7 of setLiftPermission's 08 11 frame.
      // cardSector keeps arg1 for the repeat under 161.
      this.initCardCallback = listener;
      this.cardCode = type;
      this.payload = command;
      this.cardSector = arg1;
      if(this.busy) {
         this.setLiftPermission(type, arg1);
         this.commandState = 61;
      } else {
         this.enqueueWrite(this.codec.wrap(command, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 161;
   }

    /**
     * Sends the REQUEST_COMMAND template under the session key. It is used for expectedResponse
     * 151 and answered in state 51 by an F7 00 reply that carries two 4-byte values.
     */
    void sendRequest() {
      this.enqueueWrite(this.codec.encrypt(BleConstants.REQUEST_COMMAND, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header F7 01, since -9 as a byte is 0xF7, followed by the low 32 bits of logTimestamp with
     * the most significant byte first. The remaining nine bytes stay zero.
     */
    void queryLockLog() {
      byte[] content = new byte[15];
      content[0] = -9;
      content[1] = 1;
      long timestamp = this.logTimestamp;
      // Worked example: logTimestamp 1600000000 is 0x5F5E1000, which gives bytes 5F 5E 10 00. Any
      // bits above the low 32 are dropped.
      content[2] = (byte) ((timestamp >> 24) & 255L);
      content[3] = (byte) ((timestamp >> 16) & 255L);
      content[4] = (byte) ((timestamp >> 8) & 255L);
      content[5] = (byte) (timestamp & 255L);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Sends the SECOND_REQUEST_COMMAND template. State 63 answers it with an 06 01 reply that
     * carries a 2-byte log count.
     */
    void sendSecondRequest() {
      this.enqueueWrite(this.codec.encrypt(BleConstants.SECOND_REQUEST_COMMAND, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 06 02, then deviceLogIndex in two big-endian bytes. For index 300 (0x012C) the bytes
     * are 01 2C.
     */
    void queryDeviceLogOverview() {
      byte[] content = new byte[15];
      content[0] = 6;
      content[1] = 2;
      content[2] = (byte) ((this.deviceLogIndex >> 8) & 255);
      content[3] = (byte) (this.deviceLogIndex & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 06 03 with deleteLogIndex in two bytes. State 64 expects the same header back and
     * reports only its status.
     */
    void queryDeviceLog() {
      byte[] content = new byte[15];
      content[0] = 6;
      content[1] = 3;
      content[2] = (byte) ((this.deleteLogIndex >> 8) & 255);
      content[3] = (byte) (this.deleteLogIndex & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   /**
    * Header 08 12 (18) with start and end each cut to one byte. readSectors sends it with
    * firstSector and secondSector, and state 65 reports byte 3 of the reply.
    */
   void deleteDeviceLog(int start, int end) {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 18;
      content[2] = (byte) start;
      content[3] = (byte) end;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   /**
    * Header 08 13 (19) and no arguments. State 66 reads two sector numbers back from bytes 3 and
    * 4.
    */
   void readFirstSectorNumber() {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 19;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 02 08. index goes into byte 2 and groupId into bytes 3 and 4, high byte first, so
     * groupId 0x1234 gives 12 34.
     */
    void setDeviceGroupId(int index, int groupId) {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 8;
      content[2] = (byte) index;
      content[3] = (byte) ((groupId >> 8) & 255);
      content[4] = (byte) (groupId & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   /**
    * Header 02 09 with only the low byte of groupId. The 02 09 reply in state 68 carries a byte
    * and a 2-byte value.
    */
   void setGroupId(int groupId) {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 9;
      content[2] = (byte) groupId;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   /**
    * Header 0B 03, then floorIndex. ByteStrings.toBytes must return at least 8 bytes, because
    * exactly 8 are copied into positions 3 to 10. The Log.i call below runs even when debug is
    * off.
    */
   void setLiftFloors(int floorIndex, int[] floorArray) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 3;
      content[2] = (byte) floorIndex;
      byte[] floor = ByteStrings.toBytes(floorArray);
      Log.i("SunLock", Arrays.toString(floor));
      System.arraycopy(floor, 0, content, 3, 8);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   /**
    * Header 0B 04. index selects the operation, 1 for a read and 0 for a write in the callers
    * here. threshold is written only when positive, so a read's -1 leaves byte 3 at zero.
    */
   void setRssiThreshold(int index, int threshold) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 4;
      content[2] = (byte) index;
      if (threshold > 0) {
         content[3] = (byte) threshold;
      }
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 07 0D. State 70 turns four bytes of the reply into a version string with
     * ByteStrings.toVersion.
     */
    void readFirmwareVersion() {
      byte[] content = new byte[15];
      content[0] = 7;
      content[1] = 13;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   /**
    * Header 02 06 with the low 32 bits of timestamp, high byte first, in the same layout as
    * queryLockLog.
    */
   void sendGroupTimestamp(long timestamp) {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 6;
      content[2] = (byte) ((timestamp >> 24) & 255L);
      content[3] = (byte) ((timestamp >> 16) & 255L);
      content[4] = (byte) ((timestamp >> 8) & 255L);
      content[5] = (byte) (timestamp & 255L);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 0B 22 (34) and no arguments. State 79 expects 0B 22 back.
     */
    void clearReadingHeadGroupId() {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 34;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 02 07. The reply in state 71 carries a 4-byte value that is read as a long.
     */
    void readGroupId() {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 7;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 0B 20 (32), index in byte 2, then each floor value cut to its low byte from byte 3
     * on. The 15-byte frame holds at most 12 entries, and a longer array throws
     * ArrayIndexOutOfBoundsException. {1, 2, 300} gives 01 02 2C, since 300 & 0xFF is 44 (0x2C).
     */
    void setLiftFloorMode(int floorIndex, int[] floorArray) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 32;
      content[2] = (byte) floorIndex;

      for(int index = 3; index < floorArray.length + 3; ++index) {
         content[index] = (byte)floorArray[index - 3];
      }

      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 0B 21 (33) with floorIndex in byte 2. State 73 reports byte 3 of the reply.
     */
    void getLiftFloorMode(int floorIndex) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 33;
      content[2] = (byte) floorIndex;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 0B 05. duration is the operation selector in byte 2, and index, the value, goes into
     * byte 3 only when positive. For example (0, 15) gives 0B 05 00 0F, and a read (1, -1) gives
     * 0B 05 01 00.
     */
    void setOpenDuration(int duration, int index) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 5;
      content[2] = (byte) duration;
      if(index > 0) {
         content[3] = (byte) index;
      }

      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 0B 11 (17) with floor in byte 2. State 75 reads a level byte and a 4-byte time.
     */
    void readLiftTime(int floor) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 17;
      content[2] = (byte) floor;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 07 11 (17) and the low 32 bits of timestamp in bytes 2 to 5, high byte first.
     */
    void setOpenLockDuration(long timestamp) {
      byte[] content = new byte[15];
      content[0] = 7;
      content[1] = 17;
      content[2] = (byte) ((timestamp >> 24) & 255L);
      content[3] = (byte) ((timestamp >> 16) & 255L);
      content[4] = (byte) ((timestamp >> 8) & 255L);
      content[5] = (byte) (timestamp & 255L);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Header 08 05, byte 2 fixed at 0, then openMode as four big-endian bytes. 0x01020304 fills
     * bytes 3 to 6 with 01 02 03 04.
     */
    void readOpenDuration(int openMode) {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 5;
      content[2] = 0;
      content[3] = (byte) ((openMode >> 24) & 255);
      content[4] = (byte) ((openMode >> 16) & 255);
      content[5] = (byte) ((openMode >> 8) & 255);
      content[6] = (byte) (openMode & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    /**
     * Same layout as readOpenDuration under header 08 11, plus the low byte of targetFloor in byte
     * 7.
     */
    void setLiftPermission(int openMode, int targetFloor) {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 17;
      content[2] = 0;
      content[3] = (byte) ((openMode >> 24) & 255);
      content[4] = (byte) ((openMode >> 16) & 255);
      content[5] = (byte) ((openMode >> 8) & 255);
      content[6] = (byte) (openMode & 255);
      content[7] = (byte) targetFloor;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   /**
    * Device info query. State 31 parses an F5 01 reply into a number, two dotted version strings
    * and a capability byte.
    */
   @Override
   public void sendGroupRequest(byte[] detectedTimeBytes, GroupCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "getLockInfo:获取锁设备信息");
      }

      this.groupCallback = listener;
      if(this.busy) {
         this.requestSmsNumber();
         this.commandState = 31;
      } else {
         // Mode is chosen as in sendDeviceCommand: 3 for the DEFAULT_COMMAND array itself, 2 for
         // any other array.
         int mode = detectedTimeBytes.equals(BleConstants.DEFAULT_COMMAND) ? 3 : 2;
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) mode), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 131;
   }

   /**
    * The boolean is stored in floorEnabled and sent by sendPowerFlag as byte 2 of an F5 03 frame.
    * State 33 expects F5 03 back.
    */
   @Override
   public void sendTimeCommand(boolean connected, byte[] detectedTimeBytes, NormalOpenCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "changeNormalOpen:激活/取消常开");
      }

      this.floorEnabled = connected;
      this.normalOpenCallback = listener;
      if(this.busy) {
         this.sendPowerFlag(connected);
         this.commandState = 33;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 133;
   }

   /**
    * The boolean is stored in antiPryEnabled and sent by sendFlag4 under header F5 04. State 34
    * checks for the same header.
    */
   @Override
   public void sendResetCommand(boolean connected, byte[] detectedTimeBytes, ElectronicLockCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "changeElectronicReverseLock:激活/取消app电子锁定");
      }

      this.antiPryEnabled = connected;
      this.electronicLockCallback = listener;
      if(this.busy) {
         this.sendFlag4(connected);
         this.commandState = 34;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 134;
   }

   /**
    * The boolean is stored in lockFlag and sent by sendFlag5 under header F5 05. State 35 checks
    * for it.
    */
   @Override
   public void sendModeCommand(boolean connected, byte[] detectedTimeBytes, OpenToneCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "changeOpenTone:设置开锁提示音");
      }

      this.lockFlag = connected;
      this.openToneCallback = listener;
      if(this.busy) {
         this.sendFlag5(connected);
         this.commandState = 35;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 135;
   }

	/**
	 * Sends floor through setLockUseState as an F5 06 frame, cut to one byte. From this method on,
	 * the verification frame comes from the encrypt overload that takes a mode byte, where the
	 * methods above use codec.wrap; both send mode 2 here.
	 */
	@Override
	public void readConfig(int floor, byte[] key, UseStateCallback callback) {
		if (debug) {
			Log.i("SunLock", "changeLockUseState:修改锁的使用状态");
		}
		floorValue = floor;
		useStateCallback = callback;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			setLockUseState(floor);
			commandState = 36;
		}
		expectedResponse = 136;
	}

	/**
	 * Sends enabled as an F5 12 frame. The command pairs expectedResponse 147 with state 47.
	 */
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
			// Mode 3 is used only when flagM is true and key matches Constants.DEFAULT_KEY by
			// content (Arrays.equals compares the bytes); in every other case mode 2 is used.
			enqueueWrite(codec.encrypt(key, flagM ? (Arrays.equals(key, Constants.DEFAULT_KEY) ? (byte)3 : (byte)2) : (byte)2), characteristic);
			commandState = 10;
		} else {
			sendNamedFlags(flagM, flagN, flagO, password2);
			commandState = 37;
		}
		expectedResponse = 137;
	}

	/**
	 * Arguments move over by one field: flagM goes to keyEnabled, and flagN to flagP go to
	 * modeFlagM to modeFlagO. This matches the replay sendFlagSet8(keyEnabled, modeFlagM,
	 * modeFlagN, modeFlagO).
	 */
	@Override
	public void sendLockCommand(boolean flagM, boolean flagN, boolean flagO, boolean flagP, byte[] key,
			AddCardModeCallback callback) {
		if (debug) {
			Log.i("SunLock", "changeAddCardMode:进入/退出添加卡模式");
		}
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

	/**
	 * Same shift as sendLockCommand, with flagM stored in opened. sendFlagSet9 builds an F5 09
	 * frame, and state 39 returns a byte from byte 3.
	 */
	@Override
	public void sendUnlockCommand(boolean flagM, boolean flagN, boolean flagO, boolean flagP, byte[] key,
			FingerprintModeCallback callback) {
		if (debug) {
			Log.i("SunLock", "changeAddFingerprintManagement:进入/退出添加指纹管理");
		}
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

	/**
	 * Sends deleteKey(index, keyid), an F5 0A frame. The status comes back in state 40.
	 */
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

	/**
	 * Sends the ALARM_STATE template. State 41 expects F5 0B and returns three byte values from
	 * bytes 3 to 5.
	 */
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
			requestAlarmState();
			commandState = 41;
		}
		expectedResponse = 141;
	}

	/**
	 * index, keyid and keyhold become the three argument bytes of sendTriple's F5 0C frame.
	 * keyhold is also kept in keyCategory, which caps how many key pairs state 42 returns.
	 */
	@Override
	public void writeSectors(int index, int keyid, int keyhold, byte[] key, KeyListCallback callback) {
		if (debug) {
			Log.i("SunLock", "getKeyInfo:获取钥匙详细信息");
		}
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

	/**
	 * Sends restoreFactorySetting, an F5 0D frame with a fixed text body. State 43 reports its
	 * status to liftCallback.
	 */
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

	/**
	 * pwd1 goes out as the old password and pwd2 as the new one. A null or empty pwd1 is sent as
	 * six zero bytes, while pwd2 must not be null because its length is read.
	 */
	@Override
	public void sendAuthData(int index, String pwd1, String pwd2, byte[] key, ChangePasswordCallback callback) {
		if (debug) {
			Log.i("SunLock", "changePassword:修改密码");
		}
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
	 * Only stores the callback. Fingerprint notifications with header F5 0F on fff3 reach it,
	 * whatever command is pending.
	 */
	@Override
	public void setCallback(FingerprintNotifyCallback callback) {
		if (debug) {
			Log.i("SunLock", "addFingerprintNotify:添加指纹通知");
		}
		fingerprintNotifyCallback = callback;
	}

	/**
	 * Only stores the listener. Card notifications with header F5 10 on fff3 reach it.
	 */
	@Override
	public void setListener(CardNotifyListener listener2) {
		if (debug) {
			Log.i("SunLock", "addCardNotify:添加卡通知");
		}
		cardNotifyListener = listener2;
	}

	/**
	 * Sends confirmMessage, which copies the 12 bytes saved in keyBytes4, so a fingerprint, card
	 * or event notification must have arrived first.
	 */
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

	/**
	 * lock becomes the low byte in byte 2 of a 07 04 frame. Its reply shares that header with
	 * states 23 and 24.
	 */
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

	/**
	 * Sends the REQUEST_COMMAND template. State 51 returns two 4-byte values, passed on as a
	 * timestamp and a time zone.
	 */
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

	/**
	 * time is kept in logTimestamp for queryLockLog. State 50 decrypts the log body a second time
	 * and builds a LockLog.
	 */
	@Override
	public void readLongRecord(long time, byte[] key, LockLogCallback callback) {
		if (debug) {
			Log.i("SunLock", "getLockLog:获取锁日志");
		}
		lockLogCallback = callback;
		logTimestamp = time;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			queryLockLog();
			commandState = 50;
		}
		expectedResponse = 150;
	}

	/**
	 * Asks for the firmware version with a 07 0D frame. State 70 converts four reply bytes with
	 * ByteStrings.toVersion.
	 */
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
			// Mode 3 is used when key matches DEFAULT_KEY by content, and mode 2 otherwise.
			enqueueWrite(codec.encrypt(key, Arrays.equals(key, Constants.DEFAULT_KEY) ? (byte)3 : (byte)2), characteristic);
			commandState = 10;
		} else {
			readGroupId();
			commandState = 71;
		}
		expectedResponse = 171;
	}

	/**
	 * Sends the SECOND_REQUEST_COMMAND template. State 63 reads a 2-byte count from an 06 01
	 * reply.
	 */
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
			sendSecondRequest();
			commandState = 63;
		}
		expectedResponse = 163;
	}

	/**
	 * index goes into queryDeviceLogOverview's 06 02 frame. State 62 builds a DeviceLog from a
	 * second decryption of the reply.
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
			queryDeviceLogOverview();
			commandState = 62;
		}
		expectedResponse = 162;
	}

	/**
	 * index goes into queryDeviceLog's 06 03 frame. State 64 reports only the status.
	 */
	@Override
	public void readVersion(int index, byte[] key, VersionCallback callback) {
		if (debug) {
			Log.i("SunLock", "deleteDeviceLog:删除梯控、门禁日志");
		}
		versionCallback = callback;
		deleteLogIndex = index;
		if (!busy) {
			enqueueWrite(codec.encrypt(key, (byte)2), characteristic);
			commandState = 10;
		} else {
			queryDeviceLog();
			commandState = 64;
		}
		expectedResponse = 164;
	}

	/**
	 * The two arguments go to deleteDeviceLog as one byte each under header 08 12. State 65
	 * returns the sector number from byte 3, with -1 in the second slot.
	 */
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
			deleteDeviceLog(index, secondIndex);
			commandState = 65;
		}
		expectedResponse = 165;
	}

	/**
	 * Shares sectorCallback with readSectors. Whichever of the two ran last receives the reply of
	 * the current state, 65 or 66.
	 */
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

	/**
	 * Sends setDeviceGroupId(index, keyid). The verification frame uses mode 3 when key matches
	 * DEFAULT_KEY by content.
	 */
	@Override
	public void readKeyList(int index, int keyid, byte[] key, DeviceGroupCallback callback) {
		if (debug) {
			Log.i("SunLock", "setDeviceGroupId:二代协议卡设置设备组ID");
		}
		deviceGroupCallback = callback;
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

	/**
	 * Sends only the low byte of index under header 02 09. State 68 returns a signed byte and a
	 * 2-byte id.
	 */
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
			setGroupId(index);
			commandState = 68;
		}
		expectedResponse = 168;
	}

	/**
	 * time becomes four bytes of an 02 06 frame through sendGroupTimestamp. State 78 reports only
	 * the status.
	 */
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
			sendGroupTimestamp(time);
			commandState = 78;
		}
		expectedResponse = 178;
	}

	/**
	 * Sends an 0B 22 frame with no arguments. State 79 reports the status to clearGroupCallback.
	 */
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

	/**
	 * floors must hold at most 12 entries, because setLiftFloorMode writes them from byte 3 of a
	 * 15-byte frame.
	 */
	@Override
	public void writeGroupIds(int index, int[] floors, byte[] key, GroupIdCallback2 callback) {
		if (debug) {
			Log.i("SunLock", "setLiftControllerFloorMode:设置梯控楼层权限");
		}
		liftFloorIndex = index;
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

	/**
	 * Asks for the floor mode at index. State 73 returns reply byte 3 as a signed value.
	 */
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

	/**
	 * floors must convert to at least eight bytes through ByteStrings.toBytes, because
	 * setLiftFloors copies exactly eight.
	 */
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
			setLiftFloors(index, floors);
			commandState = 69;
		}
		expectedResponse = 169;
	}

	/**
	 * Read variant. floorOne = 1 makes the replay in case 10 call setRssiThreshold(1, -1), the
	 * same frame this busy path sends.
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
			setRssiThreshold(1, -1);
			commandState = 77;
		}
		expectedResponse = 177;
	}

	/**
	 * Write variant. floorOne = 0 and floorTwo = index make the replay send index in byte 3, but
	 * only when it is positive. The read and write variants share state 77 and expectedResponse
	 * 177.
	 */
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
	 * Read variant of the 0B 05 frame. openDuration = 1 makes the replay send -1, which leaves
	 * byte 3 at zero.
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
			setOpenDuration(1, -1);
			commandState = 74;
		}
		expectedResponse = 174;
	}

	/**
	 * Write variant. openDuration = 0 and openDuration2 = index are replayed as setOpenDuration(0,
	 * index), and state 74 returns reply byte 3 masked to 0..255.
	 */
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

	/**
	 * index is sent as the floor byte of an 0B 11 frame. State 75 adds a fixed offset to the
	 * returned 4-byte time.
	 */
	@Override
	public void readAccessLog(int index, byte[] key, AccessLogCallback callback) {
		if (debug) {
			Log.i("SunLock", "readLiftControllerTime:梯控时间读取");
		}
		liftClockCallback = callback;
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

	/**
	 * time is kept in openLockDuration for setOpenLockDuration's 07 11 frame. State 76 reports the
	 * status to openLockCallback.
	 */
	@Override
	public void readLongStatus(long time, byte[] key, StatusReadCallback callback) {
		if (debug) {
			Log.i("SunLock", "openLockDoorDuration1S:门禁开锁持续时间1s");
		}
		openLockCallback=callback;
		// The key array is kept in pendingData as passed, alongside the duration in openLockDuration.
		pendingData = key;
		openLockDuration = time;
		if (!busy) {
			enqueueWrite(codec.encrypt(key,(byte) 2),characteristic);
			commandState=10;
		} else {
			setOpenLockDuration(time);
			commandState=76;
		}
		expectedResponse = 176;
	}

    /**
     * Handles bytes that arrived from the lock on the given characteristic. fff2 replies go
     * through the commandState switch, fff3 notifications go through raw header checks, and data
     * on any other characteristic is ignored.
     */
    @Override
    public void writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (debug) {
            HexLogger.log("\u84dd\u7259\u8fd4\u56de", data);
        }
        if (characteristic.getUuid().toString().equals("0000fff2-0000-1000-8000-00805f9b34fb")) {
            byte[] decrypted;
            // Every case except 10 decodes with emptyKeyA and reads the frame only if codec.verify
            // accepts it. Apart from case 11, a rejected frame reaches no callback.
            switch (commandState) {
                case 10: {
                    // identity verification response; on success the pending request is sent
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u9a8c\u8bc1\u8eab\u4efd\u7684\u56de\u8c03");
                    int code = codec.parseCode(data);
                    // A verification reply counts as success only when it is exactly 20 bytes long
                    // and parseCode returns 0.
                    if (data.length == 20 && code == 0) {
                        // The session key is read before anything else is sent, because the frame
                        // sent below is already encrypted with it.
                        emptyKeyA = codec.readKey(data);
                        busy = true;
                        // Each branch sends the frame of the pending command and sets the state
                        // whose parser expects that frame's reply header. For example 136 sends
                        // setLockUseState(floorValue), an F5 06 frame, and state 36 checks for F5
                        // 06.
                        switch (expectedResponse) {
                            case 110:
                                sendEmptyKey();
                                commandState = 11;
                                break;
                            case 115:
                                commandState = 17;
                                sendTimeCalibration();
                                break;
                            case 116:
                                requestBattery();
                                commandState = 18;
                                break;
                            case 119:
                                resendEmptyKey();
                                commandState = 19;
                                break;
                            case 120:
                                resendEmptyKey();
                                commandState = 20;
                                break;
                            case 121:
                                requestScanMirror();
                                commandState = 21;
                                break;
                            case 122:
                                sendMacRequest();
                                commandState = 22;
                                break;
                            case 123:
                                requestGatewayId();
                                commandState = 23;
                                break;
                            case 124:
                                sendPowerSaveTest();
                                commandState = 24;
                                break;
                            case 125:
                                sendCardRequest();
                                commandState = 25;
                                break;
                            case 126:
                                requestMode();
                                commandState = 26;
                                break;
                            case 127:
                                // Sends a 07 05 frame with the low byte of openLockTime and 8
                                // bytes copied from pendingData.
                                sendTimeWithO(openLockTime);
                                commandState = 27;
                                break;
                            case 128:
                                readCommunityGroupId(openLockTime);
                                commandState = 28;
                                break;
                            case 129:
                                readLiftFloor(locationCode);
                                commandState = 29;
                                break;
                            case 130:
                                resetRecords();
                                commandState = 30;
                                break;
                            case 131:
                                requestSmsNumber();
                                commandState = 31;
                                break;
                            case 132:
                                requestSmsKey();
                                commandState = 32;
                                break;
                            case 133:
                                sendPowerFlag(floorEnabled);
                                commandState = 33;
                                break;
                            case 134:
                                sendFlag4(antiPryEnabled);
                                commandState = 34;
                                break;
                            case 135:
                                sendFlag5(lockFlag);
                                commandState = 35;
                                break;
                            case 136:
                                setLockUseState(floorValue);
                                commandState = 36;
                                break;
                            case 137:
                                sendNamedFlags(modeFlagM, modeFlagN, modeFlagO, password);
                                commandState = 37;
                                break;
                            case 138:
                                sendFlagSet8(keyEnabled, modeFlagM, modeFlagN, modeFlagO);
                                commandState = 38;
                                break;
                            case 139:
                                sendFlagSet9(opened, modeFlagM, modeFlagN, modeFlagO);
                                commandState = 39;
                                break;
                            case 140:
                                deleteKey(keyIndex, keyId);
                                commandState = 40;
                                break;
                            case 141:
                                requestAlarmState();
                                commandState = 41;
                                break;
                            case 142:
                                sendTriple(keyId, keyPage, keyCategory);
                                commandState = 42;
                                break;
                            case 143:
                                restoreFactorySetting();
                                commandState = 43;
                                break;
                            case 144:
                                confirmMessage();
                                commandState = 44;
                                break;
                            case 145:
                                updateTime(lockTimeout);
                                commandState = 45;
                                break;
                            case 146:
                                sendPasswordChange(keyIndex, newPassword, newPassword2);
                                commandState = 46;
                                break;
                            case 147:
                                sendFlag18(alarmEnabled);
                                commandState = 47;
                                break;
                            case 148:
                                readFloorPermission(gatewayId);
                                commandState = 48;
                                break;
                            case 149:
                                readFloorOpenState(searchTimeout);
                                commandState = 49;
                                break;
                            case 150:
                                queryLockLog();
                                commandState = 50;
                                break;
                            case 151:
                                sendRequest();
                                commandState = 51;
                                break;
                            case 160:
                                readOpenDuration(cardCode);
                                commandState = 60;
                                break;
                            case 161:
                                setLiftPermission(cardCode, cardSector);
                                commandState = 61;
                                break;
                            case 162:
                                queryDeviceLogOverview();
                                commandState = 62;
                                break;
                            case 163:
                                sendSecondRequest();
                                commandState = 63;
                                break;
                            case 164:
                                queryDeviceLog();
                                commandState = 64;
                                break;
                            case 165:
                                deleteDeviceLog(firstSector, secondSector);
                                commandState = 65;
                                break;
                            case 166:
                                readFirstSectorNumber();
                                commandState = 66;
                                break;
                            case 167:
                                setDeviceGroupId(communityGroupId, deviceGroupId);
                                commandState = 67;
                                break;
                            case 168:
                                setGroupId(deviceGroupIndex);
                                commandState = 68;
                                break;
                            case 169:
                                setLiftFloors(floorIndex, floorArray);
                                commandState = 69;
                                break;
                            case 170:
                                readFirmwareVersion();
                                commandState = 70;
                                break;
                            case 171:
                                readGroupId();
                                commandState = 71;
                                break;
                            case 172:
                                setLiftFloorMode(liftFloorIndex, floorList);
                                commandState = 72;
                                break;
                            case 173:
                                getLiftFloorMode(floorMode);
                                commandState = 73;
                                break;
                            case 174:
                                // openDuration 1 means a read and is sent with -1, so byte 3 stays
                                // zero. Otherwise openDuration2 is the value: openDuration 0 and
                                // openDuration2 15 send 0B 05 00 0F.
                                setOpenDuration(openDuration, openDuration == 1 ? -1 : openDuration2);
                                commandState = 74;
                                break;
                            case 175:
                                readLiftTime(cardType);
                                commandState = 75;
                                break;
                            case 176:
                                setOpenLockDuration(openLockDuration);
                                commandState = 76;
                                break;
                            case 177:
                                // Same choice for RSSI: floorOne 1 reads with -1, and floorOne 0
                                // writes floorTwo when it is positive.
                                setRssiThreshold(floorOne, floorOne == 1 ? -1 : floorTwo);
                                commandState = 77;
                                break;
                            case 178:
                                sendGroupTimestamp(groupIdLong);
                                commandState = 78;
                                break;
                            case 179:
                                clearReadingHeadGroupId();
                                commandState = 79;
                                break;
                            // An expectedResponse not listed here sends nothing and leaves
                            // commandState at 10, so the next reply on fff2 is again read as a
                            // verification reply.
                            default:
                                break;
                        }
                    } else {
                        if (debug)
                            Log.i("SunLock", "parseResponse: \u8eab\u4efd\u9a8c\u8bc1\u5931\u8d25");
                        // On failure the stored callback of the pending command gets the code and
                        // its message, with neutral values such as 0, -1, null or "" for the data
                        // arguments. Expected values without a branch here, such as 119 and 162 to
                        // 164, fall to default and reach no callback.
                        switch (expectedResponse) {
                            case 110:
                                if (callback != null)
                                    callback.onDeviceInfo(code, ErrorMessages.getMessage(code), "", "", null, "", -1);
                                break;
                            case 115:
                                if (listener1 != null)
                                    listener1.onCommandResult(code, ErrorMessages.getMessage(code));
                                break;
                            case 116:
                                if (listener != null)
                                    listener.onCount(code, ErrorMessages.getMessage(code), -1);
                                break;
                            // Both card initialisation commands share initCardCallback, so a
                            // failure under 160 or 161 looks the same to the caller.
                            case 160:
                            case 161:
                                if (initCardCallback != null)
                                    initCardCallback.onResult(code, ErrorMessages.getMessage(code));
                                break;
                            case 120:
                                if (openLockResultCallback != null)
                                    openLockResultCallback.onFloorMode(code, ErrorMessages.getMessage(code), 0);
                                break;
                            case 121:
                                if (entryCardCallback != null)
                                    entryCardCallback.onData(code, ErrorMessages.getMessage(code), null);
                                break;
                            case 122:
                                if (cardVerifyCallback != null)
                                    cardVerifyCallback.onInfo(code, ErrorMessages.getMessage(code));
                                break;
                            case 123:
                            case 124:
                                if (doorTimeCallback != null)
                                    doorTimeCallback.onAckStatus(code, ErrorMessages.getMessage(code));
                                break;
                            case 125:
                                if (keyLogCallback != null)
                                    keyLogCallback.onAck(code, ErrorMessages.getMessage(code));
                                break;
                            case 126:
                                if (clearCardCallback != null)
                                    clearCardCallback.onClearCard(code, ErrorMessages.getMessage(code));
                                break;
                            // 127, 128 and 176 all report to openLockCallback through
                            // onStatusRead.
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

                // Reply to sendEmptyKey, or to the repeat of that frame after verification under
                // 110. The header 02 01 marks the bind reply.
                case 11:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u6dfb\u52a0\u7ba1\u7406\u5458\u4e4b\u540e\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check \u6210\u529f");
                        if (decrypted[0] == (byte) 0x02 && decrypted[1] == (byte) 0x01) {
                            // A byte 2 value of at most 16 counts as a successful bind and is
                            // passed on as the last callback argument. Greater values end in
                            // notifyError(-100), which reaches the caller because commandState is
                            // still 11.
                            if (decrypted[2] <= 16) {
                                if (debug) {
                                    Log.i("SunLock", "\u7ed1\u5b9a\u6210\u529f");
                                }
                                // With connected true, the device-info request is queued first and
                                // the bind data are kept; state 117 then waits for its 05 01
                                // reply, and the caller hears nothing until state 118.
                                if (connected) {
                                    requestDeviceInfo();
                                    bindKey = codec.extract(data, decrypted);
                                    bindResponse = decrypted;
                                    commandState = 117;
                                } else {
                                    // With connected false the caller hears success at once.
                                    // sendTimeCalibration then moves commandState to 17, so the
                                    // next reply is parsed as a time calibration for listener1.
                                    if (callback != null)
                                        callback.onDeviceInfo(0, ErrorMessages.getMessage(0), "", "", codec.extract(data, decrypted), "", decrypted[2]);
                                    sendTimeCalibration();
                                }
                            } else {
                                notifyError(-100);
                                if (debug)
                                    Log.i("SunLock", "\u7ed1\u5b9a\u5931\u8d25");
                            }
                        }
                    } else {
                        // -115 reaches callback because commandState is still 11, one of the three
                        // states notifyError reports in.
                        notifyError(-115);
                    }
                    break;

                // Reply header 03 01. Status 0 is success, and any other status goes through
                // convertCode, so status 3 becomes -102.
                case 17:
                    if (debug)
                        Log.i("SunLock", "parseResponse: \u6536\u5230\u6821\u9a8c\u65f6\u95f4\u7684\u56de\u8c03");
                    decrypted = codec.decode(data, emptyKeyA);
                    if (debug)
                        HexLogger.log("\u84dd\u7259\u8fd4\u56de--\u89e3\u6790\u540e", decrypted);
                    if (codec.verify(data, decrypted)) {
                        if (debug) Log.i("SunLock", "check \u6210\u529f");
                        if (decrypted[0] == (byte) 0x03 && decrypted[1] == (byte) 0x01) {
                            if (decrypted[2] == 0) {
                                if (listener1 != null)
                                    listener1.onCommandResult(0, ErrorMessages.getMessage(0));
                            } else {
                                if (listener1 != null)
                                    listener1.onCommandResult(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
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
                        // Reply header 01 04. The level in byte 3 is passed on as a signed byte,
                        // so the callback sees values from -128 to 127 rather than 0 to 255.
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

                // Second bind step. A verified 05 01 reply gives deviceSecret, then the details
                // request goes out and state 118 waits; any other header reports -117 through
                // notifyError.
                case 117:
                    decrypted = codec.decode(data, emptyKeyA);
                    if (codec.verify(data, decrypted)) {
                        if (decrypted[0] == 5 && decrypted[1] == 1) {
                            deviceSecret = codec.extract(data, decrypted);
                            requestDeviceDetails();
                            commandState = 118;
                        } else {
                            notifyError(-117);
                        }
                    }
                    break;

                // Last bind step. A 05 02 reply gives cipherKey, and the caller gets bindKey, the
                // hex form of deviceSecret decrypted with cipherKey, and byte 2 of the stored bind
                // reply. commandState stays at 118 afterwards.
                case 118:
                    decrypted = codec.decode(data, emptyKeyA);
                    if (codec.verify(data, decrypted)) {
                        if (decrypted[0] == 5 && decrypted[1] == 2) {
                            cipherKey = codec.extract(data, decrypted);
                            if (callback != null) {
                                callback.onDeviceInfo(0, ErrorMessages.getMessage(0), "", "", bindKey, ByteStrings.toHexString(codec.decrypt(deviceSecret, cipherKey)), bindResponse[2]);
                            }
                        } else {
                            notifyError(-117);
                        }
                    }
                    break;

                // Open reply with header 01 01. The third callback argument is always 0, whatever
                // the status.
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
                                if (openLockResultCallback != null)
                                    openLockResultCallback.onFloorMode(0, ErrorMessages.getMessage(0), 0);
                            } else {
                                if (openLockResultCallback != null)
                                    openLockResultCallback.onFloorMode(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0);
                            }
                        }
                    }
                    break;

                // Reply 08 02. On success the caller gets the bytes codec.extract takes from the
                // raw frame and its decoded form; on failure it gets null.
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
                                    entryCardCallback.onData(0, ErrorMessages.getMessage(0), codec.extract(data, decrypted));
                            } else {
                                if (entryCardCallback != null)
                                    entryCardCallback.onData(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), null);
                            }
                        }
                    }
                    break;

                // Reply 08 03 to sendMacRequest. Only the status is reported.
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
                                if (cardVerifyCallback != null)
                                    cardVerifyCallback.onInfo(0, ErrorMessages.getMessage(0));
                            } else {
                                if (cardVerifyCallback != null)
                                    cardVerifyCallback.onInfo(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                // Reply 07 04, the same header states 24 and 45 accept; the state set by the
                // sender decides which one parses it.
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

                // Reply 08 07 to sendCardRequest, reported to keyLogCallback.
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
                                if (keyLogCallback != null)
                                    keyLogCallback.onAck(0, ErrorMessages.getMessage(0));
                            } else {
                                if (keyLogCallback != null)
                                    keyLogCallback.onAck(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
                            }
                        }
                    }
                    break;

                // Reply 08 06 to the MODE template, reported to clearCardCallback.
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

                // Reply 07 05 to sendTimeWithO. It shares openLockCallback with states 28 and 76.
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

                // Reply 07 07 to readCommunityGroupId, also reported through openLockCallback.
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

                // Reply 07 08 to readLiftFloor, reported to locationCodeCallback.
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

                // Reply 07 0B to resetRecords. liftModeCallback gets onError in both cases, with
                // code 0 on success.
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
                                // One 2-byte buffer is used three times: bytes 3 and 4 give the
                                // device number, bytes 5 and 6 the software digits, and bytes 7
                                // and 8 the hardware digits.
                                byte[] mByts = new byte[2];
                                System.arraycopy(decrypted, 3, mByts, 0, mByts.length);
                                int deviceNumber = ByteStrings.toInt(mByts);
                                System.arraycopy(decrypted, 5, mByts, 0, mByts.length);
                                String deviceSoftware = ByteStrings.toDigits(mByts);
                                String deviceSoftwareStr = "";
                                // A dot follows every digit and the last one is cut off, so the
                                // digit string "123" becomes "1.2.3". The substring needs at least
                                // one digit to work.
                                for (int tmpIndex = 0; tmpIndex < deviceSoftware.length(); tmpIndex++) {
                                    deviceSoftwareStr = deviceSoftwareStr + deviceSoftware.charAt(tmpIndex) + ".";
                                }
                                deviceSoftwareStr = deviceSoftwareStr.substring(0, deviceSoftwareStr.length() - 1);
                                System.arraycopy(decrypted, 7, mByts, 0, mByts.length);
                                String deviceHardware = ByteStrings.toDigits(mByts);
                                String deviceHardwareStr = "";
                                for (int tmpIndex = 0; tmpIndex < deviceHardware.length(); tmpIndex++) {
                                    deviceHardwareStr = deviceHardwareStr + deviceHardware.charAt(tmpIndex) + ".";
                                }
                                deviceHardwareStr = deviceHardwareStr.substring(0, deviceHardwareStr.length() - 1);

                                // The capability byte is masked to 0..255 before it is passed on.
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

                // Reply F5 02 to requestSmsKey. Bytes 3 to 6 are masked and passed on in byte
                // order, although the local names run deviceStatus, deviceStatus3, deviceStatus4,
                // deviceStatus2.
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

                // Reply F5 03, matching the header sendPowerFlag writes.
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

                // Reply F5 04, matching sendFlag4.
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

                // Reply F5 05, matching sendFlag5.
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

                // Reply F5 06, matching setLockUseState.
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
                        // Reply F5 07 to sendNamedFlags. On success byte 3, masked to 0..255, is
                        // passed on as the serial number of the stored password.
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
                        // Reply F5 08 to sendFlagSet8; only the status is reported.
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
                        // Reply F5 09 to sendFlagSet9. On success byte 3 is masked and passed on,
                        // and on failure 0 is passed.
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
                        // Reply F5 0A to deleteKey; only the status is reported.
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
                        // Reply F5 0B. Bytes 3, 4 and 5 are each masked to 0..255 and passed on in
                        // that order.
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
                        // Reply F5 0C to sendTriple. The key data come from codec.extractKeyInfo,
                        // not from the decoded frame directly.
                        if (decrypted[0] == (byte) 0xf5 && decrypted[1] == (byte) 0x0c) {
                            if (decrypted[2] == 0) {
                                byte[] result = codec.extractKeyInfo(data, decrypted);
                                if (debug)
                                    HexLogger.log("\u94a5\u5319\u8be6\u60c5\u89e3\u6790\u540e==", result);
                                // Byte 0 of the extracted data is the number of two-byte pairs
                                // that follow, and the callback receives this full number even
                                // when fewer pairs are returned.
                                int sectorLength = result[0] & 0xFF;

                                // Keeps min(keyCategory, sectorLength) pairs, starting after the
                                // count byte. With count 3 and keyCategory 5, bytes 1 to 6 are
                                // kept; with count 3 and keyCategory 2, bytes 1 to 4. copyOfRange
                                // pads with zeros when the range runs past the data.
                                if (keyCategory > sectorLength) {
                                    result = Arrays.copyOfRange(result, 1, sectorLength * 2 + 1);
                                } else {
                                    result = Arrays.copyOfRange(result, 1, keyCategory * 2 + 1);
                                }
                                if (debug)
                                    HexLogger.log("\u67e5\u8be2\u94a5\u5319\u8fd4\u56de==", result);
                                List<KeyInfo> keyList = new ArrayList<>();
                                int tmpKeyPage = 0;
                                // Even positions hold a page value and the following odd position
                                // holds an id. Each pair becomes one KeyInfo, with the page as
                                // keyCode and the id as keyProperty.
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
                        // Reply F5 0D to restoreFactorySetting, reported to liftCallback.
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
                        // Reply F5 0E to confirmMessage, reported to writeCallback.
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
                        // Reply 07 04 to updateTime, the header states 23 and 24 use as well.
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
                        // Reply F5 11 to sendPasswordChange.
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
                        // Reply F5 12 to sendFlag18.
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
                        // Reply F5 13 to readFloorPermission, reported to valueCallback.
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
                        // Reply F5 14 to readFloorOpenState, reported to statusCallback.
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
                        // Reply F7 01 to queryLockLog. The decoded frame is decrypted once more
                        // before the log fields are read.
                        if (decrypted[0] == (byte) 0xf7 && decrypted[1] == (byte) 0x01) {
                            if (decrypted[2] == 0) {
                                // The second pass passes the last four bytes of the raw 20-byte
                                // frame, positions 16 to 19, as the second argument of
                                // codec.decrypt.
                                byte[] log = codec.decrypt(decrypted, Arrays.copyOfRange(data, 16, 20));
                                LockLog lockLog = new LockLog();
                                // Byte 3 is the log type and decides the layout; bytes 4 to 7
                                // always give the time. Types other than 0, 1 and 2 carry only
                                // these two fields.
                                lockLog.logType = ByteStrings.toInt(new byte[]{log[3]});
                                byte[] mbytes = new byte[4];
                                System.arraycopy(log, 4, mbytes, 0, 4);
                                lockLog.logTime = ByteStrings.toLong(mbytes);
                                // Type 0 carries key code, key type and battery in bytes 8 to 10,
                                // a password length in byte 11 and six password bytes from byte
                                // 12.
                                if (log[3] == 0x00) {
                                    lockLog.keyCode = ByteStrings.toInt(new byte[]{log[8]});
                                    lockLog.keyType = ByteStrings.toInt(new byte[]{log[9]});
                                    lockLog.battery = ByteStrings.toInt(new byte[]{log[10]});
                                    lockLog.privatePwdLength = ByteStrings.toInt(new byte[]{log[11]});
                                    byte[] mPrivatePwd = new byte[6];
                                    System.arraycopy(log, 12, mPrivatePwd, 0, mPrivatePwd.length);
                                    // The password bytes are turned into a String of hex
                                    // digits, two per byte.
                                    String privatePwdInitials = ByteStrings.toHexString(mPrivatePwd);
                                    // A length under 12 cuts the hex text to that many digits.
                                    // Length 6 with bytes 12 34 56 00 00 00 gives "123456000000",
                                    // cut to "123456".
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
                                    String privatePwdInitials = ByteStrings.toHexString(mPrivatePwd);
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
                        // Reply F7 00. Bytes 3 to 6 and 7 to 10 are read as two 4-byte longs and
                        // passed on as timestamp and time zone.
                        if (decrypted[0] == (byte) 0xF7 && decrypted[1] == (byte) 0x00) {
                            if (decrypted[2] == 0) {
                                byte[] mByts = new byte[4];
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
                        // Reply 08 05 to readOpenDuration; both card initialisation states report
                        // to initCardCallback.
                        if (decrypted[0] == 8 && decrypted[1] == 5) {
                            if (decrypted[2] == 0) {
                                if (initCardCallback != null)
                                    initCardCallback.onResult(0, ErrorMessages.getMessage(0));
                            } else {
                                if (initCardCallback != null)
                                    initCardCallback.onResult(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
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
                        // Reply 08 11 (17) to setLiftPermission.
                        if (decrypted[0] == 8 && decrypted[1] == 17) {
                            if (decrypted[2] == 0) {
                                if (initCardCallback != null)
                                    initCardCallback.onResult(0, ErrorMessages.getMessage(0));
                            } else {
                                if (initCardCallback != null)
                                    initCardCallback.onResult(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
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
                        // Reply 06 02. As in state 50, the body is decrypted a second time with
                        // raw bytes 16 to 19 before its fields are read.
                        if (decrypted[0] == 6 && decrypted[1] == 2) {
                            if (decrypted[2] == 0) {
                                byte[] log = codec.decrypt(decrypted, Arrays.copyOfRange(data, 16, 20));
                                DeviceLog deviceLog = new DeviceLog();
                                // Byte 3 is the device type, byte 4 the log type and bytes 5 to 8
                                // the time. Only log type 2 adds a uid from bytes 9 to 12.
                                deviceLog.deviceType = ByteStrings.toInt(new byte[]{log[3]});
                                deviceLog.logType = ByteStrings.toInt(new byte[]{log[4]});
                                byte[] mbytes = new byte[4];
                                System.arraycopy(log, 5, mbytes, 0, 4);
                                deviceLog.logTime = ByteStrings.toLong(mbytes);
                                if (log[4] == 2) {
                                    byte[] uidBytes = new byte[4];
                                    System.arraycopy(log, 9, uidBytes, 0, 4);
                                    deviceLog.uId = ByteStrings.toLong(uidBytes);
                                }
                                if (liftLogCallback != null)
                                    liftLogCallback.onLiftLog(0, ErrorMessages.getMessage(0), deviceLog);
                            } else {
                                if (liftLogCallback != null)
                                    liftLogCallback.onLiftLog(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), null);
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
                        // Reply 06 01. Bytes 3 and 4 form the log count passed to
                        // keyCountCallback.
                        if (decrypted[0] == 6 && decrypted[1] == 1) {
                            if (decrypted[2] == 0) {
                                byte[] mBytes = new byte[2];
                                System.arraycopy(decrypted, 3, mBytes, 0, 2);
                                int logCount = ByteStrings.toInt(mBytes);
                                if (keyCountCallback != null)
                                    keyCountCallback.onKeyCount(0, ErrorMessages.getMessage(0), logCount);
                            } else {
                                if (keyCountCallback != null)
                                    keyCountCallback.onKeyCount(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])), 0);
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
                        // These three Log.i calls print the header and status bytes even when
                        // debug is off.
                        Log.i("SunLock", "" + (int) decrypted[0]);
                        Log.i("SunLock", "" + (int) decrypted[1]);
                        Log.i("SunLock", "" + (int) decrypted[2]);
                        if (decrypted[0] == 6 && decrypted[1] == 3) {
                            if (decrypted[2] == 0) {
                                if (versionCallback != null)
                                    versionCallback.onVersion(0, ErrorMessages.getMessage(0));
                            } else {
                                if (versionCallback != null)
                                    versionCallback.onVersion(convertCode(decrypted[2]), ErrorMessages.getMessage(convertCode(decrypted[2])));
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
                        // Reply 08 12 to deleteDeviceLog. On success the sector number comes from
                        // byte 3 and the second slot is -1.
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
                        // Reply 08 13. Bytes 3 and 4 are the two sector numbers, each masked to
                        // 0..255.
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
                        // Reply 02 08 to setDeviceGroupId.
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
                        // Reply 02 09. Byte 3 is passed on unmasked as a signed value, and the id
                        // comes from bytes 4 and 5.
                        if (decrypted[0] == 0x02 && decrypted[1] == 0x09) {
                            if (decrypted[2] == 0) {
                                byte[] mBytes = new byte[2];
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
                        // Reply 0B 03 to setLiftFloors.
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
                        // Reply 07 0D. Bytes 3 to 6 are turned into a version text by
                        // ByteStrings.toVersion.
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
                        // Reply 02 07. Bytes 3 to 6 are read as a long; -1L marks failure.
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
                        // Reply 0B 20 (32) to setLiftFloorMode.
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
                        // Reply 0B 21 (33). Byte 3 is widened from a signed byte, so values above
                        // 127 reach the callback as negative numbers.
                        if (decrypted[0] == 0x0B && decrypted[1] == 0x21) {
                            if (decrypted[2] == 0) {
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
                        // Reply 0B 05 for both the read and the write of the duration. Byte 3,
                        // masked, is the value either way.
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
                                // Byte 3 is a level value and bytes 4 to 7 a 4-byte count. Adding
                                // 946656000 turns a raw 0 into 946656000 and a raw 86400 into
                                // 946742400.
                                int level = decrypted[3] & 0xFF;
                                byte[] mBytes = new byte[4];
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
                        // Reply 07 11 to setOpenLockDuration.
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
                        // Reply 0B 04 for both the read and the write of the RSSI threshold. Byte
                        // 3, masked, is reported.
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
                        // Reply 02 06 to sendGroupTimestamp.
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
                        // Reply 0B 22 to clearReadingHeadGroupId.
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

                // Any other commandState leaves the reply unread and changes no state.
                default:
                    break;
            }
        } else if (characteristic.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
            // status notifications pushed by the device
            if (debug)
                HexLogger.log("\u84dd\u7259\u8fd4\u56de--status", data);
            // Notifications are read raw, without decode or verify, and only when exactly 20 bytes
            // long. The first byte picks the F5 group or the 08 group.
            if (data.length == 20) {
                if (data[0] == (byte) 0xf5) {
                    // Fingerprint notification. With byte 2 zero, byte 3 picks the outcome: 0
                    // reports success with the type from byte 4, and 1 to 3 map to -14 to -16 from
                    // StatusMessages. Other values report nothing.
                    if (data[1] == 0x0f) {
                        if (data[2] == 0x00) {
                            int type = data[4] & 0xFF;
                            int code = data[5] & 0xFF;
                            if (data[3] == 0x00) {
                                // Only a status-0 notification refreshes keyBytes4, the bytes
                                // confirmMessage copies back.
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
                            // A non-zero byte 2 goes through convertCode, so 0x01 gives -100 with
                            // type and code both 0.
                            if (fingerprintNotifyCallback != null)
                                fingerprintNotifyCallback.onFingerprintNotify(convertCode(data[2]), ErrorMessages.getMessage(convertCode(data[2])), 0, 0);
                        }
                    }
                    if (data[1] == 0x10) {
                        // Card notification with outcomes 0 to 5. 0 reports the card value from
                        // byte 4 and refreshes keyBytes4; 1 to 5 map to -17 to -21.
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
                    // Event notification, handled only when byte 2 is zero. keyBytes4 is refreshed
                    // for every outcome. Outcomes 0 to 3 map to 0, -22, -23 and -24, with messages
                    // from ErrorMessages rather than StatusMessages.
                    if (data[1] == 0x15 && data[2] == 0x00) {
                        keyBytes4 = Arrays.copyOfRange(data, 0, 12);
                        byte[] date = new byte[6];
                        System.arraycopy(data, 4, date, 0, date.length);
                        String time = ByteStrings.toDigits(date);
                        // The 6-byte buffer is reused after the time digits have already become a
                        // String, so this copy leaves time as it is.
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
                    // Header 08 04 with byte 2 zero carries a device event. Outcome 0 maps to -11
                    // here, not to 0, and outcomes 3 to 5 add an id from bytes 4 to 7, a type byte
                    // and 2-byte fields.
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
                        // Every other 08 frame ends here, including other sub-codes with byte 2
                        // zero. 08 05 00 gives convertCode(0), which is -116.
                        if (this.deviceEventCallback != null)
                            this.deviceEventCallback.onDeviceEvent(convertCode(data[2]), ErrorMessages.getMessage(convertCode(data[2])), 0, 0, null, null);
                    }
                }
            }
        }
    }

    /**
     * Only clears busy. commandState, expectedResponse and emptyKeyA keep their values, so the
     * next command method sends a new verification frame and the next successful reply replaces
     * emptyKeyA.
     */
    @Override
    public void clearSession() {
        this.busy = false;
    }

    /**
     * EMPTY_KEY template under the session key. It is answered in state 11 by the 02 01 bind
     * reply.
     */
    private void sendEmptyKey() {
        byte[] cmd = codec.encrypt(CommandTemplates.EMPTY_KEY, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    /**
     * GATEWAY_ID template. sendAckRequest sends it, and state 23 expects a 07 04 reply.
     */
    void requestGatewayId() {
        byte[] data = codec.encrypt(CommandTemplates.GATEWAY_ID, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * SCAN_MIRROR template. State 21 expects 08 02 and passes the extracted bytes on.
     */
    void requestScanMirror() {
        byte[] data = codec.encrypt(CommandTemplates.SCAN_MIRROR, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * Header 08 03 followed by bytes 0 to 7 of lastData in positions 2 to 9. A shorter lastData
     * makes arraycopy throw.
     */
    void sendMacRequest() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x03;
        System.arraycopy(lastData, 0, bytes, 2, 8);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * BATTERY template. State 18 expects an 01 04 reply.
     */
    void requestBattery() {
        byte[] data = codec.encrypt(CommandTemplates.BATTERY, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * POWER_SAVE_TEST template. State 24 expects a 07 04 reply.
     */
    void sendPowerSaveTest() {
        byte[] data = codec.encrypt(CommandTemplates.POWER_SAVE_TEST, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * Header 08 07 followed by 8 bytes of cachedData, which sendKeyedRequest stores from
     * firstData.
     */
    void sendCardRequest() {
        byte[] bytes = new byte[15];
        bytes[0] = 0x08;
        bytes[1] = 0x07;
        System.arraycopy(cachedData, 0, bytes, 2, 8);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * MODE template. State 26 expects an 08 06 reply.
     */
    void requestMode() {
        byte[] data = codec.encrypt(CommandTemplates.MODE, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * Header 07 05, the low byte of timestamp in byte 2, then 8 bytes of pendingData from byte 3.
     * A timestamp of 300 is sent as 0x2C.
     */
    void sendTimeWithO(long timestamp) {

        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x05;
        bytes[2] = (byte) (timestamp & 0xff);
        System.arraycopy(pendingData, 0, bytes, 3, 8);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * Header 07 07 with only the low byte of the given long in byte 2.
     */
    void readCommunityGroupId(long communityGroupId) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x07;
        bytes[2] = (byte) (communityGroupId & 0xff);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * Header 07 08 with floor as four big-endian bytes in bytes 2 to 5.
     */
    void readLiftFloor(int floor) {
        byte[] bytes = new byte[15];
        bytes[0] = 0x07;
        bytes[1] = 0x08;
        bytes[2] = (byte) ((floor >> 24) & 0xff);
        bytes[3] = (byte) ((floor >> 16) & 0xff);
        bytes[4] = (byte) ((floor >> 8) & 0xff);
        bytes[5] = (byte) (floor & 0xff);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * RESET_RECORDS template. State 30 expects a 07 0B reply.
     */
    void resetRecords() {
        byte[] cmd = codec.encrypt(CommandTemplates.RESET_RECORDS, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    /**
     * SMS_NUMBER template. State 31 expects the F5 01 device info reply.
     */
    void requestSmsNumber() {
        byte[] data = codec.encrypt(CommandTemplates.SMS_NUMBER, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * SMS_KEY template. State 32 expects an F5 02 reply with four status bytes.
     */
    void requestSmsKey() {
        byte[] cmd = codec.encrypt(CommandTemplates.SMS_KEY, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void sendPowerFlag(boolean enabled) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 253 is the constant 3, so the header is F5 03, the one state 33 checks. Byte 2
        // is 1 for true and 0 for false.
        bytes[1] = 0x100 - 253;
        if (enabled) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }
        byte[] cmd = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void sendFlag4(boolean enabled) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 252 is 4, giving the header F5 04 that state 34 checks.
        bytes[1] = 0x100 - 252;
        if (enabled) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void sendFlag5(boolean enabled) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 251 is 5, giving the header F5 05 that state 35 checks.
        bytes[1] = 0x100 - 251;
        if (enabled) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);

    }

    void setLockUseState(int lockFunction) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        // 0x100 - 250 is 6, giving F5 06. lockFunction is cut to its low byte.
        data[1] = 0x100 - 250;
        data[2] = (byte) lockFunction;
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void sendFlag18(boolean enable) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 238 is 18 (0x12), giving the header F5 12 that state 47 checks.
        bytes[1] = 0x100 - 238;
        if (enable) {
            bytes[2] = 0x01;
        } else {
            bytes[2] = 0x00;
        }

        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * @param input1 输入1
     * @param input2 输入2
     * @param input3 输入3
     * @param path1  十六进制字符串，不足12位时以 'f' 补齐
     */
    void sendNamedFlags(boolean input1, boolean input2, boolean input3,
                        String path1) {
        byte[] data = new byte[15];
        String binaryString = ByteStrings.toBinaryString(input1 ? 1 : 0, input2 ? 1
                : 0, input3 ? 1 : 0);
        StringBuffer sb = new StringBuffer(binaryString);
        // The flag string is padded on the right with '0' to eight characters and then reversed,
        // so the padding ends up in front. If toBinaryString gave "101", the padded form is
        // "10100000" and the reversed one "00000101".
        for (int i = 0; i < 8 - binaryString.length(); i++) {
            sb.append(0);
        }
        byte b = ByteStrings.binaryToByte(sb.reverse().toString());
        data[0] = (byte) 0xF5;
        // 0x100 - 249 is 7, giving the header F5 07 that state 37 checks.
        data[1] = 0x100 - 249;
        data[2] = b;
        StringBuffer sb2 = new StringBuffer(path1);
        // A password shorter than 12 hex digits is padded with 'f', so "1234" becomes
        // "1234ffffffff".
        if (path1.length() < 12) {
            for (int i = 0; i < 12 - path1.length(); i++) {
                sb2.append('f');
            }
        }
        if (debug) {
            Log.i("SunLock", sb2.toString());
        }
        // Exactly six bytes are copied into positions 3 to 8. hexToBytes must return at least six
        // bytes, and anything past six is not sent.
        System.arraycopy(ByteStrings.hexToBytes(sb2.toString()), 0, data, 3, 6);
        byte[] bytes = codec.encrypt(data, emptyKeyA);
        enqueueWrite(bytes, characteristic);
    }

    /**
     * @param enable  is enable
     * @param output1 output 1
     * @param output2 output 2
     * @param output3 output 3
     */
    void sendFlagSet8(boolean enable, boolean output1, boolean output2,
                      boolean output3) {
        byte[] data = new byte[15];
        byte b;
        data[0] = (byte) 0xF5;
        // 0x100 - 248 is 8, giving F5 08. The flag byte is built the same way as in
        // sendNamedFlags.
        data[1] = 0x100 - 248;
        String binaryString = ByteStrings.toBinaryString(output1 ? 1 : 0, output2 ? 1
                : 0, output3 ? 1 : 0);
        StringBuffer sb = new StringBuffer(binaryString);
        for (int i = 0; i < 8 - binaryString.length(); i++) {
            sb.append(0);
        }
        b = ByteStrings.binaryToByte(sb.reverse().toString());
        // Enabled sends 01 and the flag byte. Disabled sends 00 and 0xFF, and the three flags are
        // then ignored.
        if (enable) {
            data[2] = 0x01;
            data[3] = b;
        } else {
            data[2] = 0x00;
            data[3] = (byte) 0xff;
        }
        byte[] bytes = codec.encrypt(data, emptyKeyA);
        enqueueWrite(bytes, characteristic);

    }

    /**
     * @param input1 输入1
     * @param input2 输入2
     * @param input3 输入3
     */
    void sendFlagSet9(boolean enable, boolean input1, boolean input2,
                      boolean input3) {
        byte[] data = new byte[15];
        byte b;
        data[0] = (byte) 0xF5;
        // 0x100 - 247 is 9, giving F5 09. The enable and disable layout matches sendFlagSet8.
        data[1] = (byte) (0x100 - 247);
        String binaryString = ByteStrings.toBinaryString(input1 ? 1 : 0, input2 ? 1
                : 0, input3 ? 1 : 0);
        StringBuffer sb = new StringBuffer(binaryString);
        for (int i = 0; i < 8 - binaryString.length(); i++) {
            sb.append(0);
        }
        b = ByteStrings.binaryToByte(sb.reverse().toString());
        if (enable) {
            data[2] = 0x01;
            data[3] = b;
        } else {
            data[2] = 0x00;
            data[3] = (byte) 0xff;
        }
        byte[] bytes = codec.encrypt(data, emptyKeyA);
        enqueueWrite(bytes, characteristic);

    }

    void deleteKey(int keyType, int keyNo) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        // 0x100 - 246 is 10 (0x0A). keyType and keyNo follow as one byte each.
        data[1] = (byte) (0x100 - 246);
        data[2] = (byte) keyType;
        data[3] = (byte) keyNo;
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    void requestAlarmState() {
        byte[] data = codec.encrypt(CommandTemplates.ALARM_STATE, emptyKeyA);
        enqueueWrite(data, characteristic);

    }

    void sendTriple(int type, int no, int time) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 244 is 12 (0x0C). The three arguments fill bytes 2 to 4, and the third is the
        // same value that caps the pairs returned in state 42.
        bytes[1] = (byte) (0x100 - 244);
        bytes[2] = (byte) type;
        bytes[3] = (byte) no;
        bytes[4] = (byte) time;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * 恢复出厂设置
     */
    void restoreFactorySetting() {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        // 0x100 - 243 is 13 (0x0D). Bytes 2 to 9 hold the ASCII text "Restore" followed by a zero
        // byte.
        data[1] = (byte) (0x100 - 243);
        data[2] = (byte) 'R';
        data[3] = (byte) 'e';
        data[4] = (byte) 's';
        data[5] = (byte) 't';
        data[6] = (byte) 'o';
        data[7] = (byte) 'r';
        data[8] = (byte) 'e';
        data[9] = (byte) '\0';
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    /**
     * 修改锁密码
     *
     * @param oldPassword 老密码，为空时以全 0 发送
     * @param newPassword 新密码
     */
    void sendPasswordChange(int keyCode, String oldPassword, String newPassword) {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        // 0x100 - 239 is 17 (0x11), giving the header F5 11 that state 46 checks. keyCode goes
        // into byte 2.
        data[1] = (byte) (0x100 - 239);
        data[2] = (byte) keyCode;
        StringBuffer sb2;
        if (oldPassword != null && oldPassword.length() != 0) {
            sb2 = new StringBuffer(oldPassword);
            if (oldPassword.length() < 12) {
                for (int i = 0; i < 12 - oldPassword.length(); i++) {
                    sb2.append('f');
                }
            }
            System.arraycopy(ByteStrings.hexToBytes(sb2.toString()), 0, data, 3, 6);
        } else {
            System.arraycopy(ByteStrings.hexToBytes("000000000000"), 0, data, 3, 6);
        }
        // newPassword must not be null. It is padded with 'f' to 12 hex digits and fills bytes 9
        // to 14.
        sb2 = new StringBuffer(newPassword);
        if (newPassword.length() < 12) {
            for (int i = 0; i < 12 - newPassword.length(); i++) {
                sb2.append('f');
            }
        }
        System.arraycopy(ByteStrings.hexToBytes(sb2.toString()), 0, data, 9, 6);

        // Only the first three bytes, the header and keyCode, are logged, so no password bytes
        // appear in the log.
        if (debug)
            HexLogger.log("修改密码传入数据：", Arrays.copyOf(data, 3));
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);

    }

    void confirmMessage() {
        byte[] data = new byte[15];
        data[0] = (byte) 0xF5;
        // 0x100 - 242 is 14 (0x0E). The 12 bytes of keyBytes4 fill positions 2 to 13, so keyBytes4
        // must be set before this runs.
        data[1] = (byte) (0x100 - 242);
        System.arraycopy(keyBytes4, 0, data, 2, 12);
        byte[] cmd = codec.encrypt(data, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    /**
     * Header 07 04 with the low byte of type in byte 2.
     */
    void updateTime(int type) {
        byte[] bytes = new byte[15];
        bytes[0] = 7;
        bytes[1] = 4;
        bytes[2] = (byte) type;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void readFloorPermission(int type) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 237 is 19 (0x13), matching the header state 48 checks.
        bytes[1] = (byte) (0x100 - 237);
        bytes[2] = (byte) type;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    void readFloorOpenState(int type) {
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 0xF5;
        // 0x100 - 236 is 20 (0x14), matching the header state 49 checks.
        bytes[1] = (byte) (0x100 - 236);
        bytes[2] = (byte) type;
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * 仅在命令状态为 11、117 或 118 时把错误码回调给调用方
     */
    void notifyError(int code) {
        // Errors are passed to the caller only while commandState is 11, 117 or 118; in any other
        // state the code is dropped silently.
        if (commandState == 11 || commandState == 117 || commandState == 118) {
            // callback is the DeviceInfoCallback stored by sendDeviceCommand. When it is null the
            // code is dropped.
            DeviceInfoCallback currentCallback = callback;
            if (currentCallback != null) {
                currentCallback.onDeviceInfo(code, ErrorMessages.getMessage(code), "", "", null, "", -1);
            }
        }
    }

    /**
     * DEVICE_INFO template. State 117 expects a 05 01 reply.
     */
    void requestDeviceInfo() {
        byte[] data = codec.encrypt(CommandTemplates.DEVICE_INFO, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * DEVICE_DETAILS template. State 118 expects a 05 02 reply.
     */
    void requestDeviceDetails() {
        byte[] data = codec.encrypt(CommandTemplates.DEVICE_DETAILS, emptyKeyA);
        enqueueWrite(data, characteristic);
    }

    /**
     * 校验时间戳
     */
    void sendTimeCalibration() {
        // This log line runs even when debug is off.
        Log.i("SunLock", "准备校验时间");
        byte[] bytes = new byte[15];
        bytes[0] = (byte) 3;
        bytes[1] = (byte) 1;
        // TimeUtils.getUTCTimes returns an int, which is sent as four big-endian bytes in
        // positions 2 to 5.
        int current = TimeUtils.getUTCTimes(Calendar.getInstance()
                .getTimeInMillis());
        bytes[2] = (byte) ((current >> 24) & 0xff);
        bytes[3] = (byte) ((current >> 16) & 0xff);
        bytes[4] = (byte) ((current >> 8) & 0xff);
        bytes[5] = (byte) (current & 0xff);
        byte[] data = codec.encrypt(bytes, emptyKeyA);
        enqueueWrite(data, characteristic);
        // This assignment is what makes the connected-false bind path in state 11 parse the next
        // reply as a time calibration.
        commandState = 17;
    }

    /**
     * 发送命令
     */
    void enqueueWrite(byte[] data, BluetoothGattCharacteristic writeCharacteristic) {
        // Every frame in the class passes through here. It is appended to writeQueue and sent at
        // once when no write is in flight; otherwise it waits for processWriteQueue.
        if (debug) {
            Log.i("SunLock", "sendBytes: 准备写入数据");
        }
        Pair<BluetoothGattCharacteristic, byte[]> characteristicPair = new
                Pair<>(writeCharacteristic, data);
        writeQueue.offer(characteristicPair);
        flushWriteQueue();
    }

    /**
     * Clears the in-flight flag first, then starts the frame at the head of the queue, if any.
     * With an empty queue the flag stays false, so the next enqueueWrite writes directly.
     */
    public void processWriteQueue() {
        if (debug) {
            Log.i("SunLock", "appendSendData: 发送完成");
        }
        authenticated = false;
        if (gatt != null && writeQueue.size() > 0) {
            Pair<BluetoothGattCharacteristic, byte[]> poll = writeQueue.poll();
            BluetoothGattCharacteristic wc = poll.first;
            wc.setValue(poll.second);
            boolean success = gatt.writeCharacteristic(wc);
            if (debug) {
                Log.i("SunLock", "appendSendData: 写入数据成功" + success);
            }
            if (debug)
                HexLogger.log("appendSendData 准备写入数据：", poll.second);
            // Set only when writeCharacteristic returned true, because a write that fails to start
            // brings no completion.
            authenticated = success;
        }

    }

    /**
     * Starts a write only when none is in flight and gatt is set. Frames queued while gatt is null
     * wait for a later enqueueWrite or processWriteQueue.
     */
    private void flushWriteQueue() {
        if (!authenticated) {
            if (gatt != null && writeQueue.size() > 0) {
                if (debug) {
                    Log.i("SunLock", "send: 直接写入");
                }
                Pair<BluetoothGattCharacteristic, byte[]> poll = writeQueue.poll();
                BluetoothGattCharacteristic wc = poll.first;
                wc.setValue(poll.second);
                if (debug)
                    HexLogger.log("send 准备写入数据：", poll.second);
                boolean success = gatt.writeCharacteristic(wc);
                if (debug) {
                    Log.i("SunLock", "send: 写入数据成功" + success);
                }
                authenticated = success;
            }
        } else {
            if (debug) {
                Log.i("SunLock", "send: 推迟发送");
            }
        }
    }

    /**
     * EMPTY_KEY_RESEND template. sendFloorRequest sends it, as do the replays for 119 and 120.
     */
    private void resendEmptyKey() {
        byte[] cmd = codec.encrypt(CommandTemplates.EMPTY_KEY_RESEND, emptyKeyA);
        enqueueWrite(cmd, characteristic);
    }

    /**
     * Maps the lock's status byte to negative library codes. 1 to 8 become -100 to -107, 9 also
     * gives -101, 10 to 19 become -117 to -126, 0x80 to 0x89 become -127 to -136, 0x21 gives -137,
     * and anything else, 0 included, gives -116.
     */
    int convertCode(byte code) {
        switch (code) {
            case 1:
                return -100;
            case 2:
                return -101;


            case 3:
                return -102;
            case 4:
                return -103;
            case 5:
                return -104;
            case 6:
                return -105;
            case 7:
                return -106;
            case 8:
                return -107;
            case 9:
                return -101;

            case 10:
                return -117;
            case 11:
                return -118;
            case 12:
                return -119;
            case 13:
                return -120;
            case 14:
                return -121;
            case 15:
                return -122;
            case 16:
                return -123;
            case 17:
                return -124;
            case 18:
                return -125;
            case 19:
                return -126;


            // Bytes from 0x80 up are negative in Java, hence the (byte) casts; 0x80 arrives as
            // -128 and matches this case, and 0x85 gives -132.
            case (byte) 0x80:
                return -127;
            case (byte) 0x81:
                return -128;
            case (byte) 0x82:
                return -129;
            case (byte) 0x83:
                return -130;
            case (byte) 0x84:
                return -131;
            case (byte) 0x85:
                return -132;
            case (byte) 0x86:
                return -133;
            case (byte) 0x87:
                return -134;
            case (byte) 0x88:
                return -135;
            case (byte) 0x89:
                return -136;
            case (byte) 0x21:
                return -137;
            default:
                return -116;
        }

    }
}
