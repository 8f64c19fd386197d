package com.sap.mobile.lib.sdmconnectivity;

import org.apache.http.HttpResponse;

/** Told how a request ended. */
public interface ISDMNetListener {
	void onError(ISDMRequest request, HttpResponse response, ISDMRequestStateElement requestStateElement);
}
