/*
 * Gives each of five constants a distinct integer code from 0x1 to 0x5, returned by getCode.
 */
package app.ast.bridge;

public enum UncheckedIdentityEndCode {
	UNCHECKED_EXCEPTION_ON_CREATE_IDENTITY_END(0x1),
	UNCHECKED_EXCEPTION_ON_EXPORT_IDENTITY_END(0x2),
	UNCHECKED_EXCEPTION_ON_GET_CERTIFICATES_END(0x3),
	UNCHECKED_EXCEPTION_ON_IMPORT_END(0x4),
	UNCHECKED_EXCEPTION_ON_DELETE_IDENTITY_END(0x5);

	public int code;

	private UncheckedIdentityEndCode(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
