/*
 * Runs an anonymous activation on the AstSdk and reports the outcome through an
 * AnonymousActivationResult. run loads the ActivationData and passes its user name to the result.
 * It then registers the task as callback's listener and as uiCallback's target, and starts
 * doActivation on the virtual device. From there the SDK callbacks drive the flow: onLoginBegin
 * calls doLogin with the same user data, onActivationEnd and onLoginEnd finish the result, and
 * onAlert either resets the SDK or forwards the alert. Before finishing, each of these detaches
 * the task with callback.setListener(null). Server, certificate and information events are only
 * logged.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUpdateType;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationConfig;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationStatus;
import com.selrira.midapp.ast.sdk.sdkapi.LoggingSdkListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.List;

public class AnonymousActivationTask extends ForwardingSdkListener implements Runnable {
    public static final String TAG = AppLogger.tagFor(AnonymousActivationTask.class);

    /**
     * Set by run and read by onLoginBegin, so it stays null if run has not loaded it.
     */
    public ActivationData activationData;

    public static final String USER_ID_KEY = "userId";
    public static final String ACTIVATION_CODE_KEY = "activationCode";

    public final AnonymousActivationConfig config;
    public final LoggingSdkListener callback;
    public final AstSdk sdk;
    public final LoggingUpdateListener uiCallback;
    public AnonymousActivationResult resultHandler;


    /**
     * callback is dereferenced in the super call, so a null callback fails before any argument
     * check.
     */
    public AnonymousActivationTask(
            final AstMacroSdk.OnResultListener<Object> listener,
            final AnonymousActivationConfig config,
            final AstSdk sdk,
            final LoggingSdkListener callback,
            final LoggingUpdateListener uiCallback) {
        super(callback.getFallbackListener(), uiCallback);
        this.sdk = sdk;
        this.config = config;
        this.callback = callback;
        this.uiCallback = uiCallback;

        if (null == config) {
            throw new IllegalArgumentException("AnonymousActivationConfig may not be null.");
        }

        if (null != listener) {
            // Construction always ends with a NullPointerException here
            throw null;
        } else {
            throw new IllegalArgumentException("AstMacroSdk.OnResultListener may not be null.");
        }
    }

    /**
     * Map a core AstStatus to the status that will be passed to the listener of this task.
     *
     * @param status The AstStatus to map
     * @return The AnonymousActivationStatus representing <code>status</code>
     */
    public AnonymousActivationStatus mapStatus(AstStatus status) {
        // Cases are AstStatus ordinals
        switch (status.ordinal()) {
            case 11:
                return AnonymousActivationStatus.UPDATE_NECESSARY;

            case 29:
            case 9:
                return AnonymousActivationStatus.REGISTER_APP;

            case 39:
                return AnonymousActivationStatus.SSMS_NOT_REACHABLE;

            default:
                return AnonymousActivationStatus.INTERNAL_ERROR;
        }
    }

    /**
     * Unboxes with intValue, so the parameter must be present as an Integer.
     */
    public int getServerBusyTimeout() throws SdkException {
        return new ConfigReader(fallbackListener).getParameter(Integer.class, AstConfigParameter.SERVER_BUSY_TIMEOUT).intValue();
    }

    /**
     * Load the ActivationData. Sub-classes may override this to implement custom logic to load the UserId and ActivationCode.
     *
     * @return the ActivationData, or null if none could be loaded
     */
    public ActivationData loadActivationData() {
        AppLogger.LOG.d(TAG).msg(10337).log();
        resultHandler.failWithErrorCodes(AlertKey.ANONYMOUS_ACTIVATION.getKey(), ActivationResult.ANONYMOUS_ACTIVATION_CONFIG_NULL.getCode());
        return null;
    }

    // --------------------------------------------- common callback functions ---------------------------------------------

    @Override
    public void onActivationBegin(AstDeviceType deviceType) {
        callback.setListener(null);
        if (null != uiCallback) {
            uiCallback.setTarget(null);
        }
        callback.onActivationBegin(deviceType);
    }

    @Override
    public void onActivationEnd(AstDeviceType deviceType, AstStatus status) {
        AppLogger.LOG.d(TAG).msg(10348).value(status).log();

        if (status != AstStatus.OK && status != AstStatus.UPDATE_AVAILABLE) {
            // forward the result handling to the resultHandler
            AppLogger.LOG.d(TAG).msg(10349).value(status).log();
            callback.setListener(null);
            if (status != AstStatus.UPDATE_NECESSARY && null != uiCallback) {
                uiCallback.setTarget(null);
            }
            resultHandler.finishWithStatusAndCodes(mapStatus(status), AlertKey.ANONYMOUS_ACTIVATION.getKey(), ActivationResult.ANONYMOUS_ACTIVATION_FAILED.getCode());
        }
    }

    @Override
    public void onAlert(AstDeviceType deviceType, int alert, int alertExtension) {
        AppLogger.LOG.d(TAG).msg(10357).value(deviceType).msg(10358).value(alert).msg(10359).value(alertExtension).log();

        this.callback.setListener(null);
        if (null != this.uiCallback) {
            this.uiCallback.setTarget(null);
        }

        if (alert == 500 && alertExtension == 0x19) {
            // Reset SDK
            String locale = this.sdk.getInformation().getClientInformation().getLocale();
            byte[] version = this.sdk.getInformation().getClientInformation().getVersion();
            String appName = this.sdk.getInformation().getClientInformation().getAppName();

            this.sdk.exit(0);
            this.sdk.init(locale, version, appName);

            this.resultHandler.setRevertOnFailure(false);
            this.resultHandler.finishWithStatus(AnonymousActivationStatus.REGISTER_APP);
        } else {
            this.callback.onAlert(deviceType, alert, alertExtension);   // forward everything else to callback
        }
    }

    @Override
    public void onCertificateDataAvailable(AstDeviceType deviceType, byte[] certificate) {
        AppLogger.LOG.d(TAG).msg(10355).log();
    }

    @Override
    public void onInformationAvailable(AstContextType contextType, AstInformationKey informationKey, Object value) {
        AppLogger.LOG.d(TAG).msg(10353).value(informationKey.toString()).log();
    }

    @Override
    public void onLoginBegin(AstDeviceType deviceType, List<String> activationCodes) {
        AppLogger.LOG.d(TAG).msg(10350).log();

        if (null == this.activationData) {
            AppLogger.LOG.d(TAG).msg(10351).log();
            callback.setListener(null);
            if (null != uiCallback) {
                uiCallback.setTarget(null);
            }
            this.resultHandler.finishWithStatusAndCodes(AnonymousActivationStatus.INTERNAL_ERROR, AlertKey.ANONYMOUS_ACTIVATION.getKey(), ActivationResult.ANONYMOUS_ACTIVATION_ON_LOGIN_BEGIN_INVALID_PARAMETER.getCode());
        } else {
            if (null != this.uiCallback) {
                this.uiCallback.setTarget(this);
            }
            this.sdk.doLogin(deviceType, this.activationData.getUserId(), this.activationData.getUserName());
        }
    }

    @Override
    public void onLoginEnd(AstDeviceType deviceType, AstStatus status, String otp, String serialNumber, int tan, int tanNr) {
        AppLogger.LOG.d(TAG).msg(10352).value(status).log();
        callback.setListener(null);

        if (status != AstStatus.OK && status != AstStatus.UPDATE_AVAILABLE) {
            if (status != AstStatus.UPDATE_NECESSARY && null != uiCallback) {
                uiCallback.setTarget(null);
            }
            this.resultHandler.setRevertOnFailure(false);
            this.resultHandler.finishWithStatusAndCodes(mapStatus(status), AlertKey.ANONYMOUS_ACTIVATION.getKey(), ActivationResult.ANONYMOUS_ACTIVATION_LOGIN_FAILED.getCode());
        } else {
            this.resultHandler.setRevertOnFailure(true);
            if (status == AstStatus.OK && null != uiCallback) {
                uiCallback.setTarget(null);
            }
            this.resultHandler.finishWithStatus(AnonymousActivationStatus.OK);
        }

    }

    @Override
    public void onServerConnection(AstDeviceType deviceType, AstConnectionState connectionState) {
        AppLogger.LOG.d(TAG).msg(10354).value(connectionState.toString()).log();
    }

    @Override
    public void onUpdateInformationAvailable(AstDeviceType deviceType, AstStatus status, String strGroup, String strDownloadURL, AstUpdateType updateType, int percentFinished) {
        AppLogger.LOG.d(TAG).msg(10356).value(status.toString()).log();
        if (null != this.uiCallback) {
            if (status == AstStatus.UPDATE_AVAILABLE) {
                this.uiCallback.setTarget(null);
            } else if (status == AstStatus.UPDATE_NECESSARY) {
                this.uiCallback.setTarget(null);
                this.uiCallback.onUpdateInformationAvailable(deviceType, status, strGroup, strDownloadURL, updateType, percentFinished);
            }
        }
    };

    @Override
    public void run() {
        AppLogger.LOG.d(TAG).msg(10346).log();
        try {
            this.activationData = loadActivationData();
            if (null == this.activationData) {
                return;
            }

            resultHandler.setUserName(this.activationData.getUserName());

            this.callback.setListener(this);
            if (this.uiCallback != null) {
                this.uiCallback.setTarget(this);
            }
            this.sdk.doActivation(AstDeviceType.VIRTUALDEVICE, this.activationData.getUserId(), this.activationData.getUserName(),this.activationData.getActivationCode());
        } catch (Throwable e) {
            AppLogger.LOG.d(TAG).msg(10347).value(e).log();
            callback.setListener(null);
            if (null != uiCallback) {
                uiCallback.setTarget(null);
            }
            this.resultHandler.failWithErrorCodes(AlertKey.ANONYMOUS_ACTIVATION.getKey(), ActivationResult.ANONYMOUS_ACTIVATION_RUN_FAILED.getCode());
        }
    }
}
