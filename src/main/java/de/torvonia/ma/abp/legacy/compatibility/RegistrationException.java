package de.torvonia.ma.abp.legacy.compatibility;

/**
 * Die Exception wird geworfen, wenn die Registrierung fehl schlägt.
 */
public class RegistrationException extends RequestException {

    /**
     * The cause comes first and the message last, which is the reverse of the superclass order.
     */
    public RegistrationException(Exception e, int httpStatusCode, String message) {
        super(message, e);
        this.httpStatusCode = httpStatusCode;
    }

}
