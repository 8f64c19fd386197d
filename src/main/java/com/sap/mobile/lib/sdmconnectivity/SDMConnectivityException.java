/*
 * Deprecated final checked exception whose four constructors pass the message and cause straight
 * to Exception, adding no fields beyond the serialization id.
 */
package com.sap.mobile.lib.sdmconnectivity;

/** @deprecated */
@Deprecated
public final class SDMConnectivityException extends Exception {
    public static final long serialVersionUID = 7149406586293143746L;

	public SDMConnectivityException() { }
	
    public SDMConnectivityException(String message) {
        super(message);
    }
    
    public SDMConnectivityException(Throwable throwable) {
        super(throwable);
    }
    
	public SDMConnectivityException(String message, Throwable throwable) {
	    super(message, throwable);
	}
}
