package com.sap.mobile.lib.persistence;

/**
 * Catch-all exception class. Used to map all exceptions occurring in the Cache
 * library. <br>
 * This exception class also contains an error code.
 * 
 */
@Deprecated
public class PersistenceException extends Exception {

    public static final long serialVersionUID = -1829084403391894125L;

    /*
     * used to set custom error code , may be class code ,function code etc...
     */
    public int m_iErrorCode = 0;

    /**
     * The error code stays 0 unless one of the two constructors taking iErrorCode is used.
     */
    public PersistenceException() {
        super();
    }

    private void setErrorCode(int iErrorCode) {
        this.m_iErrorCode = iErrorCode;
    }

    public int getErrorCode() {
        return this.m_iErrorCode;
    }

    public PersistenceException(String aMessage) {
        super(aMessage);
    }

    public PersistenceException(Throwable aReason) {
        super(aReason);
    }

    public PersistenceException(String aMessage, Throwable aReason) {
        super(aMessage, aReason);
    }

    public PersistenceException(int iErrorCode, String aMessage, Throwable aReason) {
        super(aMessage, aReason);
        this.m_iErrorCode = iErrorCode;
    }

    public PersistenceException(int iErrorCode, String aMessage) {
        super(aMessage);
        this.m_iErrorCode = iErrorCode;
    }

}
