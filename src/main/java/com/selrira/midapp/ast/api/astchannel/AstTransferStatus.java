package com.selrira.midapp.ast.api.astchannel;

/**
 * Technical status of a transfer over an {@link AstChannel}.
 */
public enum AstTransferStatus {
    OK,
    NOT_AVAILABLE,
    INTERNAL_ERROR,
    INVALID_PARAMETER,
    WRONG_THREAD,
    SSL_ERROR,
    CONN_TIMEOUT,
    CONN_FAILED,
    CONN_ABORTED,
    CONN_CLOSED,
    HTTP_STATUS
}
