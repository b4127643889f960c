/*
 * Signs values by joining them as key!timestamp!channel!openid@noncestr, MD5-hashing the result
 * and keeping the digest characters at indices 2 through 25.
 */
package com.m3839.sdk.common.util;

import com.m3839.sdk.common.encrypt.Md5Utils;

public class VerifyUtils {
    public static String getVerifySign(String securityKey, String timestamp, String channel,
                                       String openid, String noncestr){
        String originSign = securityKey + "!" + timestamp + "!" + channel + "!" + openid + "@" + noncestr;
        return Md5Utils.md5(originSign).substring(2,26);
    }
}
