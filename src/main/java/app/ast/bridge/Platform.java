/*
 * Maps platform constants to distinct integer codes 0 to 7 and back.
 */
package app.ast.bridge;

public enum Platform {
    ANDROID_ARM(0),
    IOS_ARMV7(1),
    WINDOWS(2),
    MAC_OS(3),
    LINUX(4),
    ANDROID_X86(5),
    IOS_ARMV7S(6),
    IOS_ARM64(7);

    public int code;

    Platform(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Linear scan over all constants; for example, fromCode(5) returns ANDROID_X86, while an
     * unlisted code such as 8 returns null.
     */
    public static Platform fromCode(int code) {
        for (Platform platform : Platform.values()) {
            if (platform.getCode() == code) {
                return platform;
            }
        }
        return null;
    }
}
