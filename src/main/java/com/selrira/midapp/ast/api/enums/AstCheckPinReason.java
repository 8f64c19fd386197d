/*
 * Lists the outcomes of a PIN check, each paired with an integer key.
 */
package com.selrira.midapp.ast.api.enums;

public enum AstCheckPinReason {
    SC_BLOCKED(0),
    SC_INVALID(1),
    SC_NEED_PIN(2),
    SC_NEED_PUK_PIN(3),
    SC_OK(4);

    public int key;

    AstCheckPinReason(int key) {
        this.key = key;
    }
}
