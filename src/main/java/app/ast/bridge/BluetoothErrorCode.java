package app.ast.bridge;

/**
 * Errors of the Bluetooth channel.
 */
public enum BluetoothErrorCode {
    ERROR_BT_ACKNOWLEDGE_MISMATCH(7100),
    ERROR_BT_ACKNOWLEDGE_TIMEOUT(7101),
    ERROR_BT_CANNOT_GET_IOSTREAM(7102),
    ERROR_BT_CREATE_RFCOMM_SOCKET_FAILED(7103),
    ERROR_BT_IO_ERROR_DURING_READ(7104),
    ERROR_BT_TRANSFER_DATA(7105),
    ERROR_BT_WRITE_IO_EXCEPTION(7106);

    public final int code;

    BluetoothErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
