package com.sap.mobile.lib.sdmconnectivity;

/** Several requests queued as one. */
public interface ISDMBundleRequest {
	ISDMRequest[] getRequests();
}
