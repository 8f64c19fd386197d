/*
 * Checked exception that carries a message and its underlying cause to callers.
 */
package de.torvonia.ma.abp.odata.client.exception;

public class ODataParseException extends Exception {
    public ODataParseException(String message, Exception cause) {
        super(message, cause);
    }
}
