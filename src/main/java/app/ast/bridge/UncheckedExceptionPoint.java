package app.ast.bridge;

public enum UncheckedExceptionPoint {
    UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_BEGIN(1),
    UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_END(2),
    UNCHECKED_EXCEPTION_ON_GENERATE_OTP_END(3),
    UNCHECKED_EXCEPTION_ON_GENERATE_SECURE_SEQUENCE_END(4),
    UNCHECKED_EXCEPTION_ON_GET_RE_SYNCHRONIZATION_DATA_END(5),
    ;
    /**
     * Code to describe type of failure.
     */
    public int code;
    /**
     * Creates a failure type with its corresponding code.
     */
    private UncheckedExceptionPoint(int code) {
        this.code = code;
    }

    /**
     * Returns the code to describe type of failure.
     *
     * @return code to describe type of failure.
     */
    public int getCode() {
        return code;
    }
}
