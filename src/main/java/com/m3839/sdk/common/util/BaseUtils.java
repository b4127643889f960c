/*
 * Empty abstract base type for utility classes; it declares no members.
 */
package com.m3839.sdk.common.util;

public abstract class BaseUtils {
}
