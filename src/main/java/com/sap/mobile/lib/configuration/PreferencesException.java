/*
 * Checked exception for preference handling that carries an optional integer error code alongside
 * the usual message and cause.
 */
package com.sap.mobile.lib.configuration;

@Deprecated
public class PreferencesException extends Exception {
	public static final long serialVersionUID = 4819702624057276200L;

	/**
	 * Stays 0 unless one of the two constructors taking iErrorCode sets it; getErrorCode returns
	 * it unchanged.
	 */
	public int m_iErrorCode = 0;

	public PreferencesException() {
		super();
	}

	private void setErrorCode(int iErrorCode) {
		m_iErrorCode = iErrorCode;
	}

	public int getErrorCode() {
		return m_iErrorCode;
	}

	public PreferencesException(String sMessage) {
		super(sMessage);
	}

	public PreferencesException(Throwable oCause) {
		super(oCause);
	}

	public PreferencesException(String sMessage, Throwable oCause) {
		super(sMessage, oCause);
	}

	/**
	 * Passes message and cause to Exception first, then stores the code.
	 */
	public PreferencesException(int iErrorCode, String sMessage, Throwable oCause) {
		super(sMessage, oCause);
		m_iErrorCode = iErrorCode;
	}
	
	public PreferencesException(int iErrorCode, String sMessage){
		super(sMessage);
		m_iErrorCode = iErrorCode;
	}

}
