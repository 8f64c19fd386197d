package com.sap.mobile.lib.sdmconnectivity;

/** Implemented by {@link AbstractConnectionHandler}. */
public interface ISDMConnectionHandler {
	int makeHttpRequest();
	boolean isSuccessful();
	void processRequestsFromQueue();
	void terminate();
	void setCleanupRequestsOnError(boolean clean);
}
