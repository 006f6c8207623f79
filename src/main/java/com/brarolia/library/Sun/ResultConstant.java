/*
 * Holds the byte codes of the lock's Bluetooth protocol as typed byte constants: top-level command
 * codes, parameter codes that restart at 0x01 in each group, result and error codes, and
 * notification status values. Because every field is a byte, values above 0x7F are cast and stored
 * as negatives, so they compare with == against bytes taken straight from a received frame without
 * masking. The same number recurs in many groups, so a value has meaning only once the group it
 * belongs to is known.
 */
package com.brarolia.library.Sun;

/**
 * 命令响应的总类型
 */
public class ResultConstant {
    /**
     * The cast makes this -128, the same value as
     * PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR below, so the two cannot be told apart by
     * value alone.
     */
    public static final byte PROTOCOL_BLE_CMD_CHECK_FAIL = (byte) 0x80;

    /**
     * 状态命令码
     */
    public static final byte PROTOCOL_BLE_CMD_ZNS_CONTROL = (byte)0xF5;//-11
    /**
     * The sub-codes from here to 0x15 run with no gaps, and they reuse numbers from every other
     * group, for example 0x01 also stands for lock open and time set, so they are unique only
     * within this group.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_GET_LOCK_INFO = 0x01;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_GET_LOCK_STATE = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_NORMAL_OPEN = 0x03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_ELECTRONIC_LOCK = 0x04;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_OPEN_TONE = 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_LOCK_USE_STATE = 0x06;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_ADD_LOCK_PASSWORD = 0x07;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_CHANGE_ENTER_ADD_CARD_MODE = 0x08;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_CHANGE_ADD_FINGERPRINT_MANAGEMENT = 0x09;

    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_DELETE_KEY = 0x0A;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_GET_INNER_KEY_COUNT = 0x0B;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_GET_INNER_KEY_INFO = 0x0C;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_RESTORE_FACTORY_SETTING = 0x0D;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONFIRM_MESSAGE = 0x0E;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_MESSAGE_NOTIFY_ADD_FINGERPRINT = 0X0F;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_MESSAGE_NOTIFY_ADD_CARD = 0X10;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_KEY_CHANGE_PASSWORD = 0X11;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_CHANGE_ANTI_LOCK_ALARM = 0X12;

    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_ENABLE_ADD_GATEWAY = 0X13;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_ENABLE_GATEWAY_SEARCH = 0X14;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ZNS_CONTROL_ADD_GATEWAY_LOG = 0X15;
    //指纹录入结果通知
    //第一次按压成功
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_AGAIN = 1;
    /**
     * Success is 0 and the press-again prompt declared above is 1, so the numbers do not follow
     * declaration order; failure and timeout follow as 2 and 3.
     */
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_SUCCESS = 0;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_FAILED = 2;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_FINGERPRINT_ENTRY_TIMEOUT = 3;
    //智能锁中心添加锁消息通知
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_GATEWAY_SUCCESS = 0;
    /**
     * Add and delete outcomes share one value range: 0 and 2 are add success and failure, and 1
     * and 3 are delete success and failure.
     */
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_GATEWAY_FAILED = 2;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_DELETE_GATEWAY_SUCCESS = 1;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_DELETE_GATEWAY_FAILED = 3;
    //智能锁制卡结果通知
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_SUCCESS = 0;
    /**
     * Card enrolment results run from 0 to 5 with no gaps and overlap the fingerprint and gateway
     * values above, so the value alone does not identify which event it reports.
     */
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_FAILED = 1;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_TIMEOUT = 2;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_EXISTED = 3;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_FULLED = 4;
    public static final byte PROTOCOL_BLE_CMD_ZNS_MESSAGE_ADD_CARD_LOCK_NOT_REGISTERED = 5;

    /**
     * Both one-time password init steps reuse 0x01 and 0x02, the same values as the lock-info and
     * lock-state sub-codes above.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_PASSWORD_ONCE_INIT_SEQ1 = 0x01;
    public static final byte PROTOCOL_BLE_CMD_PARAM_PASSWORD_ONCE_INIT_SEQ2 = 0x02;

    /**
     * The response uses 0x03, while the matching request in the NFC group below is 0x02, so
     * request and response values differ.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_RESPOND_ENTER_CARD_READER_MODE = 0x03;

    /**
     * 通用命令码
     */
    public static final byte PROTOCOL_BLE_CMD_LOCK_CONTROL = 0x01;
    /**
     * Command codes 0x01 to 0x08, plus 0x10 and 0x11, are declared out of numeric order (password
     * 0x05 and time 0x03 come last). Each value is distinct, and none equals 0xF5, so this group
     * can drive a switch on the command byte.
     */
    public static final byte PROTOCOL_BLE_CMD_ADMINISTRATOR = 0x02;
    public static final byte PROTOCOL_BLE_CMD_FACTORY = 0x04;
    public static final byte PROTOCOL_BLE_CMD_LOG = 0x06;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL = 0x07;
    public static final byte PROTOCOL_BLE_CMD_NFC_ACCESS = 0x08;
    public static final byte PROTOCOL_BLE_CMD_PASSWORD = 0x05;
    public static final byte PROTOCOL_BLE_CMD_TIME = 0x03;
    public static final byte PROTOCOL_BLE_CMD_AUTH = 0x10;
    /**
     * The result table below also has a code 0x11 (wrong parameter). It is a separate code in a
     * different group and does not conflict with this command code.
     */
    public static final byte PROTOCOL_BLE_CMD_KEY_FAIL_RESPOND_NO_AUTHORITY = 0x11;


    /**
     * 基础命令回复错误码
     */
    // 警告
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_SUCCEED = 0x00;                               // 执行成功
    /**
     * Result codes 0x00 to 0x13 use every value in that range exactly once. They are grouped by
     * severity rather than sorted: 0x04 and 0x08 appear in the second group, and 0x0A comes before
     * 0x09.
     */
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NO_AUTHORITY = 0x01;              // 无权限
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NOT_SUPPORT = 0x02;               // 不支持
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_OWN_PASSWORD = 0x03;        // 执行失败，电子门锁本身密码错误
    // 不严重
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_TIME = 0x05;               // 时间错误
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_QUANTITY = 0x06;            // 数目错误
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NEED_INIT = 0x07;                 // 电子门锁未初始化
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_SEQ = 0x0A;         // 通讯序列号错误
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CMD_UNKNOWN = 0x09;                // 未知命令
    // 不严重
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ALREADY_EXIST = 0x04;             // 设置项已经存在
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_TIME_EXCEED = 0x08;               // 时间校验超时
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_WRONG = 0X0B;                // 卡片错误
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ERROR_SERVER_RESPOND = 0X0C;      // 服务器返回错误
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_NOT_CARD_READER_MODE = 0X0D;      // 不是读卡模式
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_PASSWORD_FULL = 0X0E;        // 卡片密码满
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_PASSWORD_NOT_FOUND = 0X0F;   //卡片密码应该找到 却没找到
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_CARD_PASSWORD_NO_MORE = 0X10;   //卡片密码属性不能再更改了
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_PARAM = 0X11;   //参数错误
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_WRONG_KEY_TYPE = 0X12;   //钥匙类型错误
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_DEVICE_BLE_LOCKED = 0X13;   // 锁蓝牙被锁住了

    //智能锁异常返回码
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR = -128;
    /**
     * Lock errors run from -128 to -119, which are 0x80 to 0x89 as unsigned bytes. Every ordinary
     * result code above is between 0x00 and 0x13, so in these tables a negative result byte always
     * falls in this lock-error range.
     */
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR_CHECK_FAIL = -127;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_TIMEOUT = -126;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR_EXISTED = -125;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_NO_EXIST = -124;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_REPEAT = -123;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_NOT_MANAGER = -122;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_NOT_REGISTERED = -121;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR_BUSY = -120;
    public static final byte PROTOCOL_BLE_CMD_UNIVERSAL_FAIL_RESPOND_ZNS_ERROR_ANTI_LOCK = -119;


    /**
     * 锁控命令回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_OPEN = 0x01;
    /**
     * Values 0x01 to 0x04 restart at 0x01, like every parameter group that follows, so they
     * overlap the auth, administrator, factory, time and other groups.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_CLOSE = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_DOUBLE_LOCK = 0x03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOCK_CONTROL_GET_BATTERY_PERCENTAGE = 0x04;

    /**
     * 授权命令回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_CHALLENGE = 0x01;
    /**
     * Values run from 0x01 to 0x06 with no gaps, and they repeat numbers used by the groups on
     * either side.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_PWD = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_TL = 0x03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_CHALLENGE = 0x04;
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_KEY_NOT_PRESSED = 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_AUTH_ERROR_KEY_TYPE = 0x06;

    /**
     * 管理员命令回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_ADD_AES_KEY = 0x01;
    /**
     * Values run from 0x01 to 0x05; the same numbers appear in the factory group that follows.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_BLE = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_GATEWAY = 0x03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_PASSWORD_KEY = 0x04;
    public static final byte PROTOCOL_BLE_CMD_PARAM_ADMINISTRATOR_SET_NFC = 0x05;

    /**
     * 工厂命令回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_SET = 0x01;
    /**
     * Set and get form odd and even pairs (0x01/0x02, 0x03/0x04, 0x05/0x06). The AES key set at
     * 0x07 has no matching get.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_GET = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_CIPHER_SET = 0x03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_UNIQUE_ID_CIPHER_GET = 0x04;
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_BUSINESS_SET = 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_BUSINESS_GET = 0x06;
    public static final byte PROTOCOL_BLE_CMD_PARAM_FACTORY_AES_KEY_SET = 0x07;

    /**
     * 时间命令回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_SET = 0x01;
    /**
     * Uses the same odd-set, even-get pairing as the factory group: 0x01/0x02 for the time and
     * 0x03/0x04 for its offset.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_GET = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_OFFSET_SET = 0x03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_TIME_OFFSET_GET = 0x04;

    /**
     * 基础功能回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_UPLOAD = 0x01;
    /**
     * 0x03 is unused, so the values run 0x01, 0x02 and then 0x04 to 0x0B.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_DOWNLOAD = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_CHANGE_TIME = 0x04;
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_OPENLOCK_DURATION_1S = 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_LONG_ADV_DURATION = 0x06;
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_OPENLOCK_DURATION_100MS = 0x07;
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_LOCATION_CODE = 0x08;
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_VOLUME = 0x09;                       //上传音量
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_SPEECH_CHANCE = 0x0A;                //上传启用或关闭语音
    public static final byte PROTOCOL_BLE_CMD_PARAM_UNIVERSAL_RESET = 0x0B;                        // 复位
    /**
     * 日志命令回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOG_QUANTITY = 0x01;
    /**
     * Values run from 0x01 to 0x03.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOG_GET_LOG = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_LOG_RECEIVED = 0x03;

    /**
     * 刷卡下载密码命令回复错误码
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_INIT = 0x01;
    /**
     * 0x03 is unused in this group; the enter-reader-mode response near the top of the class holds
     * that value.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_REQUEST_ENTER_CARD_READER_MODE = 0x02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS = 0x04;
    /**
     * Card status values 0x00 to 0x05 collide with the operation codes that follow. For example,
     * NOT_SUPPORT and INIT_CARD are both 0x05, so a Java switch cannot take both as case labels.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_NO_CARD = 0X00;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_CARD_USED = 0X01;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_NEED_INIT = 0X02;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_INIT_DONE = 0X03;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_READING = 0X04;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_NOT_SUPPORT = 0X05;           // 不支持

    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_INIT_CARD = 0x05;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CLEAR_CARD = 0x06;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_ADD_CARD = 0x07;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_DEL_CARD = 0x08;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_READ_CARD = 0x09;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_FUNCTION_ON_OFF = 0x11;

    /**
     * The second set of card operations takes 0x0A to 0x0F, directly after the first set at 0x05
     * to 0x09.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_INIT_CARD_V2 = 0x0A; // [1] bleAes key + nfc | 地位16字节 + 高位16字节
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CLEAR_CARD_V2_KEY = 0x0B;  // 刷卡清除卡申请
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_ADD_CARD_V2_KEY_V0 = 0x0C;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_DEL_CARD_V2_KEY_V0 = 0x0D;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_READ_CARD_V2_KEY_V0_BY_INDEX = 0x0E;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_READ_CARD_V2_KEY_V0_BY_NFCID = 0x0F;
    /**
     * These statuses extend 0x00 to 0x05: NEED_INIT_V2 is 0x06, LOCKED is 0x07 and this one is
     * 0x08. LOCKED and this value also equal ADD_CARD and DEL_CARD.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_INIT_DONE_V2 = 0X08;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_NEED_INIT_V2 = 0X06;
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CARD_STATUS_LOCKED = 0X07;
    /**
     * 0x10 fills the gap between the read codes ending at 0x0F and the on/off code at 0x11.
     */
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_CLEAR_CARD_V2_ERROR_KEY = 0X10;                // 清卡密码错误
    public static final byte PROTOCOL_BLE_CMD_PARAM_NFC_WRITE_NFC_ID_IN_ENTRANCE = 0X12;                // 读卡添加卡


}
