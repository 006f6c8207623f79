/*
 * Maps status codes from -11 to -28, which describe card and fingerprint enrolment states, to
 * Chinese messages. It uses the same static-table lookup as the error-string class. The same
 * integer therefore means something different depending on which class decodes it.
 */
package com.brarolia.library.utils;

import java.util.HashMap;

public class GetStatusStringUtils {

    private static HashMap<Integer, String> hashMap = new HashMap<>();

    static {
        hashMap.put(-11, "无卡");
        hashMap.put(-12, "卡未知或已被第三方使用");
        hashMap.put(-13, "需要初始化");
        hashMap.put(-14, "请再次录入指纹");
        hashMap.put(-15, "录入失败，退出录入模式");
        hashMap.put(-16, "指纹录入超时，退出录入模式");
        hashMap.put(-17, "添加卡失败");
        hashMap.put(-18, "添加卡超时，未添加成功");
        hashMap.put(-19, "该卡片已经添加过");
        hashMap.put(-20, "卡已满");
        hashMap.put(-21, "锁未注册，不能添加卡");
        hashMap.put(-22, "删除设备成功");
        hashMap.put(-23, "添加设备失败");
        hashMap.put(-24, "删除设备失败");
        hashMap.put(-25, "正在读卡");
        hashMap.put(-26, "不支持的卡片");
        // -27 repeats the text of -13, so both codes display the same message.
        hashMap.put(-27, "需要初始化");
        hashMap.put(-28, "卡被锁定");
    }

    /**
     * Codes outside -11..-28 return the generic unknown-error text with the number appended.
     */
    public static String getErrorMsg(int error) {
        return hashMap.get(error) != null ? hashMap.get(error) : "未知错误(" + error + ")";
    }

}
