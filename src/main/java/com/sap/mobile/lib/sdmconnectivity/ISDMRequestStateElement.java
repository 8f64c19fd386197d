package com.sap.mobile.lib.sdmconnectivity;

import org.apache.http.HttpResponse;

/** Implemented by {@link SDMRequestStateElement}. */
public interface ISDMRequestStateElement {
	int getErrorCode();
	Exception getException();
	HttpResponse getHttpResponse();
	int getHttpStatusCode();
	void setErrorCode(int mErrorCode);
	void setException(Exception mException);
	void setHttpResponse(HttpResponse mResponse);
	void setHttpStatusCode(int mHttpStatus);
}
