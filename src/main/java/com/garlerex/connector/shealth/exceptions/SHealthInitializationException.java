package com.garlerex.connector.shealth.exceptions;

import java.io.IOException;

/**
 * Exception class to handle device does not support Shealth.
 */

public final class SHealthInitializationException extends IOException {

    public SHealthInitializationException() {
        super("Shealth is not supported. Package not found");
    }
}
