/*
 * Unchecked exception for vault failures, carrying a numeric code in m_iErrorCode that each
 * constructor sets; only the first constructor chains a cause.
 */
package com.sybase.persistence;

/**
 * Exceptions that are thrown by the {@link DataVault} class.
 */
public class DataVaultException extends RuntimeException {

    public int m_iErrorCode = 0;

    public DataVaultException (final String message, final int errorCode, final Throwable t) {
        super(message, t);
        m_iErrorCode = errorCode;
    }

    public DataVaultException(final String message, final int errorCode) {
        super(message);
        m_iErrorCode = errorCode;
    }

    public DataVaultException(final String message, final int errorCode, final DataVault$DVPasswordPolicy policy) {
        super(message);
        m_iErrorCode = errorCode;
    }

}
