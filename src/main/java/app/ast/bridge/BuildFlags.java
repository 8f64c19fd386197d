/*
 * Compile-time logging switches: trace and verbose output off, logging on.
 */
package app.ast.bridge;

public class BuildFlags {

    public static final boolean traceLogging = false;

    public static final boolean verboseLogging = false;

    public static final boolean logEnabled = true;
}
