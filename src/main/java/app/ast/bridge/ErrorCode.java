package app.ast.bridge;

/**
 * Error codes with their numeric values.
 */
public enum ErrorCode {

    /**
     * A parameter was missing or 'null' has been passed instead of a parameter value.
     */
    NATIVE_NULL_PARAMETER(4),

    /**
     * URL parameter could not be parsed.
     */
    INVALID_URL_FORMAT(1000),


    /**
     * PEM certificate content could not be read.
     */
    TRUSTED_CERTS_PEM_READ_ERROR(1001);


    public int code;

    /**
     * Each constant carries its own code, independent of its ordinal, so reordering the constants
     * does not change the codes.
     */
    private ErrorCode(int code) {
        this.code = code;
    }

    /**
     * @return the error number or code
     */
    public int getCode() {
        return code;
    }
}
