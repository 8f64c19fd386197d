package app.ast.bridge;

/**
 * The component an alert comes from, sent to the native side as its key.
 */
public enum AlertKey {
    ANONYMOUS_ACTIVATION(1),
    HARDWARE_DEVICE(2),
    JNI_BT_DEVICE(3),
    JNI_JAVA_WRAPPER(4),
    JNI_KEYSTORAGE_LISTENER(5),
    JNI_MESSAGING_LISTENER(6),
    JNI_OFFLINE_FUNCTIONS_LISTENER(7),
    JNI_SDK_LISTENER(8),
    ROUTER(9),
    WEBVIEW_MODEL(10);

    public final int code;

    AlertKey(int code) {
        this.code = code;
    }

    public int getKey() {
        return code;
    }
}
