package com.sap.mobile.lib.common;

/**
 * Dummy class, to make it compatible for android library project
 * 
 * @hide
 */

public final class R {
}
