/*
 * Guards the offline functions (OTP, secure sequence, resynchronisation data and PIN entry) behind
 * the SDK initialization state before forwarding them to this bridge's SdkInterface. When the
 * context is UNINITIALIZED, the matching listener callback gets INVALID_STATE with null or -1
 * results, and the SDK listener receives UNEXPECTED_COMMAND_STATE_UNINITIALIZED for the virtual
 * device. doProvidePin also validates the confirmation with ParamValidator and, on failure,
 * reports the exception's own status and detail code.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.InitializationState;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

public class OfflineFunctionsBridge implements AstOfflineFunctions {
    public static final String TAG = AppLogger.tagOf(AstSdkImpl.class);
    public final AstSdkImpl sdkContext;
    /**
     * Unlike in KeystorageBridge, these listeners are final and fixed at construction.
     */
    public final AstOfflineFunctionsListener listener;
    public final AstSdkListener sdkListener;
    public final SdkInterface sdkInterface = new SdkInterface();

    public OfflineFunctionsBridge(AstSdkImpl sdkContext, AstOfflineFunctionsListener listener, AstSdkListener sdkListener) {
        this.sdkContext = sdkContext;
        this.listener = listener;
        this.sdkListener = sdkListener;

    }

    @Override
    public void doGenerateOtp(byte[] purpose) {
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.withTag(TAG).msg(10284).log();
            listener.onGenerateOtpEnd(AstStatus.INVALID_STATE, null);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10285).log();
            return;
        }

        // purpose is passed through as given; only the PIN in this class is zeroed.
        sdkInterface.doGenerateOtp(purpose);
    }

    @Override
    public void doGenerateSecureSequence(byte[] handshakeRequest) {
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.withTag(TAG).msg(10286).log();
            listener.onGenerateSecureSequenceEnd(AstStatus.INVALID_STATE, null);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10287).log();
            return;
        }
        sdkInterface.doGenerateSecureSequence(handshakeRequest);
    }

    @Override
    public void doGetReSynchronizationData() {
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.withTag(TAG).msg(10288).log();
            // Reports null data and -1 in the uninitialized case.
            listener.onGetReSynchronizationDataEnd(AstStatus.INVALID_STATE, null, -1);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10289).log();
            return;
        }
        sdkInterface.doGetReSynchronizationData();
    }

    @Override
    public void doProvidePin(AstConfirmation confirm, byte[] pin) {
        // The state check comes before validation, so an uninitialized SDK reports INVALID_STATE
        // even for an invalid confirmation.
        if (sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.d(TAG).msg(10278).value(confirm).msg(10279).log();
            KeystorageBridge.clearBytes(pin);
            listener.onProvidePinEnd(AstStatus.INVALID_STATE, -1, 0);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
            AppLogger.LOG.withTag(TAG).msg(10280).log();
            return;
        }
        // A validation failure ends the call with the exception's status and detail code instead
        // of INVALID_STATE.
        try {
            ParamValidator.checkConfirmation(confirm);
        } catch (AstException ex) {
            AppLogger.LOG.d(TAG).msg(10281).value(confirm).msg(10282).log();
            listener.onProvidePinEnd(ex.getStatus(), -1, 0);
            sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, ex.getDetail().getCode());
            AppLogger.LOG.withTag(TAG).msg(10283).log();
            return;
        }
        // Only the confirmation's key field is forwarded, and the PIN is zeroed after the hand-off
        // returns.
        sdkInterface.doProvidePin(confirm.key, pin);
        KeystorageBridge.clearBytes(pin);
    }
}
