package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstAccessTokenGenerateResult;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

/**
 * Wrapper for a native access token security object.
 */
public class AccessTokenHandle {

	/** Used for logging */
	public static final String TAG = AppLogger.tag(AstSdkImpl.class);

	/** reference to native SDK */
	public final SdkInterface sdk;

	/** handle to native object */
	public long handle;

	/**
	 * Creates a new AccessToken security object in SDK.
	 */
	public AccessTokenHandle() {

		// create JNI interface
		sdk = new SdkInterface();

		AppLogger.LOG.debug(TAG).message(10626).log();

		handle = sdk.createNewAccessTokenSecurity();

		AppLogger.LOG.debug(TAG).message(10627).append(Long.toHexString(handle)).message(10628).log();

	}

	/**
	 * Destroys the native object during garbage collection.
	 * 
	 * {@inheritDoc}
	 */
	@Override
	public void finalize() throws Throwable {
		AppLogger.LOG.debug(TAG).message(10637).log();

		super.finalize();
		sdk.destroyAccessTokenSecurity(handle);

		AppLogger.LOG.debug(TAG).message(10638).log();

	}

	/**
	 * Generates an access token.
	 * 
	 * @param package_signature
	 *            data to generate the access token from
	 * @return status and generated access token
	 */
	public AstAccessTokenGenerateResult generateAccessToken(byte[] package_signature) {
		
		AppLogger.LOG.debug(TAG).message(10629).append(Long.toHexString(handle)).message(10630).log();
		
		// get access token from JNI-Interface
		ByteArrayOutputStream access_token = new ByteArrayOutputStream();

		final int status = sdk.generateAccessToken(handle, package_signature,
				access_token);

		// define result
		AccessTokenResult result = new AccessTokenResult(access_token, status);
		
		AppLogger.LOG.debug(TAG).message(10631).append(result.toString()).message(10632).log();


		return result;
	}

	/**
	 * Verifies an access token.
	 * 
	 * @param access_token
	 *            access token to verify
	 * @param access_token_signature
	 *            signature of the access token
	 * @return status for success and failure cases
	 */
	public AstStatus verifyAccessToken(byte[] access_token,
			byte[] access_token_signature) {
		
		AppLogger.LOG.debug(TAG).message(10633).append(Long.toHexString(handle)).message(10634).log();

		AstStatus result = AstStatus.findOrMiss(sdk.verifyAccessToken(handle,
				access_token, access_token_signature));

		AppLogger.LOG.debug(TAG).message(10635).append(result.toString()).message(10636).log();

		return result;
	}
}
