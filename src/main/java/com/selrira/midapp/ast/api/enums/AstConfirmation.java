package com.selrira.midapp.ast.api.enums;

/**
 * Defines id which describes how confirmation was done.
 */
public enum AstConfirmation {
    /***
     * if confirmed with ok or yes
     */
    OK(0),

    /***
     * if user prompt was cancelled
     */
    CANCEL(1),
    /***
     * if user prompt was timed out
     */
    TIMEOUT(2);

    /**
     * Codes 0 to 2 follow declaration order. There is no lookup by code here.
     */
    public int key;

    AstConfirmation(int key) {
        this.key = key;
    }
}
