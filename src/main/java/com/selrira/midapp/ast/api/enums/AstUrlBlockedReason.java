package com.selrira.midapp.ast.api.enums;

public enum AstUrlBlockedReason {
    /***
     *     unknow or no url blocked reason
     */
    UNKNOWN_ERROR(-1),
    /**
     *         white list error
     */
    WHITE_LIST_ERROR(1),
    /***
     *     certificate error
     */
    CERTIFICATE_ERROR(2),
    /***
     *     server certs are empty
     */
    CERTS_FROM_SERVER_EMPTY(3),
    /***
     *     trusted certs are empty
     */
    TRUSTED_CERTS_EMPTY(4),
    /***
     *     view overlay detected
     */
    SCREEN_OVERLAY_ERROR(5),
    /***
     *     http communication error
     */
    HTTP_ERROR(6),
    /***
     *     SecurityMonitor detected a potential security risk
     *     Attention: needs Security Monitor
     */
    SECURITY_MONITOR_ERROR(7),
    /***
     *     unintended server channel
     *     (Virtual Device Framework only)
     */
    UNINTENDED_CHANNEL(8);

    /**
     * Code 0 is unused. UNKNOWN_ERROR is -1 and the rest run 1 to 8, so key never equals
     * ordinal(). With no find method here, mapping a code back needs a scan of values().
     */
    public int key;

    AstUrlBlockedReason(int key) {
        this.key = key;
    }
}
