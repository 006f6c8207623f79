/*
 * Byte helpers for debug output and digit strings: printHexString writes a label and then each
 * byte to standard output, and the other two shift every byte by 48 in opposite directions, so
 * each undoes the other.
 */
package com.brarolia.library.Sun;

public class SunUtils {
    //打印十六进制的方法
    public static void printHexString(String type, byte[] bArray) {
        System.out.print(type);
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF turns negative bytes into 0–255, so -1 prints as FF, and single
            // digits are zero-padded.
            String sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() == 1) sTemp = "0" + sTemp;
            System.out.print(sTemp.toUpperCase() + " ");
        }
        System.out.println("");
    }


    //全部进行增加减小
    public static String BytesToString(byte[] bytes) {
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Adding 48 maps 0–9 to '0'–'9'; for example {1,2} becomes "12".
            result[i] = (byte) (bytes[i] + 48);
        }
        return new String(result);
    }

    //全部进行增加减小
    public static byte[] StringToBytes(String s) {
        byte[] bytes = s.getBytes();
        byte[] result = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            result[i] = (byte) (bytes[i] - 48);
        }
        return result;
    }
}
