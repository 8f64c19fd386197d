/*
 * Runtime exception holding a separate error message string; only the optional cause reaches the
 * superclass.
 */
package de.torvonia.ma.abp.selrira.ui.activatedevice

class ActivateDeviceError(val errorMessage: String, e: Throwable?) : RuntimeException(e)
