package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaVerifyResult;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

/**
 * Owns one native media-verify handle from construction until finalization. Unlike signing, init
 * takes input bytes.
 */
public class MediaVerifySession {

  public static final String TAG = AppLogger.tagFor(AstSdkImpl.class);

  public final SdkInterface sdk = new SdkInterface();
  /**
   * Not final. Reassigning it would leave the first handle unreleased and make finalize destroy
   * the new one.
   */
  public long handle;

  public MediaVerifySession() {
    // Log the constructor call
    AppLogger.LOG.debug(TAG).message(10614).log();

    // Create new media verify
    handle = sdk.createNewMediaVerify();

    // Log the created handle
    AppLogger.LOG.debug(TAG).message(10615).value(Long.toHexString(handle)).message(10616).log();
  }

  public AstStatus init(byte[] input) {
    // Log the call with the handle
    AppLogger.LOG.debug(TAG).message(10617).value(Long.toHexString(handle)).message(10618).log();

    int statusCode = sdk.initMediaVerify(handle, input);

    // Log the end of the operation
    AppLogger.LOG.debug(TAG).message(10619).log();

    return AstStatus.findOrMiss(statusCode);
  }

  public AstStatus update(byte[] input) {
    // Log the call with the handle
    AppLogger.LOG.debug(TAG).message(10620).value(Long.toHexString(handle)).message(10621).log();

    int statusCode = sdk.updateMediaVerify(handle, input);

    // Log the end of the operation
    AppLogger.LOG.debug(TAG).message(10622).log();

    return AstStatus.findOrMiss(statusCode);
  }

  public AstMediaVerifyResult complete() {
    // Log the call with the handle
    AppLogger.LOG.debug(TAG).message(10623).value(Long.toHexString(handle)).message(10624).log();

    // Gets a fresh stream on each call. The SDK writes the verify output here, and it is wrapped
    // with the status code.
    ByteArrayOutputStream output = new ByteArrayOutputStream();

    int statusCode = sdk.finalMediaVerify(handle, output);

    MediaVerifyResult result = new MediaVerifyResult(output, statusCode);

    // Log the end of the operation
    AppLogger.LOG.debug(TAG).message(10625).log();

    return result;
  }

  /**
   * Releases the native handle after super.finalize. This is the only place it is destroyed.
   */
  @Override
  public void finalize() throws Throwable {
    super.finalize();
    sdk.destroyMediaVerify(handle);
  }
}
