package com.selrira.midapp.ast.api.enums;

/**
 * Represents an owner for a property.
 *
 */
public enum AstPropertyOwner {
    /***
     * Device owner
     */
    OWNER_DEVICE(0),
    /***
     * User owner
     */
    OWNER_USER(1),
    /***
     * Group owner
     */
    OWNER_GROUP(2);

    /**
     * Codes 0 to 2 follow declaration order. There is no lookup by code.
     */
    public int key;

    AstPropertyOwner(int key) {
        this.key = key;
    }
}
