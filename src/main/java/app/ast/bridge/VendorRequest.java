/*
 * Pairs each of seven vendor request constants with a distinct integer code, which getCode
 * returns.
 */
package app.ast.bridge;

public enum VendorRequest {
	VR_GET_SERIAL_NUMBER(0x00),
	VR_GET_PRODUCT_ID(0x2c),
	VR_GET_CHALLENGE(0x5b),
	VR_SET_PARAMETER(0x5d),
	VR_GET_PARAMETER(0x5e),
	VR_GET_PARAMETER_LENGTH(0x5f),
	VR_CHECK_BATTERY(0x77);

	public int code;

	private VendorRequest(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
