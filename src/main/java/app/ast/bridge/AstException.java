package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;

public class AstException extends Exception {

	public static final long serialVersionUID = -6185953297472679226L;

	public final AstStatus status;
	public final SdkErrorCode detail;

	/**
	 * Creates this exception.
	 * 
	 * @param status   status the SDK returned
	 * @param detail   original SDK error code
	 */
	public AstException(AstStatus status, SdkErrorCode detail) {
		this.status = status;
		this.detail = detail;
	}

	/**
	 * SDK error code.
	 * 
	 * @return original SDK error code
	 */
	public SdkErrorCode getDetail() {
		return detail;
	}

	/**
	 * Returns the status.
	 * 
	 * @return code describing this exception
	 */
	public AstStatus getStatus() {
		return status;
	}

}
