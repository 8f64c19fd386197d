/*
 * Implements the SDK facade by checking arguments in Java and forwarding each command to the
 * native SdkInterface, with secret char arrays wrapped in SecureString and passed as UTF-8 or
 * Latin-1 bytes. The constructor wires the native callback tables and the listener, then starts a
 * background library signature check and may ask the listener to exit the app. init must return OK
 * before update registration reaches native code and before channels are handed out, and exit
 * undoes what init set up. Most public commands hold `lock`, so calls made through them run one at
 * a time. A validation failure found in Java goes to the listener's matching callback plus
 * onReport, or to native doAlert. Web views are kept one per Activity and torn down on that
 * activity's UI thread.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Debug;
import android.webkit.WebView;
import android.widget.Toast;

import com.selrira.midapp.ast.api.AstKeystorage;
import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.AstLogListener;
import com.selrira.midapp.ast.api.AstOfflineFunctions;
import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.AstSdk;
import com.selrira.midapp.ast.api.AstUpdate;
import com.selrira.midapp.ast.api.AstUpdateListener;
import com.selrira.midapp.ast.api.AstWebViewListener;
import com.selrira.midapp.ast.api.astchannel.AstChannel;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmation;
import com.selrira.midapp.ast.api.enums.AstCookieCleaning;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;
import com.selrira.midapp.ast.api.information.AstInformation;
import com.selrira.midapp.ast.api.macro.AstMacroSdk;
import com.selrira.midapp.ast.api.messaging.AstMessaging;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.ast.bridge.AlertKey;
import app.ast.bridge.AppLogger;
import app.ast.bridge.AstException;
import app.ast.bridge.AstInformationHolder;
import app.ast.bridge.AstManager;
import app.ast.bridge.AstUpdateDispatcher;
import app.ast.bridge.ByteUtils;
import app.ast.bridge.ConfigStorage;
import app.ast.bridge.ConnectivityReceiver;
import app.ast.bridge.DeviceGateway;
import app.ast.bridge.ErrorCode2;
import app.ast.bridge.HidDeviceConnection;
import app.ast.bridge.KeystorageBridge;
import app.ast.bridge.KeystorageListenerBridge;
import app.ast.bridge.LibraryVerifier;
import app.ast.bridge.LoggingUpdateListener;
import app.ast.bridge.MacroSdkBridge;
import app.ast.bridge.MessagingCallbacks;
import app.ast.bridge.MessagingImpl;
import app.ast.bridge.NativeLibLoader;
import app.ast.bridge.OfflineFunctionsListenerBridge;
import app.ast.bridge.OfflineFunctionsBridge;
import app.ast.bridge.ParamValidator;
import app.ast.bridge.ReceiverRegistry;
import app.ast.bridge.UrlDownloader;
import app.ast.bridge.SecureString;
import app.ast.bridge.TransferChannel;
import app.ast.bridge.UpdateController;
import app.ast.bridge.Version2;
import app.ast.bridge.WebSecurityController;

public class AstSdkImpl implements AstSdk {

    /**
     * Component key used when reportDeviceErrorCode has no explicit component, and for every
     * SdkException that createWebView raises.
     */
    public static final AlertKey defaultComponent = AlertKey.ROUTER;
    /**
     * Both tags are built from the same class, so they hold the same value; this one marks
     * construction and failure paths, and logTag marks command entry and exit.
     */
    public static final String lifecycleLogTag = AppLogger.tagFor(AstSdkImpl.class);
    public static final String logTag = AppLogger.tagFor(AstSdkImpl.class);
    /**
     * Static, so each new AstSdkImpl overwrites it with its own thread; only the newest check
     * thread stays reachable here.
     */
    public static SignatureCheckThread signatureThread;
    /**
     * Device type used when an error is not tied to a command's own device, for example in
     * reportErrorCode and the download failure paths.
     */
    public static final AstDeviceType defaultDeviceType = AstDeviceType.VIRTUALDEVICE;
    /**
     * Set in init only when the certificate policy is not SOFTWARE; it otherwise keeps its
     * previous value.
     */
    public HidDeviceConnection btDeviceProvider;
    /**
     * Registered in init and unregistered and nulled in exit; null in exit means there is nothing
     * to unregister and only a log line is written.
     */
    public ConnectivityReceiver connectivityReceiver;


    /**
     * Inner rather than static so that the failure path can raise an alert through the enclosing
     * instance's nativeSdk.
     */
    public class SignatureCheckThread extends Thread {

        public LoggingSdkListener listener;

        public SignatureCheckThread(LoggingSdkListener listener) {
            this.listener = listener;
        }

        /**
         * Runs on its own thread, at the same time as the rest of the constructor. A false result
         * asks the listener to exit with 517. A thrown Throwable does not ask for an exit; it
         * raises the signature-verification alert for the default device type.
         */
        @Override
        public void run() {
            try {
                if (!LibraryVerifier.verifyLibrary()) {
                    listener.appExit(517);
                }
            } catch (Throwable e) {
                AppLogger.LOG.withTag(lifecycleLogTag).msg(10025).value(e).log();
                AstSdkImpl.this.reportDeviceErrorCode(defaultDeviceType, SdkErrorCode.ERROR_NATIVE_LIBRARY_SIGNATURE_VERIFICATION.getCode());
            }
        }
    }

    /**
     * Created in attachListener. init, getAppConfigParameterData, openWebView and
     * doDisconnectHwDevice all read it, so attachListener must have run before any of them.
     */
    public AstManager deviceManager;
    /**
     * Final and created first in the constructor, so it exists even when the native library is not
     * loaded.
     */
    public final SdkInterface nativeSdk;

    /**
     * Holds the handler table passed to native createSdk; the SDK listener and, later, the app log
     * listener are both set on this object.
     */
    public SdkCallbacks logListeners;
    public MacroSdkBridge macroSdk;
    public LoggingSdkListener listener;
    public LoggingUpdateListener updateListenerAdapter;

    /**
     * Null until registerUpdate is called. init registers it with native code when present, so an
     * update registration made before init takes effect at init.
     */
    public AstUpdateDispatcher updateRegistration;
    /**
     * Monitor held by nearly all command methods; closeWebView and closeWebViews synchronize on
     * the instance itself instead.
     */
    public final Object lock = new Object();
    /**
     * UNINITIALIZED from construction until init passes the native init, and set back to
     * UNINITIALIZED by exit; getAstChannel, registerUpdate and
     * enableAtcResynchronizationDuringNextLogin branch on it.
     */
    public InitializationState state;

    public InitializationState getState() {
        return state;
    }

    /**
     * Maps a thread ID to that thread's channel. The map is also handed to each TransferChannel,
     * and getAstChannel and exit lock the map itself while changing it.
     */
    public HashMap<Long, AstChannel> channels;


    // Android specific:
    public HashMap<Activity, WebSecurityController> webViews;


    /**
     * The maps, native wrapper and state are set before the library check. If the library is not
     * loaded, the constructor reports through the given listener and returns early, and
     * logListeners, macroSdk, deviceManager and the listener field stay unset.
     */
    public AstSdkImpl(Context context, LoggingSdkListener listener) {

        channels = new HashMap<Long, AstChannel>();
        webViews = new HashMap<Activity, WebSecurityController>();
        nativeSdk = new SdkInterface();
        state = InitializationState.UNINITIALIZED;

        if (!NativeLibLoader.loaded) {
            AppLogger.LOG.withTag(lifecycleLogTag).text(SdkErrorCode.ERROR_NATIVE_LIBRARY_NOT_EXIST.toString());
            listener.onReport(defaultDeviceType, (SdkErrorCode.ERROR_NATIVE_LIBRARY_NOT_EXIST.getCode()));
            return;
        }

        setState(InitializationState.UNINITIALIZED);

        // The app's own launch intent, with CLEAR_TOP and NEW_TASK added, is given to native
        // createSdk; Android requires NEW_TASK when an activity is started from a context that is
        // not an Activity.
        String sdkAppPackage = context.getPackageName();
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(sdkAppPackage);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The native side receives the handler table from SdkCallbacks; createResult is only
        // logged and does not stop construction.
        logListeners = new SdkCallbacks(listener);
        Object[] callbacks = logListeners.getHandlerTable();
        int createResult = nativeSdk.createSdk(callbacks, context, context.getAssets(), launchIntent);
        // Must exist before attachListener, which calls macroSdk.setSdkListener.
        this.macroSdk = new MacroSdkBridge(this, listener);
        // Helper classes are registered with native code before the static helper hooks in
        // initNativeHelpers run.
        nativeSdk.setJavaWrapperCallbacks(SdkHelper.getHelperClasses());
        initNativeHelpers();

        AppLogger.LOG.withTag(lifecycleLogTag).text("<- create native sdk returned ").text(createResult).log();

        AppLogger.LOG.setContext(context);

        // Runs after logListeners and macroSdk exist because it sets the listener on both and
        // creates deviceManager.
        attachListener(context, listener);

        checkDevelopmentBuild(context);

        // Started on every construction; its verdict arrives later through listener.appExit or a
        // native alert.
        signatureThread = new SignatureCheckThread(listener);
        signatureThread.start();

        // Exit when a debugger is waiting or the device looks like an emulator
        if (Debug.waitingForDebugger()) {
            // Each check calls appExit on its own, so a device that matches both conditions sees
            // two exit requests, 15 and then 116.
            AppLogger.LOG.withTag(lifecycleLogTag).msg(10023).log();
            listener.appExit(15);
        }
        if (Build.FINGERPRINT.startsWith("generic")) {
            AppLogger.LOG.withTag(lifecycleLogTag).msg(10024).log();
            listener.appExit(116);
        }
    }

    /**
     * Calls a static hook on each bridge class in a fixed order, once per construction, after the
     * native SDK has been created.
     */
    private void initNativeHelpers() {
        SdkHelper.clearSharedCookiesIfRequested();
        SdkCallbacks.dispatchCallbacks();
        SdkInterface.reset();
        OfflineFunctionsListenerBridge.dispatchPendingCallbacks();
        KeystorageListenerBridge.dispatchPendingCallbacks();
        AstUpdateDispatcher.checkPendingUpdates();
        DeviceGateway.initialize();
        MessagingCallbacks.dispatchCallbacks();
    }

    /**
     * Any value other than 1 from the native query shows a long Toast; the value is logged
     * whatever it is.
     */
    public void checkDevelopmentBuild(Context context) {
        int x = nativeSdk.nb_15();
        AppLogger.LOG.withTag(lifecycleLogTag).msg(10026).text(x).log();
        if (x != 1) {
            Toast.makeText(context, "Development native libraries\nDo not release!", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Under `lock`, stores the context in ContextHolder and then rejects a null listener, so a
     * null listener still replaces the stored context before the NullPointerException. Each call
     * creates a new AstManager and drops the previous one.
     */
    public void attachListener(Context context, LoggingSdkListener listener) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10027).log();
            ContextHolder.INSTANCE.setContext(context);
            if (listener == null) {
                throw new NullPointerException("AstSdkListener is null");
            }
            this.listener = listener;
            logListeners.setSdkListener(listener);
            macroSdk.setSdkListener(this.listener);
            deviceManager = new AstManager(listener);

            AppLogger.LOG.withTag(logTag).msg(10028).log();
        }
    }

    @Override
    public AstStatus init(String clientId, byte[] version, String vuid) {
        return init(clientId, version, vuid, AstCookieCleaning.WITH_COOKIE_CLEANING);
    }

    @Override
    public AstStatus init(String clientId, byte[] version, String vuid, AstCookieCleaning cookieCleaning) {
        synchronized (lock) {
            // The version bytes are logged as a hex dump; clientId and vuid are logged as given.
            AppLogger.LOG.withTag(logTag).msg(10029).text(clientId).msg(10030).text(ByteUtils.hexDumpDefault(version)).msg(10031).text(vuid).msg(10032).log();

            if (!NativeLibLoader.loaded) {
                AppLogger.LOG.withTag(lifecycleLogTag).text(SdkErrorCode.ERROR_NATIVE_LIBRARY_NOT_EXIST.toString());
                reportErrorCode(SdkErrorCode.ERROR_NATIVE_LIBRARY_NOT_EXIST.getCode());
                AppLogger.LOG.withTag(logTag).msg(10033).log();
                return AstStatus.INTERNAL_ERROR;
            }

            // The constant is the receiver of equals, so a null cookieCleaning skips the reset
            // instead of throwing.
            if(AstCookieCleaning.WITH_COOKIE_CLEANING.equals(cookieCleaning)) {
                TransferChannel.resetCookies();
            }

            AstStatus status = deviceManager.checkPhoneStatePermission();
            if (status != AstStatus.OK) {
                AppLogger.LOG.withTag(logTag).msg(10034).value(status).msg(10035).log();
                return status;
            }

            status = deviceManager.checkScreenSize();
            if (status != AstStatus.OK) {
                AppLogger.LOG.withTag(logTag).msg(10036).value(status).msg(10037).log();
                return status;
            }

            // Converts the native integer result to an AstStatus through find.
            status = AstStatus.find(nativeSdk.init(clientId, version, vuid));
            if (status != AstStatus.OK) {
                AppLogger.LOG.withTag(logTag).msg(10038).value(status).msg(10039).log();
                return status;
            }

            // clientId is stored as the locale, the version bytes are parsed with Version2, and
            // vuid is stored as the app name.
            AstInformationHolder.INSTANCE.getClientInformation().setLocale(clientId);
            AstInformationHolder.INSTANCE.getClientInformation().setVersion(Version2.fromBytes(version));
            AstInformationHolder.INSTANCE.getClientInformation().setAppName(vuid);

            setState(InitializationState.INITIALIZED);


            try {
                // Any policy other than SOFTWARE opens a HID device connection and passes its
                // native descriptors to setBtDevice; an SdkException from any of these steps is
                // reported and ends init.
                AstManager.CertificatePolicy policy = deviceManager.getCertificatePolicy();
                if (policy != AstManager.CertificatePolicy.SOFTWARE) {
                    btDeviceProvider = new HidDeviceConnection(deviceManager);
                    DeviceGateway gateway = new DeviceGateway(btDeviceProvider);
                    nativeSdk.setBtDevice(gateway.collectNativeDescriptors());
                }
            } catch (SdkException e) {
                reportErrorCode(e.errorCode);
                AppLogger.LOG.withTag(logTag).msg(10040).log();
                return AstStatus.INVALID_PARAMETER;
            }
            // Completes an update registration that was made while the SDK was uninitialized.
            if (updateRegistration != null) {
                AppLogger.LOG.withTag(logTag).msg(10041).log();
                nativeSdk.registerUpdate(updateRegistration.getListenerClasses(), UpdateController.createViewIntent());
            }

            // Uses the context stored by attachListener; exit unregisters this receiver from the
            // same context.
            connectivityReceiver = new ConnectivityReceiver();
            IntentFilter connectivityFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            Context applicationContext = ContextHolder.INSTANCE.getContext();
            applicationContext.registerReceiver(connectivityReceiver, connectivityFilter);

            // status is OK here, since every failing path returned earlier.
            AppLogger.LOG.withTag(logTag).msg(10042).value(status).msg(10043).log();
            return status;
        }
    }


    /**
     * Points ConfigStorage at the bundle path from deviceManager before every read. Both failure
     * kinds are reported through onReport, and the method then returns null.
     */
    public byte[] getAppConfigParameterData() {
        try {
            ConfigStorage.INSTANCE.setBasePath(deviceManager.getBundle());
            return ConfigStorage.INSTANCE.readAppConfig();
        } catch (IOException e) {
            reportErrorCode(SdkErrorCode.READ_APP_CONFIG_FAILED.code);
        } catch (SdkException e) {
            reportErrorCode(e.errorCode);
        }
        return null;
    }

    @Override
    public void exit(int error) {
        exit(error, AstCookieCleaning.WITH_COOKIE_CLEANING);
    }

    @Override
    public void exit(int error, AstCookieCleaning astCookieCleaning) {

        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10075).log();

            if (this.connectivityReceiver != null) {
                Context applicationContext = ContextHolder.INSTANCE.getContext();
                applicationContext.unregisterReceiver(this.connectivityReceiver);
                this.connectivityReceiver = null;
            }
            else {
                AppLogger.LOG.withTag(logTag).msg(10076).log();
            }

            AstInformationHolder.INSTANCE.getClientInformation().reset();

            ReceiverRegistry.INSTANCE.unregisterAll();

            nativeSdk.exit(error);
            setState(InitializationState.UNINITIALIZED);

            // Entries are created as TransferChannel in getAstChannel, hence the cast; each one is
            // released before the map is cleared.
            synchronized (channels) {
                for (AstChannel astChannel : channels.values()) {
                    ((TransferChannel) astChannel).release();
                }
                channels.clear();
            }

            // closeWebViews posts teardown to each activity's UI thread, so the views may be
            // released after exit has returned.
            closeWebViews();
            if(AstCookieCleaning.WITH_COOKIE_CLEANING.equals(astCookieCleaning)) {
                TransferChannel.resetCookies();
            }
            AppLogger.LOG.withTag(logTag).msg(10077).log();
        }
    }

    @Override
    public void doTransaction(AstDeviceType deviceType, AstConfirmation confirmationMode, String mdArea) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10064).value(confirmationMode).msg(10065).log();
            try {
                ParamValidator.checkDeviceType(deviceType);
                ParamValidator.checkConfirmation(confirmationMode);
                nativeSdk.doTransaction(deviceType.key, confirmationMode.key, mdArea);
            } catch (AstException e) {
                listener.onTransactionEnd(deviceType, e.getStatus());
                listener.onReport(deviceType, e.getDetail().code);
            }
            AppLogger.LOG.withTag(logTag).msg(10066).log();
        }
    }

    @Override
    public void doActivation(AstDeviceType deviceType, String data1, String fingerprint2, String data2) {
        doActivation(deviceType, SecureString.toCharArray(data1), fingerprint2, SecureString.toCharArray(data2));
    }

    @Override
    public void doActivation(AstDeviceType deviceType, char[] data1, String fingerprint2, char[] data2) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10044).text(fingerprint2).msg(10045).log();
            final SecureString astData1 = new SecureString(data2);
            final SecureString fingerprint1 = new SecureString(data1);
            try {
                ParamValidator.checkDeviceType(deviceType);
                // Only the value from data2 is IA5-checked; data1 and fingerprint2 pass through
                // unchecked.
                ParamValidator.checkIa5Value(astData1);
                nativeSdk.doActivation(deviceType.key, fingerprint1.getUtf8Bytes(), fingerprint2, astData1.getLatin1Bytes());
            } catch (AstException e) {
                listener.onActivationEnd(deviceType, e.getStatus());
                listener.onReport(deviceType, e.getDetail().code);
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode);
            } finally {
                SecureString.destroy(astData1);
                SecureString.destroy(fingerprint1);
            }
            AppLogger.LOG.withTag(logTag).msg(10046).log();
        }
    }

    @Override
    public void doActivation(AstDeviceType deviceType, char[] data1, String fingerprint2, char[] data2, char[] data3) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10047).text(fingerprint2).msg(10048).log();
            final SecureString astData1 = new SecureString(data2);
            final SecureString fingerprint1 = new SecureString(data1);
            final SecureString astData2 = new SecureString(data3);
            try {
                trackSdkErrorAlert_doActivation(deviceType, fingerprint1, fingerprint2, astData1, astData2);
            } finally {
                SecureString.destroy(astData1);
                SecureString.destroy(fingerprint1);
                SecureString.destroy(astData2);
            }
            AppLogger.LOG.withTag(logTag).msg(10049).log();
        }
    }

    /**
     * Catches the same two exception types as the four-argument doActivation; the caller still
     * holds `lock` and destroys the wrappers.
     */
    private void trackSdkErrorAlert_doActivation(AstDeviceType deviceType, SecureString fingerprint1, String fingerprint2, SecureString astData1, SecureString astData2) {
        try {
            ParamValidator.checkDeviceType(deviceType);
            ParamValidator.checkIa5Value(astData1);
            nativeSdk.doActivation(deviceType.key, fingerprint1.getUtf8Bytes(), fingerprint2, astData1.getLatin1Bytes(), astData2.getUtf8Bytes());
        } catch (AstException e) {
            listener.onActivationEnd(deviceType, e.getStatus());
            listener.onReport(deviceType, e.getDetail().code);
        } catch (SdkException e) {
            reportDeviceErrorCode(deviceType, e.errorCode);
        }
    }

    @Override
    public void doLogin(AstDeviceType deviceType, String fingerprint, String password) {
        doLogin(deviceType, SecureString.toCharArray(fingerprint), password);
    }

    @Override
    public void doLogin(AstDeviceType deviceType, char[] fingerprint, String password) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10050).value(deviceType).msg(10051).log();
            final SecureString astData = new SecureString(fingerprint);
            try {
                ParamValidator.checkDeviceType(deviceType);
                nativeSdk.doLogin(deviceType.key, astData.getUtf8Bytes(), password);
            } catch (AstException e) {
                listener.onLoginEnd(deviceType, e.getStatus(), null, null, 0, 0);
                listener.onReport(deviceType, e.getDetail().code);
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode);
            } finally {
                SecureString.destroy(astData);
            }
            AppLogger.LOG.withTag(logTag).msg(10052).log();
        }
    }

    @Override
    public void doReactivation(String oldPin, String fingerprint, String data) {
        doReactivation(SecureString.toCharArray(oldPin), fingerprint, SecureString.toCharArray(data));
    }

    @Override
    public void doReactivation(char[] oldPin, String fingerprint, char[] data) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10053).log();
            final SecureString pin = new SecureString(oldPin);
            final SecureString astData = new SecureString(data);
            try {
                ParamValidator.checkIa5Value(astData);
                nativeSdk.doReactivation(pin.getUtf8Bytes(), fingerprint, astData.getLatin1Bytes());
            } catch (SdkException e) {
                AstDeviceType deviceType = AstDeviceType.VIRTUALDEVICE;
                reportDeviceErrorCode(deviceType, e.errorCode);
            } catch (AstException e) {
                AstDeviceType deviceType = AstDeviceType.VIRTUALDEVICE;
                listener.onReActivationEnd(e.getStatus());
                listener.onReport(deviceType, e.getDetail().code);
            } finally {
                SecureString.destroy(pin);
                SecureString.destroy(astData);
            }
            AppLogger.LOG.withTag(logTag).msg(10054).log();
        }
    }

    @Override
    public void doPinRequired(AstDeviceType deviceType, AstConfirmation confirmationMode, String fingerprint) {
        doPinRequired(deviceType, confirmationMode, SecureString.toCharArray(fingerprint));
    }

    @Override
    public void doPinRequired(AstDeviceType deviceType, AstConfirmation confirmationMode, char[] fingerprint) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10055).value(confirmationMode).msg(10056).log();
            final SecureString astData = new SecureString(fingerprint);
            try {
                ParamValidator.checkDeviceType(deviceType);
                ParamValidator.checkConfirmation(confirmationMode);
                nativeSdk.doPinRequired(deviceType.key, confirmationMode.key, astData.getUtf8Bytes());
            } catch (AstException e) {
                listener.onPinRequiredEnd(deviceType, e.getStatus(), 0);
                listener.onReport(deviceType, e.getDetail().code);
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode);
            } finally {
                SecureString.destroy(astData);
            }
            AppLogger.LOG.withTag(logTag).msg(10057).log();
        }
    }

    @Override
    public void doPinChangeRequest(AstDeviceType deviceType) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10058).value(deviceType).msg(10059).log();
            try {
                ParamValidator.checkDeviceType(deviceType);
                nativeSdk.doPinChangeRequest(deviceType.key);
            } catch (AstException e) {
                listener.onPinChangeBegin(deviceType, e.getStatus());
                listener.onReport(deviceType, e.getDetail().code);
            }
            AppLogger.LOG.withTag(logTag).msg(10060).log();
        }
    }

    @Override
    public void doPinChange(AstDeviceType deviceType, AstConfirmation confirmationMode, String oldPin, String newPin) {
        doPinChange(deviceType, confirmationMode, SecureString.toCharArray(oldPin), SecureString.toCharArray(newPin));
    }

    @Override
    public void doPinChange(AstDeviceType deviceType, AstConfirmation confirmationMode, char[] oldPin, char[] newPin) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10061).value(confirmationMode).msg(10062).log();
            final SecureString oldPinAstString = new SecureString(oldPin);
            final SecureString newPinAstString = new SecureString(newPin);

            try {
                ParamValidator.checkDeviceType(deviceType);
                ParamValidator.checkConfirmation(confirmationMode);
                nativeSdk.doPinChange(deviceType.key, confirmationMode.key, oldPinAstString.getUtf8Bytes(), newPinAstString.getUtf8Bytes());
            } catch (AstException e) {
                listener.onPinChangeEnd(deviceType, e.getStatus(), 0);
                listener.onReport(deviceType, e.getDetail().code);
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode);
            } finally {
                SecureString.destroy(oldPinAstString);
                SecureString.destroy(newPinAstString);
            }
            AppLogger.LOG.withTag(logTag).msg(10063).log();
        }
    }

    @Override
    @Deprecated
    public void deactivate() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10081).log();
            nativeSdk.doDeactivate(null);
            AppLogger.LOG.withTag(logTag).msg(10082).log();
        }
    }

    @Override
    public void doDeactivate(String fingerprint) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10083).text(fingerprint).msg(10084).log();
            nativeSdk.doDeactivate(fingerprint);
            AppLogger.LOG.withTag(logTag).msg(10085).log();
        }
    }

    /**
     * Converts both String arguments to char arrays and uses the char-array overload.
     */
    public void doTransportPin(String data1, String data2) {
        doTransportPin(SecureString.toCharArray(data1), SecureString.toCharArray(data2));
    }

    /**
     * Reports failures against MIDENTITY, since the method takes no device type. Both values must
     * pass the IA5 check and are sent as Latin-1.
     */
    public void doTransportPin(char[] data1, char[] data2) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10088).log();
            final SecureString astData1 = new SecureString(data1);
            final SecureString astData2 = new SecureString(data2);
            AstDeviceType deviceType = AstDeviceType.MIDENTITY;
            try {
                ParamValidator.checkIa5Value(astData1);
                ParamValidator.checkIa5Value(astData2);
                nativeSdk.doTransportPin(astData1.getLatin1Bytes(), astData2.getLatin1Bytes());
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode);
            } catch (AstException e) {
                listener.onTransportPinEnd(e.getStatus());
                listener.onReport(deviceType, e.getDetail().code);
            } finally {
                SecureString.destroy(astData1);
                SecureString.destroy(astData2);
            }
            AppLogger.LOG.withTag(logTag).msg(10089).log();
        }
    }

    public void doPinUnblock(String data1, String data2) {
        doPinUnblock(SecureString.toCharArray(data1), SecureString.toCharArray(data2));
    }

    /**
     * Same checks and encoding as doTransportPin; a validation failure calls onPinUnblockEnd with
     * -1.
     */
    public void doPinUnblock(char[] data1, char[] data2) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10086).log();
            final SecureString astData1 = new SecureString(data1);
            final SecureString astData2 = new SecureString(data2);
            AstDeviceType deviceType = AstDeviceType.MIDENTITY;
            try {
                ParamValidator.checkIa5Value(astData1);
                ParamValidator.checkIa5Value(astData2);
                nativeSdk.doPinUnblock(astData1.getLatin1Bytes(), astData2.getLatin1Bytes());
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode);
            } catch (AstException e) {
                listener.onPinUnblockEnd(e.getStatus(), -1);
                listener.onReport(deviceType, e.getDetail().code);
            } finally {
                SecureString.destroy(astData1);
                SecureString.destroy(astData2);
            }
            AppLogger.LOG.withTag(logTag).msg(10087).log();
        }
    }

    @Override
    public void doSetProperty(AstDeviceType deviceType, String name, byte[] data, AstPropertyType dataType,
                              AstPropertyOwner domain, int counterSync, int counterCheck) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10092).log();
            try {
                ParamValidator.checkDeviceType(deviceType);
                ParamValidator.checkPropertyType(dataType);
                ParamValidator.checkPropertyOwner(domain);
                ParamValidator.checkIa5String(name);
                nativeSdk.doSetProperty(deviceType.key, ParamValidator.encodeIa5(name), data, dataType.key, domain.key, counterSync, counterCheck);
            } catch (AstException e) {
                listener.onSetPropertyEnd(deviceType, e.getStatus(), -1, -1);
                listener.onReport(deviceType, e.getDetail().code);
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode, e.detail);
            }
            AppLogger.LOG.withTag(logTag).msg(10093).log();
        }
    }

    @Override
    public void doGetProperty(AstDeviceType deviceType, String name, AstPropertyOwner domain) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10094).log();
            try {
                ParamValidator.checkDeviceType(deviceType);
                ParamValidator.checkPropertyOwner(domain);
                ParamValidator.checkIa5String(name);
                nativeSdk.doGetProperty(deviceType.key, ParamValidator.encodeIa5(name), domain.key);
            } catch (AstException e) {
                listener.onGetPropertyEnd(deviceType, e.getStatus(), null, null, 0, 0);
                listener.onReport(deviceType, e.getDetail().code);
            } catch (SdkException e) {
                reportDeviceErrorCode(deviceType, e.errorCode, e.detail);
            }

            AppLogger.LOG.withTag(logTag).msg(10095).log();
        }
    }

    @Override
    public void doSetPropertyRequest(AstDeviceType deviceType) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10090).log();
            try {
                ParamValidator.checkDeviceType(deviceType);
                nativeSdk.doSetPropertyRequest(deviceType.key);
            } catch (AstException e) {
                listener.onSetPropertyBegin(deviceType, e.getStatus());
                listener.onReport(deviceType, e.getDetail().code);
            }
            AppLogger.LOG.withTag(logTag).msg(10091).log();
        }
    }

    @Override
    public void doGetPropertyRequest(AstDeviceType deviceType) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10096).log();
            try {
                ParamValidator.checkDeviceType(deviceType);
                nativeSdk.doGetPropertyRequest(deviceType.key);
            } catch (AstException e) {
                listener.onGetPropertyBegin(deviceType, e.getStatus());
                listener.onReport(deviceType, e.getDetail().code);
            }
            AppLogger.LOG.withTag(logTag).msg(10097).log();
        }
    }

    /**
     * Each call builds a new adapter and dispatcher and replaces the previous ones, also in
     * macroSdk. Native registration happens now only when INITIALIZED; otherwise init does it
     * later. The returned controller gets both the caller's listener and the SDK listener.
     */
    public AstUpdate registerUpdate(AstUpdateListener listener) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10098).log();
            updateListenerAdapter = new LoggingUpdateListener(listener);
            updateRegistration = new AstUpdateDispatcher(updateListenerAdapter);
            macroSdk.setUpdateListener(updateListenerAdapter);
            if (state.isAnyOf(InitializationState.INITIALIZED)) {
                nativeSdk.registerUpdate(updateRegistration.getListenerClasses(), UpdateController.createViewIntent());
            } else {
                AppLogger.LOG.withTag(logTag).msg(10099).log();
            }
            AppLogger.LOG.withTag(logTag).msg(10100).log();
            return new UpdateController(this, listener, this.listener);
        }
    }

    private void setState(InitializationState state) {
        this.state = state;
    }

    @Override
    public AstStatus resume() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10119).log();
            AstStatus status = AstStatus.find(nativeSdk.resume());
            AppLogger.LOG.withTag(logTag).msg(10120).value(status).msg(10121).log();
            return status;
        }
    }

    @Override
    public void suspend() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10117).log();
            nativeSdk.suspend();
            AppLogger.LOG.withTag(logTag).msg(10118).log();
        }
    }

    @Override
    public AstOfflineFunctions doRegisterOfflineFunctions(AstOfflineFunctionsListener listener) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10122).log();
            OfflineFunctionsListenerBridge adapter = new OfflineFunctionsListenerBridge(listener);
            nativeSdk.doRegisterOfflineFunctions(adapter.getNotifierClasses());

            AppLogger.LOG.withTag(logTag).msg(10123).log();
            return new OfflineFunctionsBridge(this, listener, this.listener);
        }
    }

    /**
     * Same pattern as doRegisterOfflineFunctions: native registration at once, then a bridge built
     * on the caller's listener.
     */
    public AstKeystorage registerKeystorage(AstKeystorageListener listener) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10124).log();
            KeystorageListenerBridge adapter = new KeystorageListenerBridge(listener);
            nativeSdk.registerKeystorage(adapter.getNotifierClasses());

            AppLogger.LOG.withTag(logTag).msg(10125).log();
            return new KeystorageBridge(this, listener, this.listener);
        }
    }

    @Override
    public void doCheckServerReachable() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10126).log();
            nativeSdk.doCheckServerReachable();
            AppLogger.LOG.withTag(logTag).msg(10127).log();
        }
    }

    @Override
    public void doSetUserId(String userId) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10128).log();
            nativeSdk.doSetUserId(userId);
            AppLogger.LOG.withTag(logTag).msg(10129).log();
        }
    }

    @Override
    public void registerAppLogging(AstLogListener logListener) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10130).log();
            logListeners.setLogListener(logListener);
            nativeSdk.resetLogging();
            AppLogger.LOG.withTag(logTag).msg(10131).log();
        }
    }

    @Override
    public AstInformation getInformation() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10133).log();
            return AstInformationHolder.INSTANCE;
        }
    }

    public AstMacroSdk getMacroSdk() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10132).log();
            return macroSdk;
        }
    }

    /**
     * The callback mappings from a new MessagingCallbacks go to native code; the returned
     * MessagingImpl wraps the caller's listener.
     */
    public AstMessaging doRegisterMessaging(AstMessagingListener listener) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10134).log();
            MessagingCallbacks messageCallback = new MessagingCallbacks(listener);
            nativeSdk.doRegisterMessaging(messageCallback.getCallbackMappings());
            AppLogger.LOG.withTag(logTag).msg(10135).log();
            return new MessagingImpl(this, listener, this.listener);
        }
    }

    @Override
    public void enableAtcResynchronizationDuringNextLogin() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10136).log();
            if (getState() == InitializationState.UNINITIALIZED) {
                reportErrorCode(SdkErrorCode.UNEXPECTED_COMMAND_STATE_UNINITIALIZED.getCode());
                AppLogger.LOG.withTag(logTag).msg(10137).log();
                return;
            }
            nativeSdk.enableAtcResynchronizationDuringNextLogin();
            AppLogger.LOG.withTag(logTag).msg(10138).log();
        }
    }

    @Override
    public AstChannel getAstChannel() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10101).log();
            AstChannel astChannel = null;
            if (state.isAnyOf(InitializationState.UNINITIALIZED)) {
                AppLogger.LOG.withTag(logTag).msg(10102).log();
                return astChannel;
            }

            // Boxed to Long so it matches the map's key type.
            Long threadId = Thread.currentThread().getId();

            synchronized (channels) {
                if (channels.get(threadId) == null) {
                    channels.put(threadId, new TransferChannel(channels));
                }
                else {
                    // replace a channel that is no longer open
                    if (!((TransferChannel) channels.get(threadId)).isOpen()) {
                        TransferChannel transferChannel = (TransferChannel) channels.remove(threadId);
                        transferChannel.closeConnection();
                        channels.put(threadId, new TransferChannel(channels));
                    }
                }
            }
            AppLogger.LOG.withTag(logTag).msg(10103).log();
            // Read after the map's own monitor is released, while `lock` is still held.
            return channels.get(threadId);
        }
    }

    @Override
    public InputStream getHardenedDownload(URL url) {
        // A null URL is reported as PARAM_URL_IS_NULL and never reaches the downloader.
        if ((url == null) || (url.toExternalForm() == null)) {
            AppLogger.LOG.withTag(logTag).msg(10111).log();
            reportErrorCode(SdkErrorCode.PARAM_URL_IS_NULL.code);
            return null;
        }
        AppLogger.LOG.withTag(logTag).msg(10112).text(url.toExternalForm()).msg(10113).log();
        try {
            // Raw, unchecked cast; it throws ClassCastException only when the config value is not
            // a List at all.
            List whiteList = (List) this.listener.getAppConfigParameter(AstConfigParameter.WHITELIST);
            UrlDownloader secureDownloader = new UrlDownloader(whiteList);

            return secureDownloader.openStream(url);
        } catch (SdkException e) {
            if (e.errorCode == ErrorCode2.DOWNLOADER_URL_BLOCKED.getCode()) {
                listener.onUrlBlocked(url.toExternalForm(), AstUrlBlockedReason.WHITE_LIST_ERROR);
            } else if (e.errorCode == ErrorCode2.DOWNLOADER_SSL_UNTRUSTED.getCode()) {
                listener.onUrlBlocked(url.toExternalForm(), AstUrlBlockedReason.CERTIFICATE_ERROR);
            } else {
                AppLogger.LOG.withTag(lifecycleLogTag).msg(10114).value(e).log();
                reportDeviceErrorCode(defaultDeviceType, e.errorCode, e.detail);
            }
        } catch (ClassCastException e) {
            AppLogger.LOG.withTag(lifecycleLogTag).msg(10115).value(e).log();
            reportErrorCode(SdkErrorCode.PARAM_INVALID_WHITELIST_TYPE.code);
        } catch (Throwable e) {
            AppLogger.LOG.withTag(lifecycleLogTag).msg(10116).value(e).log();
            // Anything else thrown is raised as a downloader alert from the WEBVIEW_MODEL
            // component, not from defaultComponent.
            reportDeviceErrorCodeFrom(defaultDeviceType, AlertKey.WEBVIEW_MODEL, ErrorCode2.DOWNLOADER_UNHANDLED_EXCEPTION.getCode());
        }
        return null;
    }

    @Override
    public WebView openWebView(Activity activity, String url) {
        AppLogger.LOG.withTag(logTag).msg(10067).text(url).msg(10068).log();
        return openWebView(activity, url, null);
    }

    /**
     * A null activity throws at once instead of being reported. A failed whitelist or error-page
     * lookup is reported with its own code. A failed creation is reported as
     * WEBVIEW_INITIALIZE_FAILED, and the specific cause is only logged.
     */
    public WebView openWebView(Activity activity, String url, AstWebViewListener webViewListener) {
        AppLogger.LOG.withTag(logTag).msg(10069).text(url).msg(10070).log();

        if (activity == null) {
            throw new NullPointerException("Activity parameter must not be null.");
        }

        List<String> whitelist;
        String errorPage;

        try {
            whitelist = deviceManager.getWhitelist();

            errorPage = deviceManager.getWebViewErrorPage();
            // Without a configured error page, this fixed text is used.
            if (errorPage == null) {
                errorPage = "Error - The requested page could not be opened";

            }
        } catch (SdkException e) {
            AppLogger.LOG.withTag(lifecycleLogTag).value(e).log();
            reportErrorCode(e.errorCode);
            return null;
        }

        try {
            return createWebView(activity, url, whitelist, errorPage, webViewListener);
        } catch (SdkException e) {
            AppLogger.LOG.withTag(lifecycleLogTag).value(SdkErrorCode.WEBVIEW_INITIALIZE_FAILED).msg(10071).value(e).log();
            reportErrorCode(SdkErrorCode.WEBVIEW_INITIALIZE_FAILED.code);
        }
        return null;
    }

    /**
     * An activity that already has a controller reuses it: the new URL is loaded with the client
     * locale and the same WebView is returned, with its whitelist and listener unchanged.
     * Otherwise a new controller is built, and each checked exception is wrapped in an
     * SdkException with its own code under defaultComponent.
     */
    private WebView createWebView(Activity activity, String httpsUrl, List<String> whitelist, String errorPage, AstWebViewListener webViewListener)
            throws SdkException {

        if (webViews.get(activity) != null) {
            AppLogger.LOG.withTag(lifecycleLogTag).msg(10072).log();

            webViews.get(activity).loadUrl(httpsUrl, getInformation().getClientInformation().getLocale());

            return webViews.get(activity).getWebView();

        }
        Set<String> whiteListSet = null;
        WebSecurityController webViewController;
        // A null whitelist becomes an empty set, and duplicates collapse in the HashSet.
        if (whitelist != null) {
            whiteListSet = new HashSet<String>(whitelist);
        } else {
            whiteListSet = new HashSet<String>();
        }

        try {
            webViewController = new WebSecurityController(activity, whiteListSet, listener, webViewListener);
            webViewController.setUrlFilter(errorPage);

            // A null URL creates the view without loading anything. Otherwise the URL is parsed
            // only to validate it, and MalformedURLException maps to ERROR_INVALID_URL_FORMAT.
            if (httpsUrl != null) {
                // throws MalformedURLException for an invalid URL
                new URL(httpsUrl);
                webViewController.loadUrl(httpsUrl, getInformation().getClientInformation().getLocale());
            }
            // Stored only after every step succeeds, so a failed creation leaves no map entry for
            // the activity.
            webViews.put(activity, webViewController);
            return webViewController.getWebView();

        } catch (UnrecoverableKeyException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_MID_VIEW_UNRECOVERABLE_EXCEPTION.getCode());
        } catch (KeyManagementException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_MID_VIEW_KEY_MANAGEMENT_EXCEPTION.getCode());

        } catch (KeyStoreException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_MID_VIEW_KEY_STORE_EXCEPTION.getCode());

        } catch (NoSuchAlgorithmException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_MID_VIEW_NO_SUCH_ALGORITHM_EXCEPTION.getCode());

        } catch(IllegalArgumentException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_MID_VIEW_ILLEGAL_ARGUMENT_EXCEPTION.getCode());

        } catch(ClassNotFoundException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_MID_VIEW_CLASS_NOT_FOUND_EXCEPTION.getCode());

        } catch(IllegalAccessException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_MID_VIEW_ILLEGAL_ACCESS_EXCEPTION.getCode());

        } catch (MalformedURLException e) {
            throw new SdkException(defaultComponent, ErrorCode2.ERROR_INVALID_URL_FORMAT.getCode());
        }

    }

    /**
     * Looks up the controller under the instance monitor and posts teardown to the activity's UI
     * thread. The runnable first checks that the map still holds this same controller, so it does
     * nothing if closeWebViews ran or a newer controller took its place. It loads about:blank
     * before releasing the view.
     */
    public void closeWebView(final Activity activity) {
        AppLogger.LOG.withTag(logTag).msg(10073).log();
        synchronized (this) {

            // An absent or null entry is removed, and no teardown is posted.
            if (webViews.get(activity) == null) {
                webViews.remove(activity);
                return;
            }

            final WebSecurityController controller = webViews.get(activity);
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {

                    if (webViews.get(activity) != controller) {
                        return;
                    }
                    controller.loadUrl("about:blank");
                    controller.releaseWebView();
                    webViews.remove(activity);
                }
            });

        }
    }

    /**
     * Posts a teardown for each entry with a non-null key and value, then clears the map right
     * away. Each runnable keeps the entry it was created for and reads the controller from it when
     * it runs on that activity's UI thread.
     */
    public void closeWebViews() {

        AppLogger.LOG.withTag(logTag).msg(10074).log();

        synchronized (this) {
        for (Map.Entry<Activity, WebSecurityController> activity : webViews.entrySet()) {
            if (activity.getValue() != null && activity.getKey() != null) {
                final Map.Entry<Activity, WebSecurityController> entry = activity;

                activity.getKey().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        entry.getValue().loadUrl("about:blank");
                        entry.getValue().releaseWebView();

                        entry.setValue(null);

                    }
                });
            }
        }
            webViews.clear();
        }

    }

    /**
     * The device path is logged and passed to native code without validation.
     */
    public void doConnectHwDevice(String devicePath) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10106).text(devicePath).msg(10107).log();

            nativeSdk.doConnectHwDevice(devicePath);

            AppLogger.LOG.withTag(logTag).msg(10108).log();
        }
    }

    /**
     * Cookies are reset when the certificate policy is HARDWARE, and also when the policy lookup
     * fails, after that failure is reported. The native disconnect runs in every case.
     */
    public void doDisconnectHwDevice() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10109).log();
            try {
                if (deviceManager.getCertificatePolicy() == AstManager.CertificatePolicy.HARDWARE) {
                    TransferChannel.resetCookies();
                }
            } catch (SdkException e) {
                reportErrorCode(e.errorCode);
                TransferChannel.resetCookies();
            }
            nativeSdk.doDisconnectHwDevice();
            AppLogger.LOG.withTag(logTag).msg(10110).log();

        }
    }

    /**
     * Forwards detection to native code; no state check and no Java-side result.
     */
    public void doDetectHwDevices() {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10104).log();
            nativeSdk.doDetectHwDevices();
            AppLogger.LOG.withTag(logTag).msg(10105).log();

        }
    }

    /**
     * A static setting on TransferChannel, so it applies to every channel; no state check is made.
     */
    public void enableCookieSharing(boolean enable) {
        synchronized (lock) {
            AppLogger.LOG.withTag(logTag).msg(10078).value(enable).msg(10079).log();
            TransferChannel.setCookieSyncEnabled(enable);
            AppLogger.LOG.withTag(logTag).msg(10080).log();
        }
    }

    /**
     * Goes straight to listener.onReport with the default device type, while the
     * reportDeviceErrorCode overloads go to native doAlert.
     */
    private void reportErrorCode(int errorCode) {
        listener.onReport(defaultDeviceType, errorCode);
    }

    /**
     * Uses defaultComponent as the source; the chain ends in the three-argument overload below.
     */
    private void reportDeviceErrorCode(AstDeviceType deviceType, int errorCode) {
        reportDeviceErrorCodeFrom(deviceType, defaultComponent, errorCode);
    }

    /**
     * Converts the component to its integer key before the native alert.
     */
    private void reportDeviceErrorCodeFrom(AstDeviceType deviceType, AlertKey componentId, int errorCode) {
        reportDeviceErrorCode(deviceType, componentId.getKey(), errorCode);
    }

    /**
     * Final step of the reporting chain: the device key, component key and error code go to native
     * doAlert.
     */
    private void reportDeviceErrorCode(AstDeviceType deviceType, int componentId, int errorCode) {
        nativeSdk.doAlert(deviceType.key, componentId, errorCode);
    }

}
