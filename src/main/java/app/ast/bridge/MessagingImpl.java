/*
 * Implements AstMessaging by forwarding identity commands to SdkInterface after guarding them.
 * Each command first refuses to run while AstSdkImpl is UNINITIALIZED, sending INVALID_STATE to
 * the matching end callback of the messaging listener and UNEXPECTED_COMMAND_STATE_UNINITIALIZED
 * to the SDK listener. Export and import also validate the key mode and the password, then pass
 * the password as UTF-8 bytes from a SecureString that is destroyed in a finally block. When a
 * command reaches the native call, no end callback is invoked from this class.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstSdkListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstKeyMode;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMessaging;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.InitializationState;
import com.selrira.midapp.ast.sdk.sdkapi.SdkErrorCode;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

public class MessagingImpl implements AstMessaging {
    public static final String TAG;
    /**
     * Only its initialization state is read, as the guard before every command.
     */
    public final AstSdkImpl sdkContext;
    public final AstMessagingListener messagingListener;
    public final AstSdkListener sdkListener;
    public final SdkInterface sdk;

    static {
        TAG = AppLogger.tagFor(AstSdkImpl.class);
    }

    public MessagingImpl(AstSdkImpl sdkContext, AstMessagingListener messagingNotification, AstSdkListener sdkNotification) {
        this.sdkContext = sdkContext;
        this.messagingListener = messagingNotification;
        this.sdkListener = sdkNotification;

        this.sdk = new SdkInterface();
    }

    public void doCreateIdentity() {
        // Only UNINITIALIZED is refused here; every other state lets the command through to native
        // code.
        if (this.sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.debug(TAG).event(10564).log();

            // Nulls are passed for the identity data because no identity was created.
            this.messagingListener.onCreateIdentityEnd(AstStatus.INVALID_STATE, null, null);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());

            AppLogger.LOG.debug(TAG).event(10565).log();
            return;
        }

        this.sdk.doCreateIdentity();
    }

    public void doDeleteIdentity() {
        if (this.sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.debug(TAG).event(10584).log();

            this.messagingListener.onDeleteIdentityEnd(AstStatus.INVALID_STATE);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());

            AppLogger.LOG.debug(TAG).event(10585).log();
            return;
        }

        this.sdk.doDeleteIdentity();
    }

    /**
     * Checks run in order: state, key mode, then password; the first failure calls
     * onExportIdentityEnd once and returns, so later checks never run.
     */
    public void doExportIdentity(AstKeyMode mode, char[] password) {
        if (this.sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.debug(TAG).event(10566).log();

            this.messagingListener.onExportIdentityEnd(AstStatus.INVALID_STATE, null);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());

            AppLogger.LOG.debug(TAG).event(10567).log();
            return;
        }

        try {
            ParamValidator.checkKeyMode(mode);
        } catch (AstException exception) {
            AppLogger.LOG.debug(TAG).event(10568).log();

            // The validator's own status and detail code are forwarded, so the caller sees why the
            // key mode was rejected.
            this.messagingListener.onExportIdentityEnd(exception.getStatus(), null);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, exception.getDetail().getCode());

            AppLogger.LOG.debug(TAG).event(10569).log();
            return;
        }

        try {
            ParamValidator.checkPrintableChars(password);
        } catch (AstException exception) {
            AppLogger.LOG.debug(TAG).event(10570).log();

            this.messagingListener.onExportIdentityEnd(exception.getStatus(), null);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, exception.getDetail().getCode());

            AppLogger.LOG.debug(TAG).event(10571).log();
            return;
        }

        // Wrapped only after both checks pass, so a rejected password never becomes a
        // SecureString.
        SecureString secureString = new SecureString(password);

        try {
            AppLogger.LOG.debug(TAG).event(10572).log();
            this.sdk.doExportIdentity(mode.key, secureString.getUtf8Bytes());
            AppLogger.LOG.debug(TAG).event(10573).log();
        } catch (SdkException exception) {
            // Any SdkException from this block is reported as INVALID_PARAMETER with the
            // UNSUPPORTED_SECURE_STRING_ENCODING code, whichever call threw it.
            this.messagingListener.onExportIdentityEnd(AstStatus.INVALID_PARAMETER, null);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
        } finally {
            // Runs on success and on failure alike, so the SecureString is always destroyed once
            // the native call returns or throws.
            SecureString.destroy(secureString);
        }
    }

    public void doGetCertificates() {
        if (this.sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.debug(TAG).event(10574).log();

            this.messagingListener.onGetCertificatesEnd(AstStatus.INVALID_STATE, null, null, null);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());

            AppLogger.LOG.debug(TAG).event(10575).log();
            return;
        }

        this.sdk.doGetCertificates();
    }

    /**
     * Same guard and validation order as export; keyId is passed to native code unchanged and is
     * not checked here.
     */
    public void doImport(AstKeyMode mode, byte[] keyId, char[] password) {
        if (this.sdkContext.getState() == InitializationState.UNINITIALIZED) {
            AppLogger.LOG.debug(TAG).event(10576).log();

            this.messagingListener.onImportEnd(AstStatus.INVALID_STATE);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());

            AppLogger.LOG.debug(TAG).event(10577).log();
            return;
        }

        try {
            ParamValidator.checkKeyMode(mode);
        } catch (AstException exception) {
            AppLogger.LOG.debug(TAG).event(10578).log();

            this.messagingListener.onImportEnd(exception.getStatus());
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, exception.getDetail().getCode());

            AppLogger.LOG.debug(TAG).event(10579).log();
            return;
        }

        try {
            ParamValidator.checkPrintableChars(password);
        } catch (AstException exception) {
            AppLogger.LOG.debug(TAG).event(10580).log();

            this.messagingListener.onImportEnd(exception.getStatus());
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, exception.getDetail().getCode());

            AppLogger.LOG.debug(TAG).event(10581).log();
            return;
        }

        SecureString secureString = new SecureString(password);

        try {
            AppLogger.LOG.debug(TAG).event(10582).log();
            this.sdk.doImport(mode.key, keyId, secureString.getUtf8Bytes());
            AppLogger.LOG.debug(TAG).event(10583).log();
        } catch (SdkException exception) {
            // onImportEnd takes only a status, so an encoding failure is reported to the caller as
            // INVALID_PARAMETER alone.
            this.messagingListener.onImportEnd(AstStatus.INVALID_PARAMETER);
            this.sdkListener.onReport(AstDeviceType.VIRTUALDEVICE, SdkErrorCode.UNSUPPORTED_SECURE_STRING_ENCODING.getCode());
        } finally {
            SecureString.destroy(secureString);
        }
    }
}
