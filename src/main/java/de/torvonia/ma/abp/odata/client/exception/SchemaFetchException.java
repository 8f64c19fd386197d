package de.torvonia.ma.abp.odata.client.exception;

/** Schema fetch has failed. */
public class SchemaFetchException extends Exception {

    /**
     * Create a new schema fetch exception.
     *
     * @param message cause of the error
     * @param cause underlying error
     */
    public SchemaFetchException(String message, Exception cause) {
        // Keeps the underlying error as the cause so its stack trace is preserved.
        super(message, cause);
    }
}
