package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaSignResult;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;

/**
 * Owns one native media-sign handle from construction until finalization. Every method passes that
 * handle to the SDK, so one instance is one signing session.
 */
public class MediaSignSession {

  public static final String TAG = AppLogger.tagFor(AstSdkImpl.class);

  public final SdkInterface sdk = new SdkInterface();
  /**
   * Not final. Reassigning it would leave the first handle unreleased and make finalize destroy
   * the new one.
   */
  public long handle;

  public MediaSignSession() {
    // Log the constructor call
    AppLogger.LOG.debug(TAG).message(10586).log();

    // Create new media sign
    handle = sdk.createNewMediaSign();

    // Log the created handle
    AppLogger.LOG.debug(TAG).message(10587).value(Long.toHexString(handle)).message(10588).log();
  }

  public AstStatus init() {
    // Log the call with the handle
    AppLogger.LOG.debug(TAG).message(10589).value(Long.toHexString(handle)).message(10590).log();

    int statusCode = sdk.initMediaSign(handle);

    // Log the end of the operation
    AppLogger.LOG.debug(TAG).message(10591).log();

    return AstStatus.findOrMiss(statusCode);
  }

  public AstStatus update(byte[] input) {
    // Log the call with the handle
    AppLogger.LOG.debug(TAG).message(10592).value(Long.toHexString(handle)).message(10593).log();

    int statusCode = sdk.updateMediaSign(handle, input);

    // Log the end of the operation
    AppLogger.LOG.debug(TAG).message(10594).log();

    return AstStatus.findOrMiss(statusCode);
  }

  public AstMediaSignResult complete() {
    // Log the call with the handle
    AppLogger.LOG.debug(TAG).message(10595).value(Long.toHexString(handle)).message(10596).log();

    // Gets a fresh stream on each call. The SDK writes the output here, and it is wrapped with the
    // status code.
    ByteArrayOutputStream output = new ByteArrayOutputStream();

    int statusCode = sdk.finalMediaSign(handle, output);

    MediaSignResult result = new MediaSignResult(output, statusCode);

    // Log the end of the operation
    AppLogger.LOG.debug(TAG).message(10597).log();

    return result;
  }

  /**
   * The native handle is released only here, after super.finalize. Using the session after it
   * becomes unreachable is not possible.
   */
  @Override
  public void finalize() throws Throwable {
    super.finalize();
    sdk.destroyMediaSign(handle);
  }
}
