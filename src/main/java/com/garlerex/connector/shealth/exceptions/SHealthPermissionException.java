package com.garlerex.connector.shealth.exceptions;

import java.io.IOException;

/**
 * Exception class to handle Permission Exception.
 */
public final class SHealthPermissionException extends IOException {


    public SHealthPermissionException(String s) {
        super("Permission setting fails. Error message: " + s);
    }
}
