package com.sap.mobile.lib.sdmconnectivity;

import org.apache.http.HttpResponse;

/**
 * Defines the implementation for the ISDMRequestStateElement interface.
 *
 * @deprecated
 */
@Deprecated
public class SDMRequestStateElement implements ISDMRequestStateElement {

	/**
	 * @uml.property  name="mResponse"
	 */
	public HttpResponse mResponse;
	/**
	 * @uml.property  name="mErrorCode"
	 */
	public int mErrorCode = -1;
	/**
	 * @uml.property  name="mException"
	 */
	public Exception mException = null;
	/**
	 * @uml.property  name="mHttpStatus"
	 */
	public int mHttpStatus = -1;

	public SDMRequestStateElement() {
	}

	/**
	 * Creates a new instance of SDMRequestStateElement.
	 *
	 * @param errorCode The error code for this element.
	 */
	public SDMRequestStateElement( int errorCode ) {
		super();

		mErrorCode = errorCode;
	}
	
	/**
	 * Creates a new instance of SDMRequestStateElement.
	 *
	 * @param errorCode The error code for this element.
	 * @param res The HttpResponse object for this element.
	 */
	public SDMRequestStateElement( int errorCode, HttpResponse res ) {
		// The constructors chain: the error code is set first, then the response, then the
		// exception, so each overload adds only its own field.
		this( errorCode );

		mResponse = res;
		// A null res, or a null status line, throws NullPointerException here. It is caught so the
		// status stays -1, while mResponse still holds res.
		try {
			mHttpStatus = res.getStatusLine().getStatusCode();
		} catch (NullPointerException e) {
			mHttpStatus = -1;
		}
	}
	
	/**
	 * Creates a new instance of SDMRequestStateElement.
	 *
	 * @param errorCode The error code for this element.
	 * @param res The HttpResponse object for this element.
	 * @param e The Exception object for this element.
	 */
	public SDMRequestStateElement( int errorCode, HttpResponse res, Exception e ) {
		this( errorCode, res );
		
		mException = e;
	}
	
	/**
	 * Creates a new instance of SDMRequestStateElement.
	 *
	 * @param errorCode The error code for this element.
	 * @param iHttpStatus The HTTP status code for this element.
	 */
	public SDMRequestStateElement( int errorCode, int iHttpStatus ) {
		// The status is taken as given rather than read from a response, so mResponse stays null.
		this( errorCode );

		mHttpStatus = iHttpStatus;
	}
	
	/**
	 * Creates a new instance of SDMRequestStateElement.
	 *
	 * @param errorCode The error code for this element.
	 * @param iHttpStatus The HTTP status code for this element.
	 * @param e The Exception object for this element.
	 */
	public SDMRequestStateElement( int errorCode, int iHttpStatus, Exception e ) {
		this( errorCode, iHttpStatus );
		
		mException = e;
	}
	
	/**
	 * In this exception-only form mResponse is null and mHttpStatus stays -1.
	 */
	public SDMRequestStateElement( int errorCode, Exception e ) {
		this( errorCode );
		
		mException = e;
	}

	/**
	 * @return
	 * @uml.property  name="mErrorCode"
	 */
	@Override
    public int getErrorCode() {
		return mErrorCode;
	}

	/**
	 * @return
	 * @uml.property  name="mException"
	 */
	@Override
    public Exception getException() {
		return mException;
	}

	/**
	 * @return
	 * @uml.property  name="mResponse"
	 */
	@Override
    public HttpResponse getHttpResponse() {
		return mResponse;
	}

	/**
	 * @return
	 * @uml.property  name="mHttpStatus"
	 */
	@Override
    public int getHttpStatusCode() {
		return mHttpStatus;
	}

	/**
	 * @param mErrorCode
	 * @uml.property  name="mErrorCode"
	 */
	@Override
    public void setErrorCode(int mErrorCode) {
		this.mErrorCode = mErrorCode;
	}

	/**
	 * @param mException
	 * @uml.property  name="mException"
	 */
	@Override
    public void setException(Exception mException) {
		this.mException = mException;
	}

	/**
	 * @param mResponse
	 * @uml.property  name="mResponse"
	 */
	@Override
    public void setHttpResponse(HttpResponse mResponse) {
		this.mResponse = mResponse;
	}

	/**
	 * @param mHttpStatus
	 * @uml.property  name="mHttpStatus"
	 */
	@Override
    public void setHttpStatusCode(int mHttpStatus) {
		this.mHttpStatus = mHttpStatus;
	}

}
