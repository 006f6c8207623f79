package com.brarolia.library.command;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.util.Log;
import android.util.Pair;

import com.brarolia.library.c.BleCommands;
import com.brarolia.library.core.AckCallback;
import com.brarolia.library.core.AckStatusCallback;
import com.brarolia.library.core.AddCardModeCallback;
import com.brarolia.library.core.AntiLockAlarmCallback;
import com.brarolia.library.callback.BatteryCallback;
import com.brarolia.library.core.CardNotifyListener;
import com.brarolia.library.core.ChangePasswordCallback;
import com.brarolia.library.core.ClearCardCallback;
import com.brarolia.library.callback.ClearCardCallback2;
import com.brarolia.library.core.ClearGroupCallback;
import com.brarolia.library.callback.CommunityGroupIdCallback;
import com.brarolia.library.core.DataCallback;
import com.brarolia.library.core.DeviceEventCallback;
import com.brarolia.library.core.DeviceGroupCallback;
import com.brarolia.library.callback.DeviceGroupIdCallback;
import com.brarolia.library.core.DeviceInfoCallback;
import com.brarolia.library.callback.DeviceLogCallback;
import com.brarolia.library.callback.DirectFloorCallback;
import com.brarolia.library.core.ElectronicLockCallback;
import com.brarolia.library.callback.ExtraCallback;
import com.brarolia.library.callback.FirmwareCallback;
import com.brarolia.library.callback.FloorDurationCallback;
import com.brarolia.library.core.FloorModeCallback;
import com.brarolia.library.core.GroupCallback;
import com.brarolia.library.core.GroupIdCallback;
import com.brarolia.library.core.InfoCallback;
import com.brarolia.library.core.KeyCallback;
import com.brarolia.library.core.KeyCountCallback;
import com.brarolia.library.core.KeyGroupCallback;
import com.brarolia.library.core.KeyListCallback;
import com.brarolia.library.core.LiftCallback;
import com.brarolia.library.callback.LiftClockCallback;
import com.brarolia.library.callback.LiftFloorModeCallback;
import com.brarolia.library.core.LiftLogCallback;
import com.brarolia.library.callback.LiftModeCallback;
import com.brarolia.library.core.LockCommandCallback;
import com.brarolia.library.core.LockLogCallback;
import com.brarolia.library.core.LongRecordCallback;
import com.brarolia.library.core.ModeCallback;
import com.brarolia.library.core.NormalOpenCallback;
import com.brarolia.library.callback.OpenLockResultCallback;
import com.brarolia.library.core.OpenToneCallback;
import com.brarolia.library.core.PasswordCallback;
import com.brarolia.library.core.ResultCallback;
import com.brarolia.library.core.RssiThresholdCallback;
import com.brarolia.library.core.SectorCallback;
import com.brarolia.library.core.SettingCallback;
import com.brarolia.library.core.StatusCallback;
import com.brarolia.library.core.TimeCallback;
import com.brarolia.library.callback.TimeVerifyCallback;
import com.brarolia.library.core.UseStateCallback;
import com.brarolia.library.core.ValueCallback2;
import com.brarolia.library.core.WriteCallback;
import com.brarolia.library.b.Config2;
import com.brarolia.library.http.util.ByteStrings;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙锁
 */

public class BleLockController implements BleCommands {
   private final boolean debug = Config2.enabled;

   private int floorIndex;

   private int deleteLogIndex;

   private long timestamp2;

   private int deviceLogIndex;

   private byte[] deviceSecret;

   private int[] floorList;

   private boolean connected;

   private boolean opened = false;

   private String password;

   private BluetoothGatt gatt;

   private int searchTimeout;

   private LiftLogCallback liftLogCallback;

   private LockLogCallback lockLogCallback;

   private StatusCallback statusCallback;

   private WriteCallback writeCallback;

   private SettingCallback openLockCallback;

   OpenLockResultCallback openLockResultCallback;

   private int doorDelay;

   DeviceInfoCallback callback;

   private GroupCallback groupInfoCallback;

   private ModeCallback modeCallback;

   BluetoothGattCharacteristic characteristic;

   BluetoothGattCharacteristic pendingNotifyCharacteristic;

   private ExtraCallback extraCallback;

   private TimeCallback timeCallback;

   private ValueCallback2 valueCallback;

   TimeVerifyCallback timeVerifyCallback;

   private NormalOpenCallback normalOpenCallback;

   private ElectronicLockCallback electronicLockCallback;

   private OpenToneCallback openToneCallback;

   private UseStateCallback useStateCallback;

   private boolean modeFlagM = false;

   private boolean modeFlagN = false;

   private boolean modeFlagO = false;

   private AntiLockAlarmCallback antiLockAlarmCallback;

   private int lockTimeout;

   private boolean keyEnabled = false;

   private boolean alarmEnabled = false;

   private PasswordCallback passwordCallback;

   private AddCardModeCallback addCardModeCallback;

   private ChangePasswordCallback changePasswordCallback;

   private boolean lockFlag = false;

   private String newPassword;

   private String newPassword2;

   private CardNotifyListener cardNotifyListener;


   private int keyId;

   private int keyIndex;

   private KeyCallback keyCallback;

   private int deviceGroupId;

   private int deviceGroupIndex;

   private int communityGroupId;

   private int gatewayId;

   private long groupIdLong;

   private int firstSector;

   private int secondSector;

   private SectorCallback sectorCallback;

   private int keyPage;

   private KeyListCallback keyListCallback;

   private KeyCountCallback keyCountCallback;

   private DeviceGroupCallback deviceGroupCallback;

   private GroupIdCallback groupIdCallback;

   private LiftFloorModeCallback liftFloorModeCallback;

   private LiftModeCallback liftModeCallback;

   private FloorModeCallback floorModeCallback;

   private int liftFloorIndex;

   private int[] floorArray;

   private FloorDurationCallback floorDurationCallback;

   private int openDuration;

   private LiftClockCallback liftClockCallback;

   private int floorMode;

   private ClearGroupCallback clearGroupCallback;

   private RssiThresholdCallback rssiCallback;

   private ClearCardCallback clearCardCallback;

   private FirmwareCallback firmwareCallback;


   private KeyGroupCallback keyGroupCallback;

   private LiftCallback liftCallback;

   private int floorTwo;

   private int floorValue;

   private int floorOne;

   private int openDuration2;

   private byte[] keyBytes4;

   private byte[] cipherKey;

   private DeviceGroupIdCallback deviceGroupIdCallback;

   private CommunityGroupIdCallback communityGroupIdCallback;

   private DeviceEventCallback deviceEventCallback;

   private ResultCallback initCardCallback;

   private DirectFloorCallback directFloorCallback;

   private byte[] bindKey;

   private byte[] bindResponse;

   private AckCallback keyLogCallback;

   private LongRecordCallback locationCodeCallback;

   private DataCallback entryCardCallback;

   private InfoCallback cardVerifyCallback;

   private AckStatusCallback doorTimeCallback;

   private boolean floorEnabled = false;

   private boolean antiPryEnabled = false;

   private ClearCardCallback2 clearCardCallback2;

   private DeviceLogCallback deviceLogCallback;

   private BatteryCallback batteryCallback;

   int cardCode = 0;

   int cardSector = 0;

   protected LockCommandCallback listener;

   private int pendingIndex;

   int commandState;

   int expectedResponse;

   byte[] payload;

   private int firstCode;

   private long timestamp = 0L;

   /**
    * Writes are queued as characteristic and data pairs, because GATT allows only one outstanding
    * write at a time.
    */
   private LinkedList<Pair<BluetoothGattCharacteristic, byte[]>> writeQueue = new LinkedList<>();

   Encryptor codec = new Encryptor();

   /**
    * An empty key is passed to encrypt for every raw command in this class.
    */
   byte[] emptyKeyA = new byte[0];

   byte[] lastData = new byte[0];

   byte[] cachedData = new byte[0];

   byte[] pendingData = new byte[0];

   private boolean authenticated = false;

   /**
    * busy chooses between sending the real command and first queueing the wrapped pre-command
    * bytes.
    */
   boolean busy = false;


   @Override
   public void setGatt(BluetoothGatt gatt) {
      // A null gatt is rejected before any field changes. A missing fff0 service, however, would
      // make getCharacteristics throw a NullPointerException.
      if (gatt == null) {
         throw new IllegalArgumentException();
      }
      this.gatt = gatt;
      // The write characteristic (fff1) and the two notify characteristics (fff2, fff3) are found
      // by comparing the UUID strings in their lowercase canonical form.
      BluetoothGattService userService = gatt.getService(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb"));
      List<BluetoothGattCharacteristic> characteristics = userService.getCharacteristics();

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
               gatt.setCharacteristicNotification(gattChar, true);
               // getDescriptor returns null if the characteristic has no client configuration
               // descriptor, and setValue would then throw.
               descriptor = gattChar.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
               descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
               byte[] shareToast = descriptor.getValue();
               System.out.print(shareToast);
               // writeDescriptor returns false when another GATT operation is still outstanding,
               // which can happen here because two descriptors are written back to back.
               point = gatt.writeDescriptor(descriptor);
               // a failed subscription is retried later by resubscribePendingNotify
               if(!point) {
                  this.pendingNotifyCharacteristic = gattChar;
               }

               if(this.debug) {
                  Log.i("SunLock", "getService: 找到UUID_USER_NOTIFY 结果 " + point);
               }
            } else if(gattChar.getUuid().toString().equals("0000fff3-0000-1000-8000-00805f9b34fb")) {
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

   public void resubscribePendingNotify(BluetoothGatt gatt) {
      if(pendingNotifyCharacteristic == null)
         return;
      // The parameter is ignored and the stored gatt is used, so setGatt must have run before
      // this.
      this.gatt.setCharacteristicNotification(pendingNotifyCharacteristic, true);
      BluetoothGattDescriptor descriptor = pendingNotifyCharacteristic.getDescriptor(BleConstants.CLIENT_CONFIG_DESCRIPTOR);
      descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
      byte[] shareToast = descriptor.getValue();
      System.out.print(shareToast);
      boolean point = this.gatt.writeDescriptor(descriptor);
      if(this.debug)
         Log.i("SunLock", "第二次订阅 结果 " + point);
      // Cleared after a single attempt whatever the result, so a second failure is not retried
      // again.
      pendingNotifyCharacteristic = null;
   }


   @Override
   public void sendDeviceCommand(boolean connected, String password, byte[] detectedTimeBytes, DeviceInfoCallback callback) {
      this.callback = callback;
      this.connected = connected;
      // When busy is set, the real command is written and commandState records which command is in
      // flight; otherwise the wrapped bytes are queued first and commandState is set to 10, the
      // shared value every sender uses for the pre-command step.
      if(this.busy) {
         this.writeDeviceCommand();
         this.commandState = 11;
      } else {
         // the default command itself goes out in mode 3, any other command in mode 2
         int mode = detectedTimeBytes.equals(BleConstants.DEFAULT_COMMAND) ? 3 : 2;
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) mode), this.characteristic);
         this.commandState = 10;
      }

      // expectedResponse is set on both branches, so the response handler can tell which reply
      // belongs to this call whichever path was taken.
      this.expectedResponse = 110;
   }

   @Override
   public void sendOpenLockRequest(byte[] detectedTimeBytes, OpenLockResultCallback callback) {
      this.openLockResultCallback = callback;
      if(this.busy) {
         this.writeOpenLockRequest();
         this.commandState = 20;
      } else {
         this.commandState = 10;
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
      }

      this.expectedResponse = 120;
   }


   @Override
   public void sendHandlerRequest(byte[] detectedTimeBytes, TimeVerifyCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "calibrateTime: 准备校验时间");
      }

      this.timeVerifyCallback = listener;
      if(this.busy) {
         this.writeCalibrateTime();
         this.commandState = 17;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 115;
   }

   @Override
   public void setHandler(TimeVerifyCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "calibrateTime: 准备校验时间");
      }

      this.timeVerifyCallback = listener;
      if(this.busy) {
         this.writeCalibrateTime();
         this.commandState = 17;
      } else {
         this.enqueueWrite(this.codec.wrap(BleConstants.DEFAULT_COMMAND, (byte) 3), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 115;
   }

   @Override
   public void notifyHandler(byte[] detectedTimeBytes, TimeVerifyCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "calibrateTime: 准备校验时间");
      }

      this.timeVerifyCallback = listener;
      if(this.busy) {
         this.writeCalibrateTime();
         this.commandState = 17;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 115;
   }

   public void getBattery(byte[] detectedTimeBytes, LockCommandCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "getBattery: 开始获取电量");
      }

      this.listener = listener;
      if(this.busy) {
         this.writeBatteryQuery();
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
      this.lastData = detectedTimeBytes;
      if(this.busy) {
         this.writeRequestEntryCard();
         this.commandState = 21;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 121;
   }

   @Override
   public void sendSettingRequest(byte[] detectedTimeBytes, InfoCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "respondEntryCard: 验证发卡模式");
      }

      this.cardVerifyCallback = listener;
      this.lastData = detectedTimeBytes;
      if(this.busy) {
         this.writeRespondEntryCard();
         this.commandState = 22;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 122;
   }

   @Override
   public void sendAckRequest(byte[] detectedTimeBytes, AckStatusCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "updateTime10S:修改时间10s");
      }

      this.doorTimeCallback = listener;
      if(this.busy) {
         this.writeUpdateTime10S();
         this.commandState = 23;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 123;
   }

   @Override
   public void notifyAck(byte[] detectedTimeBytes, AckStatusCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "updateTime240S:修改时间240s");
      }

      this.doorTimeCallback = listener;
      if(this.busy) {
         this.writeUpdateTime240S();
         this.commandState = 24;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 124;
   }


   @Override
   public void sendKeyedRequest(byte[] firstData, byte[] secondData, AckCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "addCard:发卡");
      }

      this.keyLogCallback = listener;
      // firstData is kept for the busy-path write, while secondData is what gets wrapped and
      // queued on the non-busy path.
      this.cachedData = firstData;
      if(this.busy) {
         this.writeAddCard();
         this.commandState = 25;
      } else {
         this.enqueueWrite(this.codec.wrap(secondData, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 125;
   }

   @Override
   public void sendClearCardRequest(byte[] detectedTimeBytes, ClearCardCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "clearCard:清空卡");
      }

      this.clearCardCallback = listener;
      if(this.busy) {
         this.writeClearCard();
         this.commandState = 26;
      } else {
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 126;
   }

   @Override
   public void sendRequest(byte[] detectedTimeBytes, DeviceEventCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "cardStatus:卡状态");
      }

      // Only the callback is stored; nothing is written and commandState and expectedResponse are
      // left as they were.
      this.deviceEventCallback = listener;
   }



   //初始化卡片
    @Override
    public void sendSimpleData( int type, byte[] command, ResultCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "initCard: 初始化卡");
      }

      this.initCardCallback = listener;
      this.cardCode = type;
      this.payload = command;
      if(this.busy) {
         // When busy, the stored type is sent through readOpenDuration as the four big-endian
         // bytes at offsets 3 to 6.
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

      this.initCardCallback = listener;
      this.cardCode = type;
      this.payload = command;
      this.cardSector = arg1;
      if(this.busy) {
         // When busy, the card type and sector go out through setLiftPermission; type fills
         // offsets 3 to 6 and arg1 fills offset 7.
         this.setLiftPermission(type, arg1);
         this.commandState = 61;
      } else {
         this.enqueueWrite(this.codec.wrap(command, (byte) 2), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 161;
   }

    void sendRequest() {
      this.enqueueWrite(this.codec.encrypt(BleConstants.REQUEST_COMMAND, this.emptyKeyA), this.characteristic);
   }

    void queryLockLog() {
      // All these commands fill a 15-byte block: byte 0 and byte 1 select the command, later bytes
      // hold arguments, and unused bytes stay 0.
      byte[] content = new byte[15];
      content[0] = -9;
      content[1] = 1;
      long timestamp = this.timestamp2;
      // The timestamp is written big-endian using only its low 32 bits. For example, 0x12345678
      // becomes 12 34 56 78 at offsets 2 to 5.
      content[2] = (byte) ((int) ((timestamp >> 24) & 255L));
      content[3] = (byte) ((int) ((timestamp >> 16) & 255L));
      content[4] = (byte) ((int) ((timestamp >> 8) & 255L));
      content[5] = (byte) ((int) (timestamp & 255L));
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void sendSecondRequest() {
      this.enqueueWrite(this.codec.encrypt(BleConstants.SECOND_REQUEST_COMMAND, this.emptyKeyA), this.characteristic);
   }

    void queryDeviceLogOverview() {
      byte[] content = new byte[15];
      content[0] = 6;
      content[1] = 2;
      // The index is written as a big-endian 16-bit value: 300 becomes 0x01 0x2C. Bits above 16
      // are dropped.
      content[2] = (byte) ((this.deviceLogIndex >> 8) & 255);
      content[3] = (byte) (this.deviceLogIndex & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void queryDeviceLog() {
      byte[] content = new byte[15];
      content[0] = 6;
      content[1] = 3;
      content[2] = (byte) ((this.deleteLogIndex >> 8) & 255);
      content[3] = (byte) (this.deleteLogIndex & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }


   void deleteDeviceLog(int start, int end) {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 18;
      // start and end are truncated to one byte each, so values above 255 wrap around.
      content[2] = (byte) start;
      content[3] = (byte) end;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   void readFirstSectorNumber() {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 19;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }


    void setDeviceGroupId(int index, int groupId) {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 8;
      content[2] = (byte) index;
      // groupId is written as a big-endian 16-bit value, while index is written as a single byte.
      content[3] = (byte) ((groupId >> 8) & 255);
      content[4] = (byte) (groupId & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   void setGroupId(int groupId) {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 9;
      content[2] = (byte) groupId;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   void setLiftFloors(int floorIndex, int[] floorArray) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 3;
      content[2] = (byte) floorIndex;
      byte[] floor = ByteStrings.toBytes(floorArray);
      Log.i("SunLock", Arrays.toString(floor));
      // Exactly 8 bytes are copied to offsets 3 to 10, so toBytes must return at least 8 bytes or
      // arraycopy throws.
      System.arraycopy(floor, 0, content, 3, 8);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

   void setRssiThreshold(int index, int threshold) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 4;
      content[2] = (byte) index;
      // For threshold of 0 or less, byte 3 stays 0.
      if (threshold > 0) {
         content[3] = (byte) threshold;
      }
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void readFirmwareVersion() {
      byte[] content = new byte[15];
      content[0] = 7;
      content[1] = 13;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }


   void sendGroupTimestamp(long timestamp) {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 6;
      content[2] = (byte) ((int) ((timestamp >> 24) & 255L));
      content[3] = (byte) ((int) ((timestamp >> 16) & 255L));
      content[4] = (byte) ((int) ((timestamp >> 8) & 255L));
      content[5] = (byte) ((int) (timestamp & 255L));
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void clearReadingHeadGroupId() {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 34;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void readGroupId() {
      byte[] content = new byte[15];
      content[0] = 2;
      content[1] = 7;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void setLiftFloorMode(int floorIndex, int[] floorArray) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 32;
      content[2] = (byte) floorIndex;

      // The floors fill offsets 3 onward. More than 12 entries overrun the 15-byte block and throw
      // ArrayIndexOutOfBoundsException.
      for(int index = 3; index < floorArray.length + 3; ++index) {
         content[index] = (byte)floorArray[index - 3];
      }

      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void getLiftFloorMode(int floorIndex) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 33;
      content[2] = (byte) floorIndex;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void setOpenDuration(int duration, int index) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 5;
      content[2] = (byte) duration;
      // An index of 0 or less leaves byte 3 at 0.
      if(index > 0) {
         content[3] = (byte) index;
      }

      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void readLiftTime(int floor) {
      byte[] content = new byte[15];
      content[0] = 11;
      content[1] = 17;
      content[2] = (byte) floor;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void setOpenLockDuration(long timestamp) {
      byte[] content = new byte[15];
      content[0] = 7;
      content[1] = 17;
      content[2] = (byte) ((int) ((timestamp >> 24) & 255L));
      content[3] = (byte) ((int) ((timestamp >> 16) & 255L));
      content[4] = (byte) ((int) ((timestamp >> 8) & 255L));
      content[5] = (byte) ((int) (timestamp & 255L));
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void readOpenDuration(int openMode) {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 5;
      content[2] = 0;
      // openMode is written big-endian across four bytes: 0x00010203 becomes 00 01 02 03 at
      // offsets 3 to 6.
      content[3] = (byte) ((openMode >> 24) & 255);
      content[4] = (byte) ((openMode >> 16) & 255);
      content[5] = (byte) ((openMode >> 8) & 255);
      content[6] = (byte) (openMode & 255);
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }

    void setLiftPermission(int openMode, int targetFloor) {
      byte[] content = new byte[15];
      content[0] = 8;
      content[1] = 17;
      content[2] = 0;
      content[3] = (byte) ((openMode >> 24) & 255);
      content[4] = (byte) ((openMode >> 16) & 255);
      content[5] = (byte) ((openMode >> 8) & 255);
      content[6] = (byte) (openMode & 255);
      // targetFloor is truncated to a single byte.
      content[7] = (byte) targetFloor;
      this.enqueueWrite(this.codec.encrypt(content, this.emptyKeyA), this.characteristic);
   }


   @Override
   public void sendGroupRequest(byte[] detectedTimeBytes, GroupCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "getLockInfo:获取锁设备信息");
      }

      this.groupInfoCallback = listener;
      if(this.busy) {
         this.writeGetLockInfo();
         this.commandState = 31;
      } else {
         // Same reference comparison as in sendDeviceCommand: only the shared DEFAULT_COMMAND
         // instance selects mode 3, while a copy with the same bytes selects mode 2.
         int mode = detectedTimeBytes.equals(BleConstants.DEFAULT_COMMAND) ? 3 : 2;
         this.enqueueWrite(this.codec.wrap(detectedTimeBytes, (byte) mode), this.characteristic);
         this.commandState = 10;
      }

      this.expectedResponse = 131;
   }

   @Override
   public void sendTimeCommand(boolean connected, byte[] detectedTimeBytes, NormalOpenCallback listener) {
      if(this.debug) {
         Log.i("SunLock", "changeNormalOpen:激活/取消常开");
      }

      // The requested flag is kept so the busy-path write and the later reply can use the
      // requested state.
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

}
