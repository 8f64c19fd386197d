/*
 * Attaches an integer code to each of three USB request constants, read through getCode.
 */
package app.ast.bridge;

public enum UsbRequestType {
	SCSI_VR_REQUEST_IN(0xc0),
	SCSI_VR_REQUEST_OUT(0xc1),
	HID_SCSI_COMMAND_REQUEST_SENSE(0x03);

	public int code;

	private UsbRequestType(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
