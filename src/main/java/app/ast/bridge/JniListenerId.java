package app.ast.bridge;

/**
 * The listener an alert is raised for.
 */
public enum JniListenerId {
    JNI_UPDATE_LISTENER(1);

    public final int code;

    JniListenerId(int code) {
        this.code = code;
    }

    public int getId() {
        return code;
    }
}
