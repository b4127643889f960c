/*
 * Empty abstract base type with no members; only subclasses can be instantiated.
 */
package com.m3839.sdk.common.dialog;

public abstract class DialogBaseB {
}
