package com.sap.mobile.lib.sdmconfiguration;

/** @deprecated */
@Deprecated
public class SDMPreferencesException extends Exception {

    public static final long serialVersionUID = 4819702624057276200L;
    /**
     * @uml.property  name="m_iErrorCode"
     */
    public int m_iErrorCode = 0;

    public SDMPreferencesException() { }

    /**
     * Private, so among the methods only the two constructors that take iErrorCode set the code.
     */
    private void setErrorCode(int iErrorCode) {
        m_iErrorCode = iErrorCode;
    }
    
    /**
     * @return
     * @uml.property  name="m_iErrorCode"
     */
    public int getErrorCode() {
		return m_iErrorCode;
    }

    /**
     * Constructs an instance of {@code SDMPreferencesException}.
     * @param message The detail message.
     * @see String 
     */
    public SDMPreferencesException(String message) {
        super(message);
    }

    /**
     * Constructs an instance of {@code SDMPreferencesException}.
     * @param e The cause.
     * @see Throwable 
     */
	public SDMPreferencesException(Throwable e) {
		super(e);
	}
    
    /**
     * Constructs an instance of {@code SDMPreferencesException}.
     * @param message The detail message.
     * @param e The cause.
     * @see Throwable 
     * @see String 
     */
	public SDMPreferencesException(String message, Throwable e) {
		super(message, e);
	}
	
    /**
     * Constructs an instance of {@code SDMPreferencesException}.
     * @param iErrorCode The error code.
     * @param message The detail message.
     * @param e The cause.
     * @see Throwable 
     * @see String 
     */	
    public SDMPreferencesException(int iErrorCode, String message, Throwable e) {
        super(message, e);
        // The code is assigned after super(...) because the super call must come first in a
        // constructor.
        setErrorCode(iErrorCode);
    }

    /**
     * Constructs an instance of {@code SDMPreferencesException}.
     * @param iErrorCode The error code.
     * @param message The detail message.
     * @see String 
     */
    public SDMPreferencesException(int iErrorCode, String message) {
        super(message);
        setErrorCode(iErrorCode);
    }
}
