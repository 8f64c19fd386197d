package com.selrira.midapp.ast.api.enums;

/**
 * Type to describe an object&#39;s internal java type.
 *
 */
public enum AstPropertyType {
    /**
     * INVALID uses -1, outside the 0 to 4 range of real types. key is one below ordinal(), so DATE
     * has key 4 and ordinal 5.
     */
    INVALID(-1),
    /**
     * byte array
     */
    OCTETSTRING(0),
    /**
     * BigInteger
     */
    INTEGER(1),
    /**
     * boolean
     */
    BOOLEAN(2),
    /**
     * String
     */
    UTF8STRING(3),
    /**
     * Date
     */
    DATE(4);

    public int key;

    AstPropertyType(int key) {
        this.key = key;
    }
}
