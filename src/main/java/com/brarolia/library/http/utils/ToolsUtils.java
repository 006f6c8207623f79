/*
 * Converts between byte arrays and text: hex strings with or without comma separators, bit strings
 * and big-endian ints. All three hex encoders share one per-byte step: map the signed byte to
 * 0–255 and pad values below 16 with a leading zero. hex2Bytes passes comma-separated input on to
 * convertAesKeyStrToBytes, and StringtoHexBytes builds each byte with uniteBytes.
 */
package com.brarolia.library.http.utils;

import android.text.TextUtils;

import java.util.Arrays;

public class ToolsUtils {

	/**
	 * byte[]数组转换为16进制的字符串，以逗号分隔
	 *
	 * @param data byte[] 需要转换的字节数组
	 * @return String 16进制表示的字符串
	 */
	public static String convertAesKeyBytesToHexDividerByDot(byte[] data) {
		// Example: {0x0A, -1} gives "0a,ff", while null and an empty array both give "".
		StringBuilder sb = new StringBuilder();
		if (data == null) {
			return "";
		} else {
			for (int i = 0; i < data.length; i++) {

				int intTmp = data[i];
				// 把负数转换为正数
				while (intTmp < 0) {
					// Java bytes are signed, so one addition maps -128..-1 onto 128..255 (for
					// example -1 becomes 255), and the loop never runs twice.
					intTmp = intTmp + 256;
				}
				// 小于0F的数需要在前面补0
				if (intTmp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toString(intTmp, 16));
				// The comma goes only between bytes, so the result has no trailing separator.
				if (i != data.length - 1) {
					sb.append(',');
				}
			}
		}
		return sb.toString();
	}
	/**
	 * Same encoding without separators: {0x0A, -1} gives "0aff".
	 */
	public static String convertAesKeyBytesToHexDivider(byte[] data) {
		StringBuilder sb = new StringBuilder();
		if (data == null) {
			return "";
		} else {
			for (int i = 0; i < data.length; i++) {

				int intTmp = data[i];
				// 把负数转换为正数
				while (intTmp < 0) {
					intTmp = intTmp + 256;
				}
				// 小于0F的数需要在前面补0
				if (intTmp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toString(intTmp, 16));
			}
		}
		return sb.toString();
	}



	public static String bytesToHex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		if (bytes == null) {
			return "";
		} else {
			for (int i = 0; i < bytes.length; i++) {

				int intTmp = bytes[i];
				// 把负数转换为正数
				while (intTmp < 0) {
					intTmp = intTmp + 256;
				}
				// 小于0F的数需要在前面补0
				if (intTmp < 16) {
					sb.append("0");
				}
				sb.append(Integer.toString(intTmp, 16));
			}
		}
		// Upper-cased, so {0x0A, -1} gives "0AFF".
		return sb.toString().toUpperCase();
	}

	/**
	 * Handles three cases. Null or "" gives an empty array. Comma-separated input parses each
	 * field as base 16 and truncates it to a byte, so "0a,ff" gives {10, -1}, and a field that is
	 * not hex throws NumberFormatException. Any other input turns each character into one byte by
	 * subtracting '0' (48), so "123" gives {1, 2, 3}.
	 */
	public static byte[] convertAesKeyStrToBytes(String hexStr) {
		if (TextUtils.isEmpty(hexStr)) {
			return new byte[]{};
		} else if (hexStr.contains(",")) {
			String[] keyStr = hexStr.split(",");
			byte[] res = new byte[keyStr.length];
			for (int i = 0; i < res.length; i++) {
				res[i] = Integer.valueOf(keyStr[i], 16).byteValue();
			}
			return res;
		} else {
			// getBytes uses the platform default charset, so a non-ASCII character can yield
			// several bytes.
			byte[] aesKeyStr = hexStr.getBytes();
			byte[] buf = new byte[aesKeyStr.length];
			for (int i = 0; i < buf.length; i++) {
				buf[i] = ((byte) (aesKeyStr[i] - 48));
			}

			return buf;
		}
	}

	/**
	 * Comma-free input is read as pairs of case-insensitive hex digits, so "0aFF" gives {10, -1}.
	 * With an odd length the last character is ignored.
	 */
	public static byte[] hex2Bytes(String source) {
		if (source == null || source.equals("")) {
			return new byte[]{};
		} else if (source.contains(",")) {
			return convertAesKeyStrToBytes(source);
		} else {
			int len = source.length() / 2;
			byte[] sourceByte = new byte[len];
			char[] chars = source.toCharArray();
			try {
				for (int i = 0; i < len; i++) {
					int b1 = "0123456789ABCDEF".indexOf(String.valueOf(chars[i * 2]).toUpperCase()) << 4;
					int b2 = "0123456789ABCDEF".indexOf(String.valueOf(chars[i * 2 + 1]).toUpperCase());
					// 高位已左移，无效字符时为负数
					if (b1 < 0 || b2 == -1) {
						// One invalid character discards the whole result and returns an empty
						// array, not a partial one.
						return new byte[]{};
					}
					// The two nibbles do not overlap, so OR joins them: 'F','F' gives 240 | 15 =
					// 255, stored as (byte) -1.
					sourceByte[i] = (byte) (b1 | b2);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return sourceByte;
		}
	}

	//4字节按大端转换为int，长度不为4时返回0
	public static int bytes2int(byte[] bytes) {
		// Masking each byte with 0xff stops sign extension, so {0, 0, 1, -1} gives 256 + 255 =
		// 511.
		if (bytes.length == 4)
			return (bytes[0] & 0x000000ff) << 24 | (bytes[1] & 0x000000ff) << 16 | (bytes[2] & 0x000000ff) << 8 | (bytes[3] & 0x000000ff);
		return 0;
	}

	/*
	 * 功能：返回字节的各个位
	 * 参数：一个字节
	 * 返回：长度为8的字节数组，每个元素为0或1
	 */
	public static byte[] getBooleanArray(byte b) {
		// Fills from the end, so array[7] gets the lowest bit and array[0] the highest: 53
		// (00110101) gives {0,0,1,1,0,1,0,1}.
		byte[] array = new byte[8];
		for (int i = 7; i >= 0; i--) {
			array[i] = (byte) (b & 1);
			b = (byte) (b >> 1);
		}
		return array;
	}


	/**
	 * Joins each pair of ASCII hex characters into one byte via uniteBytes, so "0A1B" gives {0x0A,
	 * 0x1B}. Null or empty input returns null rather than an empty array. An odd last character is
	 * ignored, and a non-hex character makes Byte.decode throw NumberFormatException.
	 */
	public static byte[] StringtoHexBytes(String mac) {

		if (mac != null && mac.length() != 0) {

			byte[] byteArr = new byte[mac.length() / 2];

			byte[] bytes = mac.getBytes();

			for (int i = 0; i < bytes.length / 2; i++) {

				byteArr[i] = ToolsUtils.uniteBytes(bytes[2 * i], bytes[2 * i + 1]);

			}
			return byteArr;
		} else {
			return null;
		}
	}


	/**把两个十六进制字符合并为一个字节（高四位和低四位） ***/
	public static byte uniteBytes(byte src0, byte src1) {

		// Byte.decode of "0x" plus one character yields 0–15, which is shifted into the high
		// nibble. XOR then acts as OR because the nibbles never overlap: 'A','F' gives 0xA0 ^ 0x0F
		// = 0xAF.
		byte b0 = (byte) (Byte.decode("0x" + new String(new byte[]{src0})).byteValue() << 4);

		byte b1 = Byte.decode("0x" + new String(new byte[]{src1})).byteValue();

		return (byte) (b0 ^ b1);
	}


	/**byte转换为二进制字符串
	 */
	public static String byteToBit(byte b) {
		// Emits bits from most to least significant and always gives 8 characters: 53 gives
		// "00110101".
		return ""
				+ ((b >> 7) & 0x1) + ((b >> 6) & 0x1)
				+ ((b >> 5) & 0x1) + ((b >> 4) & 0x1)
				+ ((b >> 3) & 0x1) + ((b >> 2) & 0x1)
				+ ((b >> 1) & 0x1) + ((b >> 0) & 0x1);
	}


	/**
	 * Prints 53 three ways: as a bit array, as "00110101", and via Integer.toBinaryString as
	 * "110101", which drops the leading zeros.
	 */
	public static void main(String[] args) {
		byte[] test = getBooleanArray((byte) 53);
		System.out.println(Arrays.toString(test));

		System.out.println(byteToBit((byte) 53));

		String a = Integer.toBinaryString(53);
		System.out.println(a);
	}

	/**
	 * Concatenates decimal values with no separator: (1, 23, 4) gives "1234", the same as (12, 3,
	 * 4).
	 */
	public static String testStringBuffer(int id, int indexA, int indexB) {
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(id));
		sb.append(String.valueOf(indexA));
		sb.append(String.valueOf(indexB));
		return sb.toString();
	}


	/**
	 * 二进制转byte
	 */
	public static byte BitToByte(String bit) {
		// Null or any length other than 4 or 8 returns 0. An 8-bit string starting with '1' is
		// read as two's complement, so "11111111" gives 255 - 256 = -1, and a 4-bit string is read
		// unsigned, so "1010" gives 10. A character other than 0 or 1 throws
		// NumberFormatException.
		int re, len;
		if (null == bit)
			return 0;
		len = bit.length();
		if (len != 4 && len != 8)
			return 0;
		if (len == 8) {// 8 bit处理
			if (bit.charAt(0) == '0') {// 正数
				re = Integer.parseInt(bit, 2);
			} else {// 负数
				re = Integer.parseInt(bit, 2) - 256;
			}
		} else {// 4 bit处理
			re = Integer.parseInt(bit, 2);
		}

		return (byte) re;

	}

	/**
	 * Reads 1 to 4 bytes big-endian: {1, 0} gives 256. Empty input or more than 4 bytes gives 0,
	 * and null throws IllegalStateException. Four bytes with the top bit set give a negative int,
	 * for example {-1,-1,-1,-1} gives -1.
	 */
	public static int byteToInt(byte[] b) {
		if (b == null) {
			throw new IllegalStateException("nonsupport bytes");
		} else {
			int sum = 0;
			int len = b.length;
			if (len == 0 || len > 4) {
				return 0;
			}
			for (int i = 0; i < len; i++) {
				// The first byte gets the largest shift, (len - 1) * 8. For len 2 that is 8, then
				// 0.
				int shift = (len - i - 1) * 8;
				sum = sum + ((b[i] & 0xFF) << shift);
			}
			return sum;
		}
	}
}
