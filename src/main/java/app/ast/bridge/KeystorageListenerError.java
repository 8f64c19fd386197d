package app.ast.bridge;

/**
 * Alert codes for unchecked exceptions in the keystorage listener.
 */
public enum KeystorageListenerError {
    UNCHECKED_EXCEPTION_ON_CHANGE_PASSWORD_END(1),
    UNCHECKED_EXCEPTION_ON_OPEN_KEYSTORAGE_END(2),
    UNCHECKED_EXCEPTION_ON_PASSWORD_IS_NOT_SET(3),
    UNCHECKED_EXCEPTION_ON_RESET_PASSWORD_END(4),
    UNCHECKED_EXCEPTION_ON_SET_PASSWORD_END(5);

    public final int code;

    KeystorageListenerError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
