package com.sap.mobile.lib.sdmconnectivity;

/** Backend address and credentials. */
public interface ISDMConnectivitiyParameters {
	String getUserName();

	String getUserPassword();

	String getLanguage();

	String getBaseUrl();
}
