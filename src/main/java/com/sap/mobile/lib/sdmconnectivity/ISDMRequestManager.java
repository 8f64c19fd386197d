package com.sap.mobile.lib.sdmconnectivity;

/** Queue of outstanding requests that a connection handler works off. */
public interface ISDMRequestManager {
	ISDMConnectivitiyParameters getConnectivityParameters();

	/** The next queued {@link ISDMRequest} or {@link ISDMBundleRequest}, or null when the queue is empty. */
	Object getRequest();
}
