/*
 * Encrypts and decrypts command bytes with a 16-byte AES key in ECB mode without padding, so the
 * source length must be a multiple of 16.
 */
package com.brarolia.library.Sun;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

//这个类型是命令加密的类型
class SunAESUtils {

    /**
     * A null key or one not exactly 16 bytes long returns an empty array. A source of bad length
     * makes doFinal throw, and the exception reaches the caller: 32 bytes in gives 32 out, while
     * 20 bytes throws.
     */
    public static byte[] encrypt(byte[] source, byte[] key) throws Exception
    {
        if (key == null) // 密钥不能为空
        {
            return new byte[0];
        }
        else if (key.length != 16) // 蓝牙AES用的就是16字节
        {
            return new byte[0];
        }
        // 蓝牙AES密钥
        SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
        // 生成AES加密器
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        // 初始化AES加密器
        cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
        return cipher.doFinal(source);
    }

    /**
     * Unlike encrypt, every failure, including a bad source length, is printed and returned as an
     * empty array, so callers must check for length 0.
     */
    public static byte[] decrypt(byte[] source, byte[] key) throws Exception {
        try
        {
            if (key == null) // 密钥不能为空
            {
                return new byte[0];
            }
            else if (key.length != 16) // 蓝牙AES用的就是16字节
            {
                return new byte[0];
            }
            // 蓝牙AES密钥
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
            // 生成AES解密器
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");

            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            try {
                return cipher.doFinal(source);
            } catch (Exception e)
            {
                System.out.println(e.toString());
                return new byte[0];
            }
        }
        catch (Exception e)
        {
            System.out.println(e.toString());
            return new byte[0];
        }
    }



}
