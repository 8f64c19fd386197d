package com.sap.mobile.lib.cache;

/**
 * Dummy class, to make it compatible for android library project
 * 
 * @hide
 */

public final class R {
}
