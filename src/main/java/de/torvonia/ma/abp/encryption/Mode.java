/*
 * Names the two directions, encrypt and decrypt. Each carries a fixed int in its value field.
 */
package de.torvonia.ma.abp.encryption;

public enum Mode {
    ENCRYPT(1),
    DECRYPT(2);

    public final int value;

    Mode(final int value) {
        this.value = value;
    }
}
