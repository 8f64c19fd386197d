/*
 * Implements AstUpdate by checking each request before it reaches the SDK. If the AstSdkImpl
 * reports the uninitialized state, or the device type is null, the update listener receives
 * INVALID_STATE or INVALID_DEVICE, the SDK listener receives the matching SdkErrorCode, and the
 * SDK is not called. Otherwise only the device type's key is forwarded, and the outcome is left to
 * the SDK. Because the state check comes first, a null device while uninitialized is reported as
 * an invalid state.
 */
package app.ast.bridge;

import android.content.Intent;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.AstUpdate;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstUpdateStatus;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.InitializationState;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

public class UpdateController implements AstUpdate {

  public static final String TAG = "API";

  public final SdkInterface sdk;

  public final AstSdkListener sdkListener;

  public final AstUpdateListener updateListener;

  public final AstSdkImpl context;

  public UpdateController(AstSdkImpl context,
                          AstUpdateListener updateListener,
                          AstSdkListener sdkListener) {
    sdk = new SdkInterface();

    this.context = context;
    this.updateListener = updateListener;
    this.sdkListener = sdkListener;
  }

  @Override
  public void doStartUpdate(AstDeviceType deviceType) {
    final AstUpdateStatus invalidDevice = AstUpdateStatus.INVALID_DEVICE;
    final AstUpdateStatus invalidState = AstUpdateStatus.INVALID_STATE;

    AppLogger.LOG.debug(TAG).message(10677).append(deviceType).message(10678).log();

    // Checked before the device so only one status is ever reported; both listeners get deviceType
    // as passed, which may be null.
    if(context.getState() == InitializationState.UNINITIALIZED) {
      updateListener
          .onUpdateBegin(deviceType, invalidState);

      sdkListener
          .onReport(deviceType,
                    SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());

      AppLogger.LOG.debug(TAG).message(10679).append(invalidState).message(10680).log();
    } else {
      if(deviceType == null) {
        updateListener
            .onUpdateBegin(deviceType, invalidDevice);

        sdkListener
            .onReport(deviceType, SdkErrorCode.INVALID_DEVICE_TYPE.getCode());

        AppLogger.LOG.debug(TAG).message(10681).append(invalidDevice).message(10682).log();
      } else {
        // On success this method notifies no listener itself.
        sdk.doStartUpdate(deviceType.key);

        AppLogger.LOG.debug(TAG).message(10683).log();
      }
    }
  }

  @Override
  public void doOpenInfoUrl(AstDeviceType deviceType) {
    final AstUpdateStatus invalidDevice = AstUpdateStatus.INVALID_DEVICE;
    final AstUpdateStatus invalidState = AstUpdateStatus.INVALID_STATE;

    AppLogger.LOG.debug(TAG).message(10684).log();

    // Same order of checks and reports as doStartUpdate, with onOpenInfoUrlEnd as the listener
    // callback.
    if(context.getState() == InitializationState.UNINITIALIZED) {
      updateListener
          .onOpenInfoUrlEnd(deviceType, invalidState);

      sdkListener
          .onReport(deviceType,
                    SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());

      AppLogger.LOG.debug(TAG).message(10685).append(invalidState).message(10686).log();
    } else {
      if(deviceType == null) {
        updateListener
            .onOpenInfoUrlEnd(deviceType, invalidDevice);

        sdkListener
            .onReport(deviceType, SdkErrorCode.INVALID_DEVICE_TYPE.getCode());

        AppLogger.LOG.debug(TAG).message(10687).append(invalidDevice).message(10688).log();
      } else {
        sdk.doOpenInfoUrl(deviceType.key);

        AppLogger.LOG.debug(TAG).message(10689).log();
      }
    }
  }

  /**
   * The intent carries no data, so it names no target until one is set; FLAG_ACTIVITY_NEW_TASK
   * lets it be started from a context that is not an Activity.
   */
  public static Intent createViewIntent() {
    final Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    return intent;
  }
}
