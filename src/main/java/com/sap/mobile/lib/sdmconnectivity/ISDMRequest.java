package com.sap.mobile.lib.sdmconnectivity;

/** One request to the backend. */
public interface ISDMRequest {
	ISDMNetListener getListener();
}
