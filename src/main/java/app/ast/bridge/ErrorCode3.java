package app.ast.bridge;

/**
 * Errors of the hardware (USB and Bluetooth) device connection.
 */
public enum ErrorCode3 {
    BT_DEVICE_PERMISSIONS(7000),
    BT_DEVICE_VENDOR_REQUEST_FAILURE(7001),
    BT_ENABLE_ADAPTER_FAILED(7002),
    BT_GETCHALLENGE_COMMAND_FAILED(7003),
    DEVICE_ERROR_GENERAL_EXCEPTION(7004),
    DEVICE_ERROR_SET_DEVICE_ENCODING(7005),
    ERROR_BT_CONNECT_TO_SOCKET_FAILED(7006),
    ERROR_BT_NO_BLUETOOTH_ADAPTER_DETECTED(7007),
    ERROR_BT_PARSE_RX_BYTES(7008),
    ERROR_BT_TAKE_FROM_MESSAGE_QUEUE_NULL(7009),
    ERROR_BT_TRANSFER_DATA(7010),
    ERROR_CRYPTOGUARD_INVALID_IV_LENGTH(7011),
    ERROR_UNEXPECTED_COMMAND_STATE_UNCONNECTED(7012),
    ERROR_UNEXPECTED_COMMAND_STATE_UNINITIALIZED(7013);

    public final int code;
    public final int value;

    ErrorCode3(int code) {
        this.code = code;
        this.value = code;
    }

    public int getCode() {
        return code;
    }

    public int code() {
        return code;
    }
}
