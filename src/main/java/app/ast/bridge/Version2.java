/*
 * Converts a version between its fields and a 6-byte form: major and minor take one byte each, and
 * build fills four bytes, most significant first.
 */
package app.ast.bridge;

/**
 * Version made of major, minor and build number, stored in 6 bytes
 */
public class Version2 {

    public byte major;
    public byte minor;
    public int build;

    public Version2(byte major, byte minor, int build) {
        this.major = major;
        this.minor = minor;
        this.build = build;
    }

    public static Version2 fromBytes(byte[] bytes) {
        if (bytes.length < 6) {
            return null;
        }
        byte major = bytes[0];
        byte minor = bytes[1];
        // Masking with 0xFF treats each byte as unsigned; for example, bytes {1, 2, 0, 0, 1, 4}
        // give build 1*256 + 4 = 260 and toString "1.2.260", and bytes past the sixth are ignored.
        int build = (bytes[2] & 0xFF) * (1 << Byte.SIZE * 3);
        build += (bytes[3] & 0xFF) * (1 << Byte.SIZE * 2);
        build += (bytes[4] & 0xFF) * (1 << Byte.SIZE);
        build += (bytes[5] & 0xFF);
        return new Version2(major, minor, build);
    }

    public int getBuild() {
        return build;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[6];
        bytes[0] = major;
        bytes[1] = minor;
        // Each byte keeps eight bits of build, so toBytes and fromBytes round-trip; build 260
        // gives bytes[4] = 1 and bytes[5] = 4.
        bytes[2] = (byte) ((build & ~0xFFFFFF) >> (Byte.SIZE * 3));
        bytes[3] = (byte) ((build & 0xFF0000) >> (Byte.SIZE * 2));
        bytes[4] = (byte) ((build & 0x00FF00) >> (Byte.SIZE));
        bytes[5] = (byte) ((build & 0x0000FF));
        return bytes;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    @Override
    public String toString() {
        return major + "." + minor + "." + build;
    }
}
