/*
 * Checked exception for parser failures. Besides the usual message and cause, it can carry an
 * integer error code, and getErrorCode returns 0 unless one of the two code-taking constructors
 * set it.
 */
package com.sap.mobile.lib.sdmparser;

@Deprecated
public class SDMParserException extends Exception {

	public static final long serialVersionUID = 8254299006336080451L;

	public int m_iErrorCode = 0;

	public SDMParserException() {
		super();
	}

	private void setErrorCode(int errorCode) {
		m_iErrorCode = errorCode;
	}

	public int getErrorCode() {
		return m_iErrorCode;
	}

	public SDMParserException(String message) {
		super(message);
	}

	public SDMParserException(Throwable cause) {
		super(cause);
	}

	public SDMParserException(String message, Throwable cause) {
		super(message, cause);
	}

	public SDMParserException(int errorCode, String message, Throwable cause) {
		super(message, cause);
		setErrorCode(errorCode);
	}

	public SDMParserException(int errorCode, String message) {
		super(message);
		setErrorCode(errorCode);
	}

}
