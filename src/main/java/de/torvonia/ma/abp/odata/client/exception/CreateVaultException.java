/*
 * Checked exception whose constructor takes the wrapped exception first, then the message.
 */
package de.torvonia.ma.abp.odata.client.exception;

public class CreateVaultException extends Exception {

    public CreateVaultException(Exception e, String cause) {
        super(cause, e);
    }
}
