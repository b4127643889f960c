/*
 * Checks the Base64, AES and MD5 helpers of EncryptHelper, and the VerifyUtils sign, against fixed
 * values. The input text is long and not ASCII, so an encoder that wrapped its output into lines
 * would add a newline; the indexOf check rules this out.
 */
package com.m3839.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.m3839.sdk.common.util.VerifyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonEncryptTest {

    @Test
    public void base64AesAndMd5RoundTripsAndSign() {
        String text = "好游快爆 login|uid=12345|token=abcdefghijklmnopqrstuvwxyz0123456789-long-enough-to-wrap";
        String b64 = EncryptHelper.b64Encode(text);
        assertEquals("aGVsbG8=", EncryptHelper.b64Encode("hello"));
        assertEquals(-1, b64.indexOf('\n'));
        assertEquals(text, EncryptHelper.b64Decode(b64));

        // Both values are 16 ASCII characters, which is 16 bytes: the size of one AES block and of
        // a 128-bit key.
        String iv = "0123456789abcdef";
        String key = "fedcba9876543210";
        String secret = EncryptHelper.aesEncode(iv, key, text);
        assertNotEquals(text, secret);
        assertEquals(text, EncryptHelper.aesDecode(iv, key, secret));

        // The well-known MD5 of abc, which also fixes the output as lowercase hex.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptHelper.md5("abc"));
        // sign: hex MD5 of "key!time!channel!openid@nonce", characters 2 to 26
        assertEquals("e971eaec6ec6f7f81ff24271", VerifyUtils.getVerifySign("k", "1700000000", "hykb", "o1", "n1"));
    }
}
