/*
 * Static helpers for AES-CBC, Base64, MD5 and RSA. The cipher methods turn strings into bytes with
 * String.getBytes and carry binary data as Base64 text through Base64Codec. Each cipher method
 * catches every Exception, including those from a null or malformed argument, and then returns
 * null, so callers must check for null. Text produced by aesEncode or rsaEncode is the Base64 form
 * that aesDecode and rsaDecode read back.
 */
package com.m3839.sdk.common;

import com.m3839.sdk.common.encrypt.Md5Utils;
import com.m3839.sdk.common.util.LogUtils;

import java.io.UnsupportedEncodingException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class EncryptHelper {

    /**
     * AES解密
     *
     * @param iv      偏移量
     * @param key     密钥
     * @param content 待解密内容
     * @return 解密后的String
     */
    public static String aesDecode(String iv, String key, String content) {
        String res = null;
        try {
            byte[] tmp = content == null ? null : Base64Codec.decode(content.getBytes());

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // The key bytes come from the default charset and must be 16, 24 or 32 bytes long for
            // AES-128/192/256. For example, a 16-character ASCII key gives AES-128; any other
            // length makes init throw, and the method returns null.
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
            // CBC needs a 16-byte IV, so iv must encode to exactly 16 bytes.
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, skey, ivParameterSpec);
            byte[] decoded = cipher.doFinal(tmp);
            // Plaintext bytes are decoded with the platform default charset.
            res = new String(decoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * AES加密
     *
     * @param iv      向量
     * @param key     密钥
     * @param content 加密的字符串
     */
    public static String aesEncode(String iv, String key, String content) {
        String output = null;
        byte[] tmp;
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            SecretKeySpec skey = new SecretKeySpec(key.getBytes(), "AES");
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, skey, ivParameterSpec);
            // PKCS5 padding always adds 1 to 16 bytes, so a 20-byte input becomes 32 bytes of
            // ciphertext, then 44 Base64 characters.
            tmp = cipher.doFinal(content.getBytes());
            if (tmp != null) {
                try {
                    output = new String(Base64Codec.encode(tmp), "US-ASCII");
                } catch (UnsupportedEncodingException e) {
                    // US-ASCII is a charset every Java platform must support, so this branch
                    // cannot run in practice.
                    throw new AssertionError(e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    /**
     * Base64 decode
     *
     * @param content 需要解密的字符串
     * @return 解密后的结果
     */
    public static String b64Decode(String content) {
        byte[] in = content == null ? null : content.getBytes();
        // A null input gives null output instead of an exception.
        return in == null ? null : new String(Base64Codec.decode(in));
    }

    /**
     * Base64 enCode
     *
     * @param str 待加密的字符串
     */
    public static String b64Encode(String str) {
        byte[] in = str == null ? null : str.getBytes();
        if (in == null) {
            return null;
        } else {
            String output = null;
            try {
                output = new String(Base64Codec.encode(in), "US-ASCII");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }

            return output;
        }
    }

    public static String md5(String content) {
        return Md5Utils.md5(content);
    }

    /**
     * RSA 解密
     *
     * @param content   Base64后的字符串
     * @param publicKey 公钥
     * @return 解密后的数据
     */
    public static String rsaDecode(String content, String publicKey) {
        String res = null;
        try {
            byte[] in = content == null ? null : Base64Codec.decode(content.getBytes());

            // The key string is Base64 of an X.509 SubjectPublicKeyInfo structure, the format that
            // X509EncodedKeySpec parses.
            byte[] keyBytes = publicKey == null ? null : Base64Codec.decode(publicKey.getBytes());
            //取公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(keyBytes);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey key = keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            // Decrypting with a public key recovers data that was encrypted with the matching
            // private key under PKCS#1 padding.
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] dst = cipher.doFinal(in);
            res = new String(dst);
        } catch (Exception e) {
            // Failures are only logged at info level; the caller sees null.
            LogUtils.i("RSAEncryptUtil", "解密异常：" + e.getMessage());
        }
        return res;
    }

    /**
     * RSA 加密
     *
     * @param content 待加密的内容
     * @param publicKey      公钥
     * @return 加密结果
     */
    public static String rsaEncode(String content, String publicKey) {
        String output = null;
        byte[] tmp;
        try {
            byte[] pKeys = publicKey == null ? null : Base64Codec.decode(publicKey.getBytes());
            //取公钥
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(pKeys);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            PublicKey pKey = keyFactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, pKey);
            // PKCS#1 v1.5 limits plaintext to the key size in bytes minus 11, for example 117
            // bytes of UTF-8 for a 1024-bit key. Longer content makes doFinal throw, and null is
            // returned.
            tmp = cipher.doFinal(content.getBytes("UTF-8"));
            if (tmp != null) {
                try {
                    output = new String(Base64Codec.encode(tmp), "US-ASCII");
                } catch (UnsupportedEncodingException e) {
                    throw new AssertionError(e);
                }
            }
        } catch (Exception e) {
            LogUtils.i("RSAEncryptUtil", "加密异常" + e.getMessage());
        }
        return output;
    }
}
