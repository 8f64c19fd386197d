package app.ast.bridge;

/**
 * States of a {@link HidDeviceConnection}.
 */
public enum ConnectionState {
    UNINITIALIZED,
    UNCONNECTED,
    CONNECTING,
    CONNECTED,
    FINAL_STATE
}
