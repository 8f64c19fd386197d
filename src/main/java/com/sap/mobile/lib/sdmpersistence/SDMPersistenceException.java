/*
 * Checked exception for persistence failures, such as the I/O errors that the document read and
 * write methods wrap. It can carry an integer error code besides the message and cause, and
 * getErrorCode returns 0 unless a code-taking constructor set it.
 */
package com.sap.mobile.lib.sdmpersistence;

@Deprecated
public class SDMPersistenceException extends Exception {

  public static final long serialVersionUID = -1829084403391894125L;

  public int m_iErrorCode = 0;

  public SDMPersistenceException() {
    super();
  }

  private void setErrorCode(int errorCode) {
    m_iErrorCode = errorCode;
  }

  public int getErrorCode() {
    return m_iErrorCode;
  }

  public SDMPersistenceException(String message) {
    super(message);
  }

  public SDMPersistenceException(Throwable cause) {
    super(cause);
  }

  public SDMPersistenceException(String message, Throwable cause) {
    super(message, cause);
  }
  
  public SDMPersistenceException(int errorCode, String message, Throwable cause) {
    super(message, cause);
    setErrorCode(errorCode);
  }

  public SDMPersistenceException(int errorCode, String message) {
    super(message);
    setErrorCode(errorCode);
  }

}
