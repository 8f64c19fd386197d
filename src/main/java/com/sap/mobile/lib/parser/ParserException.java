package com.sap.mobile.lib.parser;

/**
 * Catch-all exception class. Used to map all exceptions occurring in the OData
 * library to one simple exception.
 * 
 */
@Deprecated
public class ParserException extends Exception {

    public static final long serialVersionUID = 8254299006336080451L;

    /*
     * used to set custom error code , may be class code ,function code etc...
     */
    public int m_iErrorCode = 0;

    /**
     * The error code stays 0 unless one of the two constructors taking iErrorCode is used. No
     * other public way changes it.
     */
    public ParserException() {
        super();
    }

    private void setErrorCode(int iErrorCode) {
        this.m_iErrorCode = iErrorCode;
    }

    public int getErrorCode() {
        return this.m_iErrorCode;
    }

    public ParserException(String aMessage) {
        super(aMessage);
    }

    public ParserException(Throwable aReason) {
        super(aReason);
    }

    public ParserException(String aMessage, Throwable aReason) {
        super(aMessage, aReason);
    }

    public ParserException(int iErrorCode, String aMessage, Throwable aReason) {
        super(aMessage, aReason);
        this.m_iErrorCode = iErrorCode;
    }

    public ParserException(int iErrorCode, String aMessage) {
        super(aMessage);
        this.m_iErrorCode = iErrorCode;
    }

}
