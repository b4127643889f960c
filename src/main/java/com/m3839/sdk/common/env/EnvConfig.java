/*
 * Plain mutable holder for one service's host, plus an optional extra request parameter pair and
 * header pair.
 */
package com.m3839.sdk.common.env;

import android.util.Pair;

public class EnvConfig {
    public String currentHost;//主域名
    public String alternateHost;//备用域名
    public Pair<String, Object> envParam;//环境相关参数
    public Pair<String, Object> envHeader;//环境相关头信息参数
}
