package app.ast.bridge;

import android.content.Context;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Locale;

/**
 * Helpers for binary and textual logging in the SDK.
 */
public class ByteUtils {

    public static final boolean VERBOSE = false;

    public static final boolean TRACE = false;

    public static final boolean ENABLED = VERBOSE || TRACE;

    /**
     * Tag for logging.
     */
    public static final String TAG = AppLogger.classTag(ByteUtils.class);

    /**
     * @param bytes input data
     * @return hexDump(bytes, 1024)
     */
    public static String hexDumpDefault(final byte[] bytes) {
        return bytes == null ? null : hexDump(bytes, 1024);
    }

    /**
     * Create a formatted hex-dump: bytes separated by blanks, "| " after every 8 bytes
     * and a line break after every 16 bytes.
     *
     * @param data input data
     * @param len  the maximum number of bytes from the input which are dumped
     * @return a formatted hex-dump (should never be null)
     */
    public static String hexDump(final byte[] data, final int len) {
        final int size = Math.min(data.length, len);
        final StringBuilder b = new StringBuilder(size * 2 + size / 8 + size / 16);
        b.append("\n");
        for (int i = 0; i < size; i++) {
            b.append(Integer.toString((data[i] & 0xFF) + 0x100, 16).substring(1).toUpperCase(
                    Locale.ENGLISH));
            b.append(" ");
            if (i % 16 == 15) {
                b.append("\n");
            } else if (i % 8 == 7) {
                b.append("| ");
            }
        }
        return b.toString();
    }

    /**
     * Write the current stack trace to the log.
     */
    public static void logStackTrace() {
        final StackTraceElement[] e = new Exception().getStackTrace();
        for (int i = 1; i < e.length; i++) {
            AppLogger.LOG.message(10000).text(e[i].toString()).log();
        }
    }

    /**
     * Delete all vdex files in passed file
     * @param dirIn file or parentDir
     */
    public static void deleteVdexFiles(final File dirIn) {

        final String END_VDEX = ".*\\.vdex";

        final File[] vdexFiles = dirIn.listFiles(new FilenameFilter() {
            public boolean accept(final File dirIn, final String name) {
                return name.matches(END_VDEX);
            }
        });

        if (vdexFiles != null) {
            for (final File file : vdexFiles) {
                AppLogger.LOG.withTag(TAG).message(10001).text(file.getAbsolutePath()).log();
                file.delete();
            }
        } else {
            AppLogger.LOG.withTag(TAG).message(10002).log();
        }
    }

    /**
     * Delete all vdex files in the passed directory tree
     * @param dirIn    directory, must not be null
     */
    public static void cleanDirectory(final File dirIn) {
        try {
            if (false) {
                throw (IOException) null;
            }
            AppLogger.LOG.withTag(TAG).message(10003).log();
            for (final File file : dirIn.listFiles()) {
                if (file.isDirectory()) {
                    deleteVdexFiles(file);
                    cleanDirectory(file);
                } else {
                    deleteVdexFiles(dirIn);
                }
            }
        } catch (final IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes all vdex files below the files directory.
     *
     * @param context used to get files path
     */
    public static void cleanFilesDir(final Context context) {
        AppLogger.LOG.withTag(TAG).message(10005).log();
        final String filesPath = context.getFilesDir().getAbsolutePath();
        ByteUtils.cleanDirectory(new File(filesPath));
    }

    /**
     * Hex chars for byte-to-hex conversion.
     */
    public static final String HEX_CHARS = "0123456789ABCDEF";

    public static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'};

    public static byte[] appendNullTerminator(final byte[] array) {
        final byte[] copyArray = new byte[array.length + 1];
        System.arraycopy(array, 0, copyArray, 0, array.length);
        copyArray[copyArray.length - 1] = (byte) 0x00;
        return copyArray;
    }

    /**
     * @param hexStringRepresentation the input string
     * @return converts the string to a byte array and appends a null terminator
     */
    public static byte[] toBytesWithNull(final String hexStringRepresentation) {
        return hexStringRepresentation == null
                ? null
                : appendNullTerminator(
                hexStringRepresentation.getBytes(Charset.defaultCharset()));
    }

    public static String hexDumpOrEmpty(final byte[] bytes) {
        return bytes == null ? "" : toHexString(bytes, bytes.length);
    }

    public static String toHexString(final byte[] bytes, final int maxBytes) {
        if (bytes == null) {
            return "";
        }
        final int size = Math.min(bytes.length, maxBytes);
        final StringBuffer buffer = new StringBuffer(size * 2);
        for (int i = 0; i < size; ++i) {
            appendHexByte(buffer, bytes[i]);
        }
        return buffer.toString();
    }

    public static void appendHexByte(final StringBuffer buffer, final byte b) {
        buffer.append(HEX_CHARS.charAt(b >> 4 & 0x0F));
        buffer.append(HEX_CHARS.charAt(b & 0x0F));
    }

    public static void appendCause(final StringBuilder buffer, final Throwable t,
                                   final StackTraceElement[] caused) {

        final StackTraceElement[] trace = t.getStackTrace();
        int m = trace.length - 1, n = caused.length - 1;
        final String steVer = "\n\tat ";
        while (m >= 0 && n >= 0 && trace[m].equals(caused[n])) {
            m--;
            n--;
        }
        final int framesInCommon = trace.length - 1 - m;
        buffer.append("\nCaused by: ");
        buffer.append(t);
        for (int i = 0; i <= m; i++) {
            buffer.append(steVer);
            buffer.append(trace[i]);
        }
        if (framesInCommon != 0) {
            buffer.append("\n\t... ");
            buffer.append(framesInCommon);
            buffer.append(" more");
        }

        // Recurse if we have a cause
        final Throwable ourCause = t.getCause();
        if (ourCause != null) {
            appendCause(buffer, ourCause, trace);
        }
    }

    public static String stackTraceToString(final Throwable t) {
        final StringBuilder buffer = new StringBuilder();
        synchronized (t) {
            // Render this element
            buffer.append(t.toString());
            final StackTraceElement[] trace = t.getStackTrace();

            for (final StackTraceElement e : trace) {
                buffer.append("\n\tat ");
                buffer.append(e);
            }

            // Print cause, if any
            final Throwable ourCause = t.getCause();
            if (ourCause != null) {
                appendCause(buffer, ourCause, trace);
            }
        }
        return buffer.toString();
    }

    public static String stripQuery(final String url) {
        String result = url;
        try {
            final URL u = new URL(url);
            result = u.getProtocol() + "://" + u.getHost();
            if (u.getPort() != -1) {
                result += ":" + u.getPort();
            }
            result += u.getPath();
        } catch (final MalformedURLException mue) {
            // swallow ..
        }
        return result;
    }

    public static void noOpDump(final String text, final byte[] bytes, final int maxBytes) {
    }

    public static String formatBytesStub(final String text, final byte[] bytes, final int offset,
                                         final int maxBytes) {
        final int size = Math.min(bytes.length, maxBytes);

        return "";
    }

    /**
     * Refuses access to a destroyed secret.
     */
    public static void refuse() {
        throw new IllegalStateException("secret destroyed");
    }

    /**
     * @return the encoded bytes of a secret; null stands for a failed encoding
     */
    public static byte[] checked(final byte[] bytes) {
        if (bytes == null) {
            throw new IllegalStateException("secret not encoded");
        }
        return bytes;
    }

    /**
     * @return the DER bytes of the certificates in a PEM file, one after the other
     */
    public static byte[] toByteArray(final byte[] pem) {
        final java.io.ByteArrayOutputStream der = new java.io.ByteArrayOutputStream();
        final java.util.regex.Matcher m = java.util.regex.Pattern
                .compile("-----BEGIN [^-]+-----([^-]*)-----END [^-]+-----")
                .matcher(new String(pem, Charset.forName("US-ASCII")));
        while (m.find()) {
            final byte[] cert = java.util.Base64.getMimeDecoder().decode(m.group(1).trim());
            der.write(cert, 0, cert.length);
        }
        return der.toByteArray();
    }
}
