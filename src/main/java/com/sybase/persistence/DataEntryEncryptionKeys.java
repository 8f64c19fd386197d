/*
 * Bundles two SecretKey instances in final fields, named for entry keys and entry values, so both
 * travel together as one object.
 */
package com.sybase.persistence;

import javax.crypto.SecretKey;

public final class DataEntryEncryptionKeys {
    public final SecretKey keyOfEntryKeys;
    public final SecretKey keyOfEntryValues;

    public DataEntryEncryptionKeys(SecretKey keyOfEntryKeys, SecretKey keyOfEntryValues) {
        this.keyOfEntryKeys = keyOfEntryKeys;
        this.keyOfEntryValues = keyOfEntryValues;
    }
}
