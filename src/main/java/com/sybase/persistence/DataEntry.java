/*
 * Holds one row read back as key, raw byte value and type; keys-only reads leave value null and
 * type 0.
 */
package com.sybase.persistence;

public final class DataEntry {
    public final String key;
    public final byte[] value;
    public final int type;

    public DataEntry(String key, byte[] value, int type) {
        this.key = key;
        this.value = value;
        this.type = type;
    }
}
