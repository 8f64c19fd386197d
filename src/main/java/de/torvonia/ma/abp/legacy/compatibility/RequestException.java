package de.torvonia.ma.abp.legacy.compatibility;

/**
 * Die RequestException wird geworfen, wenn eine Anforderung an das Backend nicht möglich war
 */
public abstract class RequestException extends Exception {

    /**
     * This is set directly by subclass constructors and stays 0 if they do not set it.
     */
    public int httpStatusCode;

    public RequestException(String message, Exception e) {
        super(message, e);
    }

    @Override
    public String getMessage() {
        // The code is appended even when unset. For example, "Timeout" becomes "Timeout. Error
        // code: 0".
        return super.getMessage() + ". Error code: " + httpStatusCode;
    }

    public RequestException(String message) {
        super(message);
    }

}
