package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaDecryptResult;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

/**
 * Wrapper for a native media decryption session.
 */
public class MediaDecryptSession {

	/** Used for logging */
	public static final String TAG = AppLogger.tag(AstSdkImpl.class);

	/** Reference to native SDK */
	public final SdkInterface sdk;

	/** handle to native decryption session */
	public long handle;

	/**
	 * Creates a new object in SDK.
	 */
	public MediaDecryptSession() {

		// create JNI interface
		sdk = new SdkInterface();

		AppLogger.LOG.debug(TAG).message(10552).log();

		handle = sdk.createNewMediaDecrypt();

		AppLogger.LOG.debug(TAG).message(10553).append(Long.toHexString(handle))

		.message(10554).log();

	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();

		// destroy native object
		sdk.destroyMediaDecrypt(handle);
	}

	/**
	 * Initializes the media decryption session.
	 * 
	 * @param data
	 *            initialization data from the media player
	 * @return error status for invalid, not expected or out of order data
	 */
	public AstStatus init(byte[] data) {

		AppLogger.LOG.debug(TAG).message(10555).append(Long.toHexString(handle)).message(10556).log();

		int result = sdk.initMediaDecrypt(handle, data);

		AppLogger.LOG.debug(TAG).message(10557).log();

		return AstStatus.findOrMiss(result);
	}

	/**
	 * Continuous update for streaming data.
	 * 
	 * @param data
	 *            a sequence from the media player
	 * @return status and the decrypted data
	 */
	public AstMediaDecryptResult update(byte[] data) {

		AppLogger.LOG.debug(TAG).message(10558).append(Long.toHexString(handle)).message(10559).log();

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		final int status = sdk.updateMediaDecrypt(handle, data, output);
		DecryptResult result = new DecryptResult(output, status);

		AppLogger.LOG.debug(TAG).message(10560).log();

		return result;
	}

	/**
	 * Completes the media decryption session.
	 * 
	 * @return error status for invalid data or signature
	 */
	public AstStatus complete() {

		AppLogger.LOG.debug(TAG).message(10561).append(Long.toHexString(handle)).message(10562)
				.log();

		int result = sdk.finalMediaDecrypt(handle);

		AppLogger.LOG.debug(TAG).message(10563).log();

		return AstStatus.findOrMiss(result);
	}

}
