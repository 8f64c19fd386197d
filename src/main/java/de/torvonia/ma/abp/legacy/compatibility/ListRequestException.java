/*
 * Signals a failed list request; only the constructor taking a status sets httpStatusCode, so the
 * other two leave it at 0 and getMessage ends with "Error code: 0".
 */
package de.torvonia.ma.abp.legacy.compatibility;

public class ListRequestException extends RequestException {
    public ListRequestException(String message, int httpStatusCode) {
        super(message);
        this.httpStatusCode = httpStatusCode;
    }

    public ListRequestException(String message, Exception e) {
        super(message, e);
    }

    public ListRequestException(String message) {
        super(message);
    }

}
