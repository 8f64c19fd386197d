package com.selrira.midapp.ast.api.enums;

/**
 * Constants for different types of messages (warnings with different severities, errors, infos, ...).
 */
public enum AstMessageType {
    /**
     * Confirmation box with message text and OK, Cancel buttons.
     */
    INFO(0),
    /**
     * Confirmation box with message text and OK, Cancel buttons with exclamation mark icon.
     */
    WARNING(1),
    /**
     * Confirmation box with message text and OK, Cancel buttons with error icon.
     */
    ERROR(2);

    /**
     * Codes 0 to 2 follow declaration order. Per the constant docs, all three show OK and Cancel
     * and differ only in icon.
     */
    public int key;

    AstMessageType(int key) {
        this.key = key;
    }
}
