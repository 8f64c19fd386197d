package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptCompleteResult;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptUpdateResult;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

/**
 * Wrapper for a native media encryption session.
 */
public class MediaEncryptSession {

	/** Used for logging */
	public static final String TAG = AppLogger.tag(AstSdkImpl.class);

	/** Reference to native SDK */
	public final SdkInterface sdk;

	/** handle to native encryption session */
	public long handle;

	/**
	 * Creates a new object in SDK.
	 */
	public MediaEncryptSession() {

		// create JNI interface
		sdk = new SdkInterface();

		AppLogger.LOG.debug(TAG).message(10639).log();

		// create native media encryption session
		handle = sdk.createNewMediaEncrypt();

		AppLogger.LOG.debug(TAG).message(10640).append(Long.toHexString(handle))

		.message(10641).log();

	}

	@Override
	public void finalize() throws Throwable {
		super.finalize();

		// destroy native object
		sdk.destroyMediaEncrypt(handle);
	}

	/**
	 * Initializes the media encryption session.
	 * 
	 * @return status
	 */
	public AstStatus init() {


		AppLogger.LOG.debug(TAG).message(10642).append(Long.toHexString(handle)).message(10643).log();

		int result = sdk.initMediaEncrypt(handle);

		AppLogger.LOG.debug(TAG).message(10644).log();

		return AstStatus.findOrMiss(result);
	}

	/**
	 * Continuous update for streaming data.
	 * 
	 * @param data
	 *            data to encrypt
	 * @return status and encrypted data
	 */
	public AstMediaEncryptUpdateResult update(byte[] data) {

		AppLogger.LOG.debug(TAG).message(10645).append(Long.toHexString(handle)).message(10646).log();

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		final int status = sdk.updateMediaEncrypt(handle, data, output);
		EncryptUpdateResult result = new EncryptUpdateResult(output, status);

		AppLogger.LOG.debug(TAG).message(10647).log();

		return result;
	}

	/**
	 * Completes the media encryption session.
	 * 
	 * @return status and remaining encrypted data
	 */
	public AstMediaEncryptCompleteResult complete() {

		AppLogger.LOG.debug(TAG).message(10648).append(Long.toHexString(handle)).message(10649).log();

		ByteArrayOutputStream output = new ByteArrayOutputStream();
		final int status = sdk.finalMediaEncrypt(handle, output);
		EncryptCompleteResult result = new EncryptCompleteResult(output, status);

		AppLogger.LOG.debug(TAG).message(10650).log();

		return result;

	}
}
