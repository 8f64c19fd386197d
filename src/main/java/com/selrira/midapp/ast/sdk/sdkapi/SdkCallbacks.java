/*
 * Receives SDK events as raw int codes, strings, byte arrays and lists, turns the codes into the
 * Ast enum types, and forwards each event to one shared static LoggingSdkListener; log messages go
 * instead to an optional AstLogListener. Some handlers also write to AstInformationHolder's client
 * information (certificate, tenant, device id, SDK version string, server busy timeout) or start
 * AstUpdateDispatcher.handlePending when an update status arrives. Every handler wraps its work in
 * a catch for Throwable that logs the failure and raises an alert carrying a handler-specific code
 * through a new SdkInterface. dispatchCallbacks polls the shared sdkInterface and feeds one
 * fetched array to all handlers, and getHandlerTable builds one NativeLibLoader description per
 * handler class. A listener must be stored through the constructor or setSdkListener before events
 * arrive, and because the listener fields are static, all instances share them.
 */
package com.selrira.midapp.ast.sdk.sdkapi;

import android.util.Log;

import com.selrira.midapp.ast.api.AstLogListener;
import com.selrira.midapp.ast.api.enums.AstCheckPinReason;
import com.selrira.midapp.ast.api.enums.AstConfigParameter;
import com.selrira.midapp.ast.api.enums.AstConfirmationType;
import com.selrira.midapp.ast.api.enums.AstConnectionState;
import com.selrira.midapp.ast.api.enums.AstContextType;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstInformationKey;
import com.selrira.midapp.ast.api.enums.AstLogStatus;
import com.selrira.midapp.ast.api.enums.AstMessageType;
import com.selrira.midapp.ast.api.enums.AstPinReason;
import com.selrira.midapp.ast.api.enums.AstPropertyOwner;
import com.selrira.midapp.ast.api.enums.AstPropertySynchronizationDirection;
import com.selrira.midapp.ast.api.enums.AstPropertyType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.enums.AstUrlBlockedReason;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import app.ast.bridge.AlertKey;
import app.ast.bridge.AppLogger;
import app.ast.bridge.AstInformationHolder;
import app.ast.bridge.AstUpdateDispatcher;
import app.ast.bridge.ConfigParameterReader;
import app.ast.bridge.DeviceCertificate;
import app.ast.bridge.NativeLibLoader;

/**
 * All members are static except the constructor, getHandlerTable and the two setters, so an
 * instance only sets the shared listener fields and builds the handler table.
 */
public class SdkCallbacks {

    /**
     * Receives every forwarded event except log messages. It is written by the constructor and by
     * setSdkListener, so the last call wins for all instances. No handler checks it for null: a
     * null value makes the listener call throw, and the handler's catch then turns that into a log
     * entry and an alert.
     */
    public static LoggingSdkListener sdkListener;
    /**
     * Optional target for log messages. Only LogMessageHandler reads it, and it skips delivery
     * when the field is null.
     */
    public static AstLogListener logListener;

    /**
     * Creates a new SdkInterface for each call and reports the code with the virtual device type
     * key and the JNI_SDK_LISTENER alert key. The device key is fixed, whichever device the
     * failing event concerned.
     */
    public static void sendAlert(final int code) {
        final SdkInterface sdkI = new SdkInterface();
        sdkI.doAlert(AstDeviceType.VIRTUALDEVICE.key, AlertKey.JNI_SDK_LISTENER.getKey(), code);
    }

    /**
     * Stores the listener in the static field rather than in an instance field, replacing any
     * listener set earlier through another instance or through setSdkListener.
     */
    public SdkCallbacks(final LoggingSdkListener sdkListener) {

        SdkCallbacks.sdkListener = sdkListener;
    }

    /**
     * Tag for the AppLogger entries written by logUncaughtException and by the config-parameter
     * refusal log.
     */
    public static final String TAG = AppLogger.tagFor(SdkCallbacks.class);
    public static int init_count = 0;

    /**
     * Alias for sendAlert, used by every handler's catch block. Each block passes its own
     * UncheckedExceptionCode value, so the alert code identifies which handler failed.
     */
    public static void showAlert(final int code) {
       SdkCallbacks.sendAlert(code);
    }

    /**
     * Alias for logUncaughtException. Handlers pass the listener method name with parentheses,
     * such as "onAlert()", and that name becomes the logged message.
     */
    public static void logException(final String method, final Throwable t) {
        SdkCallbacks.logUncaughtException(method, t);
    }

    public static String getTag() {
        return TAG;
    }

    /**
     * Records the failure twice: once through AppLogger under TAG, with the method as message and
     * the throwable as cause, and once in the Android log at error level under the fixed tag
     * "AstSdk", with the stack trace.
     */
    public static void logUncaughtException(final String method, final Throwable t) {
        AppLogger.LOG.forTag(TAG).message(method).withId(10142).withCause(t).withId(10143).log();
        Log.e("AstSdk", "Uncaught exception in " + method, t);
    }

    /**
     * Shared instance used only by dispatchCallbacks for polling. sendAlert creates its own
     * instance instead.
     */
    public static SdkInterface sdkInterface = new SdkInterface();

    /**
     * Polls nb_15() and goes on only when it returns -1. In that case it fetches one string array
     * from nb_12(0) and calls every handler in a fixed order. Each handler reads its arguments
     * from the start of that same array, so the handlers do not consume separate elements.
     */
    public static void dispatchCallbacks() {
        int result = SdkCallbacks.sdkInterface.nb_15();

        // Any result other than -1, including 0, ends the poll here without calling a handler.
        if (result != -1) {
            return;
        }

        // The array needs at least six elements, because the login-end and get-property-end calls
        // read up to index 5. A shorter array throws ArrayIndexOutOfBoundsException, which nothing
        // in this method catches.
        String[] paramsStr = SdkCallbacks.sdkInterface.nb_12(0);

        // Elements are passed on with the types each handler expects.
        SdkCallbacks.ActivationBeginHandler.onActivationBegin2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.ActivationEndHandler.onActivationEnd2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.LoginBeginHandler.onLoginBegin2((Integer) (Object) paramsStr[0], (List) (Object) paramsStr[1]);
        SdkCallbacks.LoginEndHandler.onLoginEnd2(
                (Integer) (Object) paramsStr[0],
                (Integer) (Object) paramsStr[1],
                paramsStr[2],
                paramsStr[3],
                (Integer) (Object) paramsStr[4],
                (Integer) (Object) paramsStr[5]
        );
        SdkCallbacks.ReActivationEndHandler.onReActivationEnd2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.PinChangeBeginHandler.onPinChangeBegin2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.PinChangeEndHandler.onPinChangeEnd2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1], (Integer) (Object) paramsStr[2]);
        SdkCallbacks.ServerConnectionHandler.onServerConnection2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.DeviceConnectionHandler.onDeviceConnection2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.TransactionBlockBeginHandler.onTransactionBlockBegin2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.TransactionBlockEndHandler.onTransactionBlockEnd2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.TransactionBeginHandler.onTransactionBegin2((Integer) (Object) paramsStr[0], paramsStr[1], (Integer) (Object) paramsStr[2]);
        SdkCallbacks.TransactionEndHandler.onTransactionEnd2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.DisplayMessageHandler.onDisplayMessage2((Integer) (Object) paramsStr[0], paramsStr[1], (Integer) (Object) paramsStr[2]);
        // These four calls take no arguments and read nothing from the array.
        SdkCallbacks.InfoHardwareDisplayMessageBeginHandler.onInfoHardwareDisplayMessageBegin2();
        SdkCallbacks.InfoHardwareDisplayMessageEndHandler.onInfoHardwareDisplayMessageEnd2();
        SdkCallbacks.InfoHardwareTransactionBeginHandler.onInfoHardwareTransactionBegin2();
        SdkCallbacks.InfoHardwareTransactionEndHandler.onInfoHardwareTransactionEnd2();
        SdkCallbacks.PinRequiredBeginHandler.onPinRequiredBegin2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.PinRequiredEndHandler.onPinRequiredEnd2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1], (Integer) (Object) paramsStr[2]);
        SdkCallbacks.AlertHandler.onAlert2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1], (Integer) (Object) paramsStr[2]);
        // The array returned by getAppConfigParameter2 is not used by this caller.
        SdkCallbacks.AppConfigParameterHandler.getAppConfigParameter2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.CertificateDataHandler.onCertificateDataAvailable2((Integer) (Object) paramsStr[0], (byte[]) (Object) paramsStr[1]);
        SdkCallbacks.TransportPinBeginHandler.onTransportPinBegin2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.TransportPinEndHandler.onTransportPinEnd2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.PinUnblockBeginHandler.onPinUnblockBegin2();
        SdkCallbacks.PinUnblockEndHandler.onPinUnblockEnd2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.SetPropertyBeginHandler.onSetPropertyBegin2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.SetPropertyEndHandler.onSetPropertyEnd2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1], (Integer) (Object) paramsStr[2], (Integer) (Object) paramsStr[3]);
        SdkCallbacks.GetPropertyBeginHandler.onGetPropertyBegin2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.GetPropertyEndHandler.onGetPropertyEnd2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1], (byte[]) (Object) paramsStr[2], (Integer) (Object) paramsStr[3], (Integer) (Object) paramsStr[4], (Integer) (Object) paramsStr[5]);
        SdkCallbacks.InformationAvailableHandler.onInformationAvailable2(
                (Integer) (Object) paramsStr[0],
                (Integer) (Object) paramsStr[1],
                paramsStr[2],
                paramsStr[3],
                paramsStr[4]
        );

        SdkCallbacks.ReportHandler.onReport2((Integer) (Object) paramsStr[0], (Integer) (Object) paramsStr[1]);

        SdkCallbacks.DeactivateEndHandler.onDeactivateEnd2((Integer) (Object) paramsStr[0], (List) (Object) paramsStr[1]);

        SdkCallbacks.DetectHwDevicesEndHandler.onDetectHwDevicesEnd2((Integer) (Object) paramsStr[0], (List) (Object) paramsStr[1]);

        SdkCallbacks.ConnectHwDeviceEndHandler.onConnectHwDeviceEnd2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.DisconnectHwDeviceEndHandler.onDisconnectHwDeviceEnd2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.RegisterOfflineFunctionsEndHandler.onRegisterOfflineFunctionsEnd2((Integer) (Object) paramsStr[0]);
        // Here the first element is passed unchanged as the hardware version text, ahead of the
        // three code arguments.
        SdkCallbacks.PropertySynchronizationHandler.onPropertySynchronization2(
                paramsStr[0],
                (Integer) (Object) paramsStr[1],
                (Integer) (Object) paramsStr[2],
                (Integer) (Object) paramsStr[3]
                );
        // Busy begin and busy end run back to back within the same pass.
        SdkCallbacks.BusyBeginHandler.onBusyBegin2();
        SdkCallbacks.BusyEndHandler.onBusyEnd2();
        SdkCallbacks.SetUserIdEndHandler.onSetUserIdEnd2((Integer) (Object) paramsStr[0]);
        SdkCallbacks.UrlBlockedHandler.onUrlBlocked2(paramsStr[0], (Integer) (Object) paramsStr[1]);
        // This call reaches logListener, not sdkListener, and is skipped inside the handler when
        // no log listener is set.
        SdkCallbacks.LogMessageHandler.onReceiveLogMessage2(paramsStr[0], (Integer) (Object) paramsStr[1]);
        SdkCallbacks.RegisterMessagingEndHandler.onRegisterMessagingEnd2((Integer) (Object) paramsStr[0]);
    }

    /**
     * Collects one row for each nested handler class by passing the class to
     * NativeLibLoader.describeNativeMethods, in the order listed. The 45 rows cover each of the 45
     * handler classes exactly once. A new handler class gets no row unless one is added here, and
     * it is not called unless it is also added to dispatchCallbacks.
     */
    public Object[][] getHandlerTable() {
        ArrayList<Object[]> customHandlerTable = new ArrayList<Object[]>();
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(AppConfigParameterHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(ActivationBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(ActivationEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(AlertHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(CertificateDataHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(ConnectHwDeviceEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(DeactivateEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(DetectHwDevicesEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(DeviceConnectionHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(DisconnectHwDeviceEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(DisplayMessageHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(GetPropertyBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(GetPropertyEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(InfoHardwareDisplayMessageBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(InfoHardwareDisplayMessageEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(InfoHardwareTransactionBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(InfoHardwareTransactionEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(InformationAvailableHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(LoginBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(LoginEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(PinChangeBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(PinChangeEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(PinRequiredBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(PinRequiredEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(PinUnblockBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(PinUnblockEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(ReActivationEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(ReportHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(ServerConnectionHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(SetPropertyBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(SetPropertyEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(TransactionBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(TransactionBlockBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(TransactionBlockEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(TransactionEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(TransportPinBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(TransportPinEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(RegisterOfflineFunctionsEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(PropertySynchronizationHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(BusyBeginHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(BusyEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(SetUserIdEndHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(UrlBlockedHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(LogMessageHandler.class));
        customHandlerTable.add(NativeLibLoader.describeNativeMethods(RegisterMessagingEndHandler.class));

        // Because the array passed to toArray already has the list's size, toArray fills and
        // returns that same array, so the result has one row per add call, in insertion order.
        final Object[][] handlerTable = new Object[customHandlerTable.size()][];
        return customHandlerTable.toArray(handlerTable);
        
    }

    /**
     * Forwards a device alert: the device code goes through AstDeviceType.find, while alertCode
     * and sourceLine pass unchanged. If the listener throws, the catch sends a second alert
     * through sendAlert with the on-alert code.
     */
    public static class AlertHandler {
        @SuppressWarnings("RedundantCast")
        public static void onAlert2(final int device, final int alertCode, final int sourceLine) {
            try {
                SdkCallbacks.sdkListener.onAlert(AstDeviceType.find(device), alertCode, sourceLine);
            } catch (final Throwable t) {
                logException("onAlert()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_ALERT.getCode());
            }
        }
    }

    /**
     * The only conversion is the device code through AstDeviceType.find. No state is kept.
     */
    public static class ActivationBeginHandler {
        public static void onActivationBegin2(final int deviceTypeCode) {
            try {
                SdkCallbacks.sdkListener.onActivationBegin(AstDeviceType.find(deviceTypeCode));
            } catch (final Throwable t) {
                logException("onActivationBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_ACTIVATION_BEGIN.getCode());
            }
        }
    }

    /**
     * After notifying the listener, this handler starts AstUpdateDispatcher.handlePending for the
     * same device when the status is UPDATE_AVAILABLE or UPDATE_NECESSARY.
     */
    public static class ActivationEndHandler {
        public static void onActivationEnd2(final int deviceTypeCode, final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onActivationEnd(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode));
                // This check runs only after the listener returns normally, so if onActivationEnd
                // throws, the catch runs and no pending update is handled. A status of OK, for
                // example, skips the block entirely.
                if(AstStatus.find(statusCode).equals(AstStatus.UPDATE_AVAILABLE)
                        || AstStatus.find(statusCode).equals(AstStatus.UPDATE_NECESSARY)) {
                        AstUpdateDispatcher.handlePending(AstDeviceType.find(deviceTypeCode));
                }
            } catch (final Throwable t) {
                logException("onActivationEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_ACTIVATION_END.getCode());
            }
        }
    }
    
    /**
     * The pin id list reference is handed to the listener exactly as received, with no null check
     * in this method.
     */
    public static class LoginBeginHandler {
        public static void onLoginBegin2(final int deviceTypeCode, final List<String> pinIdList) {
            try {
                SdkCallbacks.sdkListener.onLoginBegin(AstDeviceType.find(deviceTypeCode), pinIdList);
            } catch (final Throwable t) {
                logException("onLoginBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_LOGIN_BEGIN.getCode());
            }
        }
    }

    /**
     * ccHolder, expDate and both retry counts pass through unchanged. Only the device and status
     * codes are converted.
     */
    public static class LoginEndHandler {
        public static void onLoginEnd2(final int deviceTypeCode, final int statusCode, final String ccHolder, final String expDate, final int remainingPinRetries, final int maxPinRetries) {
            // Kept in a local only to shorten the comparisons below.
            final AstStatus updateAvailable = AstStatus.UPDATE_AVAILABLE;
            try {
                SdkCallbacks.sdkListener.onLoginEnd(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode), ccHolder, expDate, remainingPinRetries, maxPinRetries);

                // Example: UPDATE_NECESSARY clears the certificate and the tenant and then also
                // triggers handlePending below; UPDATE_AVAILABLE keeps both and triggers
                // handlePending; OK keeps both and triggers nothing. Any other status clears both
                // and triggers nothing.
                if(!AstStatus.find(statusCode).equals(updateAvailable)  && !AstStatus.find(statusCode).equals(AstStatus.OK))
                {
                    AstInformationHolder.INSTANCE.getClientInformation().setCertificate(null);
                    AstInformationHolder.INSTANCE.getClientInformation().setTenant(null);
                }
                // Both state changes happen only after the listener returns, so a throwing
                // listener leaves the certificate, the tenant and the update handling untouched.
                if(AstStatus.find(statusCode).equals(updateAvailable)
                        || AstStatus.find(statusCode).equals(AstStatus.UPDATE_NECESSARY)) {
                        AstUpdateDispatcher.handlePending(AstDeviceType.find(deviceTypeCode));
                }
            } catch (final Throwable t) {
                logException("onLoginEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_LOGIN_END.getCode());
            }
        }
    }

    /**
     * No device code arrives with this event, so update handling always targets VIRTUALDEVICE. As
     * in ActivationEndHandler, the update check runs only after the listener returns normally.
     */
    public static class ReActivationEndHandler {
        public static void onReActivationEnd2(final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onReActivationEnd(AstStatus.find(statusCode));
                if(AstStatus.find(statusCode).equals(AstStatus.UPDATE_AVAILABLE)
                        || AstStatus.find(statusCode).equals(AstStatus.UPDATE_NECESSARY)) {
                        AstUpdateDispatcher.handlePending(AstDeviceType.VIRTUALDEVICE);
                }
            } catch (final Throwable t) {
                logException("onReActivationEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_RE_ACTIVATION_END.getCode());
            }
        }
    }

    /**
     * A status already arrives with the begin event. It is converted with AstStatus.find before
     * forwarding.
     */
    public static class PinChangeBeginHandler {
        public static void onPinChangeBegin2(final int deviceTypeCode, final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onPinChangeBegin(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onPinChangeBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_CHANGE_BEGIN.getCode());
            }
        }
    }

    /**
     * transportPinsLeft is forwarded as a raw int, with no range check.
     */
    public static class PinChangeEndHandler {
        public static void onPinChangeEnd2(final int deviceTypeCode, final int statusCode, final int transportPinsLeft) {
            try {
                SdkCallbacks.sdkListener.onPinChangeEnd(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode), transportPinsLeft);
            } catch (final Throwable t) {
                logException("onPinChangeEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_CHANGE_END.getCode());
            }
        }
    }

    /**
     * Shares its conversion with DeviceConnectionHandler. The two differ only in which listener
     * method receives the event.
     */
    public static class ServerConnectionHandler {
        public static void onServerConnection2(final int deviceTypeCode, final int connectionStateCode) {
            try {
                SdkCallbacks.sdkListener.onServerConnection(AstDeviceType.find(deviceTypeCode), AstConnectionState.find(connectionStateCode));
            } catch (final Throwable t) {
                logException("onServerConnection()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SERVER_CONNECTION.getCode());
            }
        }
    }

    /**
     * The connection state code goes through AstConnectionState.find, the same as for server
     * connections.
     */
    public static class DeviceConnectionHandler {
        public static void onDeviceConnection2(final int deviceTypeCode, final int connectionStateCode) {
            try {
                SdkCallbacks.sdkListener.onDeviceConnection(AstDeviceType.find(deviceTypeCode), AstConnectionState.find(connectionStateCode));
            } catch (final Throwable t) {
                logException("onDeviceConnection()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DEVICE_CONNECTION.getCode());
            }
        }
    }

    /**
     * numberOfTransactions is forwarded unchanged. Nothing here checks it for zero or negative
     * values, or counts the transactions that follow.
     */
    public static class TransactionBlockBeginHandler {
        public static void onTransactionBlockBegin2(final int deviceTypeCode, final int numberOfTransactions) {
            try {
                SdkCallbacks.sdkListener.onTransactionBlockBegin(AstDeviceType.find(deviceTypeCode), numberOfTransactions);
            } catch (final Throwable t) {
                logException("onTransactionBlockBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_BLOCK_BEGIN.getCode());
            }
        }
    }

    /**
     * Ends the block opened by TransactionBlockBeginHandler. Nothing here checks that a begin came
     * first.
     */
    public static class TransactionBlockEndHandler {
        public static void onTransactionBlockEnd2(final int deviceTypeCode) {
            try {
                SdkCallbacks.sdkListener.onTransactionBlockEnd(AstDeviceType.find(deviceTypeCode));
            } catch (final Throwable t) {
                logException("onTransactionBlockEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_BLOCK_END.getCode());
            }
        }
    }

    /**
     * Finds the confirmation type by scanning AstConfirmationType.values() for a matching key.
     * With no match, the listener gets null for it, while the device type still goes through
     * AstDeviceType.find.
     */
    public static class TransactionBeginHandler {
        public static void onTransactionBegin2(final int deviceTypeCode, final String transactionText, final int confirmationTypeCode) {
            try {
                final AstDeviceType deviceType = AstDeviceType.find(deviceTypeCode);
                AstConfirmationType confirmationType = null;
                // Linear scan: if two constants share a key, the first one in declaration order
                // wins.
                for (final AstConfirmationType candidate : AstConfirmationType.values()) {
                    if (candidate.key == confirmationTypeCode) {
                        confirmationType = candidate;
                        break;
                    }
                }
                SdkCallbacks.sdkListener.onTransactionBegin(deviceType, transactionText, confirmationType);
            } catch (final Throwable t) {
                logException("onTransactionBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_BEGIN.getCode());
            }
        }
    }

    /**
     * Status only. Any per-transaction text arrived earlier with the begin event.
     */
    public static class TransactionEndHandler {
        public static void onTransactionEnd2(final int deviceTypeCode, final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onTransactionEnd(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onTransactionEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSACTION_END.getCode());
            }
        }
    }

    /**
     * Same key-scan pattern as TransactionBeginHandler. messageText is forwarded unchanged, and an
     * unknown type code reaches the listener as a null message type.
     */
    public static class DisplayMessageHandler {
        public static void onDisplayMessage2(final int deviceTypeCode, final String messageText, final int messageTypeCode) {
            try {
                final AstDeviceType deviceType = AstDeviceType.find(deviceTypeCode);
                AstMessageType messageType = null;
                for (final AstMessageType candidate : AstMessageType.values()) {
                    if (candidate.key == messageTypeCode) {
                        messageType = candidate;
                        break;
                    }
                }
                SdkCallbacks.sdkListener.onDisplayMessage(deviceType, messageText, messageType);
            } catch (final Throwable t) {
                logException("onDisplayMessage()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DISPLAY_MESSAGE.getCode());
            }
        }
    }

    /**
     * Takes no arguments and only forwards the begin notification. Pairs with
     * InfoHardwareDisplayMessageEndHandler, though nothing here enforces that order.
     */
    public static class InfoHardwareDisplayMessageBeginHandler {
        public static void onInfoHardwareDisplayMessageBegin2() {
            try {
                SdkCallbacks.sdkListener.onInfoHardwareDisplayMessageBegin();
            } catch (final Throwable t) {
                logException("onInfoHardwareDisplayMessageBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_DISPLAY_MESSAGE_BEGIN.getCode());
            }
        }
    }

    /**
     * End counterpart of the display-message begin handler. It has its own alert code, so failures
     * in begin and end can be told apart.
     */
    public static class InfoHardwareDisplayMessageEndHandler {
        public static void onInfoHardwareDisplayMessageEnd2() {
            try {
                SdkCallbacks.sdkListener.onInfoHardwareDisplayMessageEnd();
            } catch (final Throwable t) {
                logException("onInfoHardwareDisplayMessageEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_DISPLAY_MESSAGE_END.getCode());
            }
        }
    }

    /**
     * Pairs with InfoHardwareTransactionEndHandler. Nothing here enforces that begin comes before
     * end.
     */
    public static class InfoHardwareTransactionBeginHandler {
        public static void onInfoHardwareTransactionBegin2() {
            try {
                SdkCallbacks.sdkListener.onInfoHardwareTransactionBegin();
            } catch (final Throwable t) {
                logException("onInfoHardwareTransactionBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_TRANSACTION_BEGIN.getCode());
            }
        }
    }

    /**
     * End counterpart with its own alert code. It keeps no state shared with the begin handler.
     */
    public static class InfoHardwareTransactionEndHandler {
        public static void onInfoHardwareTransactionEnd2() {
            try {
                SdkCallbacks.sdkListener.onInfoHardwareTransactionEnd();
            } catch (final Throwable t) {
                logException("onInfoHardwareTransactionEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFO_HARDWARE_TRANSACTION_END.getCode());
            }
        }
    }

    /**
     * The pin reason is found by key scan over AstPinReason.values(). An unknown code reaches the
     * listener as a null reason rather than failing.
     */
    public static class PinRequiredBeginHandler {
        public static void onPinRequiredBegin2(final int deviceTypeCode, final int pinReasonCode) {
            try {
                final AstDeviceType deviceType = AstDeviceType.find(deviceTypeCode);
                AstPinReason pinReason = null;
                for (final AstPinReason candidate : AstPinReason.values()) {
                    if (candidate.key == pinReasonCode) {
                        pinReason = candidate;
                        break;
                    }
                }
                SdkCallbacks.sdkListener.onPinRequiredBegin(deviceType, pinReason);
            } catch (final Throwable t) {
                logException("onPinRequiredBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_REQUIRED_BEGIN.getCode());
            }
        }
    }

    /**
     * pinEntries is forwarded as a raw int, with no range check.
     */
    public static class PinRequiredEndHandler {
        public static void onPinRequiredEnd2(final int deviceTypeCode, final int statusCode, final int pinEntries) {
            try {
                SdkCallbacks.sdkListener.onPinRequiredEnd(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode), pinEntries);
            } catch (final Throwable t) {
                logException("onPinRequiredEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_REQUIRED_END.getCode());
            }
        }
    }

    /**
     * Answers a configuration request with a string array read from the listener through a
     * ConfigParameterReader. A normal value gives a one-element or a list-sized array; a parameter
     * refused with SdkException gives an empty array; any other throwable gives null after a log
     * entry and an alert.
     */
    public static class AppConfigParameterHandler {
        public static String[] getAppConfigParameter2(final int configParameterKeyId) {
            try {
                // A new reader is built around the current static listener on every request, so a
                // listener swapped in between requests is used by the next request.
                final ConfigParameterReader configParameterReader = new ConfigParameterReader(SdkCallbacks.sdkListener);
                AstConfigParameter astConfigParameters = null;
                // If no constant has this keyId, astConfigParameters stays null. The ordinal()
                // call below then throws NullPointerException, which is not an SdkException, so
                // the outer catch logs, raises an alert, and the method returns null.
                for (final AstConfigParameter candidate : AstConfigParameter.values()) {
                    if (candidate.keyId == configParameterKeyId) {
                        astConfigParameters = candidate;
                        break;
                    }
                }

                // Initial answer, returned unchanged for any ordinal that falls to the default
                // branch.
                String[] result = new String[] { "" };
                try {
                    // Dispatches on the parameter's ordinal.
                    switch (astConfigParameters.ordinal()) {
                        // Copies a list result into an array; toArray reuses the one-slot array
                        // when the list fits. Example: [a] gives {a}; [a, b, c] gives a new
                        // three-element array; an empty list gives a one-element array holding
                        // null, because the slot after the last element is set to null.
                        case 0: {
                            final List<String> adapterParam = configParameterReader.getStringListParameter(astConfigParameters);
                            result = adapterParam.toArray(result);
                            break;
                        }

                        // These ordinals are read as a String and wrapped in a one-element array.
                        // A null from the reader is wrapped as is.
                        case 1:
                        case 3:
                        case 7:
                        case 13: {
                            final String adapterParam = configParameterReader.getParameter(String.class, astConfigParameters);
                            result = new String[] { adapterParam };
                            break;
                        }

                        // These ordinals are refused with an SdkException that is caught just
                        // below, so the caller gets an empty array rather than null.
                        case 2:
                        case 10:
                        case 11:
                        case 12:
                        case 15:
                            throw new SdkException(AlertKey.ROUTER, SdkErrorCode.UNKNOWN_PARAMETER_ERROR.getCode());

                        // Besides answering, ordinal 4 stores the value in the client information
                        // as the server busy timeout. Example: a value of 30 is stored as Integer
                        // 30 and returned as {"30"}.
                        case 4: {
                            // intValue() throws NullPointerException if the reader returns null.
                            // That exception reaches the outer catch, not the SdkException catch.
                            final int adapterParam = configParameterReader.getParameter(Integer.class, astConfigParameters).intValue();

                            AstInformationHolder.INSTANCE.getClientInformation().setServerBusyTimeout(Integer.valueOf(adapterParam));

                            result = new String[] { Integer.toString(adapterParam) };
                            break;
                        }

                        // Read as Integer and returned as decimal text, with no side effect on
                        // stored state.
                        case 5:
                        case 6: {
                            final int adapterParam = configParameterReader.getParameter(Integer.class, astConfigParameters).intValue();
                            result = new String[] { Integer.toString(adapterParam) };
                            break;
                        }

                        // Booleans are returned as the text "true" or "false".
                        case 8:
                        case 9:
                        case 14: {
                            final boolean adapterParam = configParameterReader.getParameter(Boolean.class, astConfigParameters).booleanValue();
                            result = new String[] { Boolean.toString(adapterParam) };
                            break;
                        }

                        default:
                            break;
                    }
                }
                catch (SdkException e) {
                    // Logs under this class's tag with the parameter as context, then replaces the
                    // result with an empty array. A refused parameter therefore returns an empty
                    // array, while an unexpected failure returns null.
                    AppLogger.LOG.forTag(getTag()).withId(10141).withParameter(astConfigParameters).withCause(e).log();
                    result = new String[0];
                }
                return result;
            } catch (final Throwable t) {
                logException("getAppConfigParameter()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_APP_CONFIG_PARAMETER.getCode());
            }
            // Reached only after the outer catch, so callers must be ready for a null array.
            return null;
        }
    }

    /**
     * Parses certData as an X.509 certificate and stores it in the client information before
     * telling the listener. The listener receives the raw bytes, not the parsed certificate.
     */
    public static class CertificateDataHandler {
        public static void onCertificateDataAvailable2(final int deviceTypeCode, final byte[] certData) {
            try {
                // A null certData throws here, and bytes that do not parse as X.509 throw in
                // generateCertificate. In either case the stored certificate is left as it was and
                // the listener is not called.
                final BufferedInputStream certificateStream = new BufferedInputStream(new ByteArrayInputStream(certData));
                // X.509 is a certificate type that every Java platform implementation must
                // support, so getInstance does not depend on an optional provider.
                final CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                final X509Certificate certificate = (X509Certificate) certificateFactory.generateCertificate(certificateStream);
                // Overwrites any earlier certificate. LoginEndHandler clears it again when a login
                // ends with a failing status.
                AstInformationHolder.INSTANCE.getClientInformation().setCertificate(certificate);

                SdkCallbacks.sdkListener.onCertificateDataAvailable(AstDeviceType.find(deviceTypeCode), certData);


            } catch (final Throwable t) {
                logException("onCertificateDataAvailable()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_CERTIFICATE_DATA_AVAILABLE.getCode());
            }
        }
    }

    /**
     * No device code arrives with this event. The check-pin reason is found by key scan, and an
     * unknown code reaches the listener as null.
     */
    public static class TransportPinBeginHandler {
        public static void onTransportPinBegin2(final int checkPinReasonCode) {
            try {
                AstCheckPinReason checkPinReason = null;
                for (final AstCheckPinReason candidate : AstCheckPinReason.values()) {
                    if (candidate.key == checkPinReasonCode) {
                        checkPinReason = candidate;
                        break;
                    }
                }
                SdkCallbacks.sdkListener.onTransportPinBegin(checkPinReason);
            } catch (final Throwable t) {
                logException("onTransportPinBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSPORT_PIN_BEGIN.getCode());
            }
        }
    }

    /**
     * Status only, converted with AstStatus.find. There is no device argument, unlike most end
     * handlers.
     */
    public static class TransportPinEndHandler {
        public static void onTransportPinEnd2(final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onTransportPinEnd(AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onTransportPinEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_TRANSPORT_PIN_END.getCode());
            }
        }
    }

    /**
     * Takes no arguments and only forwards the notification.
     */
    public static class PinUnblockBeginHandler {
        public static void onPinUnblockBegin2() {
            try {
                SdkCallbacks.sdkListener.onPinUnblockBegin();
            } catch (final Throwable t) {
                logException("onPinUnblockBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_UNBLOCK_BEGIN.getCode());
            }
        }
    }

    /**
     * transportPinsLeft is forwarded as a raw int, with no range check.
     */
    public static class PinUnblockEndHandler {
        public static void onPinUnblockEnd2(final int statusCode, final int transportPinsLeft) {
            try {
                SdkCallbacks.sdkListener.onPinUnblockEnd(AstStatus.find(statusCode), transportPinsLeft);
            } catch (final Throwable t) {
                logException("onPinUnblockEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PIN_UNBLOCK_END.getCode());
            }
        }
    }

    /**
     * Same shape as GetPropertyBeginHandler: the device and status codes are converted and
     * forwarded.
     */
    public static class SetPropertyBeginHandler {
        public static void onSetPropertyBegin2(final int deviceTypeCode, final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onSetPropertyBegin(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onSetPropertyBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SET_PROPERTY_BEGIN.getCode());
            }
        }
    }

    /**
     * Both start addresses are forwarded as raw ints. Nothing here checks that the next address
     * lies after the current one.
     */
    public static class SetPropertyEndHandler {
        public static void onSetPropertyEnd2(final int deviceTypeCode, final int statusCode, final int propertyStartAddress, final int nextPropertyStartAddress) {
            try {
                SdkCallbacks.sdkListener.onSetPropertyEnd(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode), propertyStartAddress, nextPropertyStartAddress);
            } catch (final Throwable t) {
                logException("onSetPropertyEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SET_PROPERTY_END.getCode());
            }
        }
    }

    /**
     * Device and status codes are converted through their find methods; nothing else is read.
     */
    public static class GetPropertyBeginHandler {
        public static void onGetPropertyBegin2(final int deviceTypeCode, final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onGetPropertyBegin(AstDeviceType.find(deviceTypeCode), AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onGetPropertyBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_GET_PROPERTY_BEGIN.getCode());
            }
        }
    }
    
    /**
     * Device type and status come from their find methods. The property type lookup yields null
     * when no constant's key equals propertyTypeCode.
     */
    public static class GetPropertyEndHandler {
        /**
         * value is passed through unchanged. Only propertyTypeCode is mapped to a property type, while
         * propertyByteIndex and nextPropertyAddress stay raw ints.
         */
        public static void onGetPropertyEnd2(final int deviceTypeCode, final int statusCode, final byte[] value, final int propertyTypeCode, final int propertyByteIndex, final int nextPropertyAddress) {
            try {
                final AstDeviceType deviceType = AstDeviceType.find(deviceTypeCode);
                final AstStatus status = AstStatus.find(statusCode);
                AstPropertyType propertyType = null;
                for (final AstPropertyType candidate : AstPropertyType.values()) {
                    if (candidate.key == propertyTypeCode) {
                        propertyType = candidate;
                        break;
                    }
                }
                SdkCallbacks.sdkListener.onGetPropertyEnd(deviceType, status, value, propertyType, propertyByteIndex, nextPropertyAddress);
            } catch (final Throwable t) {
                logException("onGetPropertyEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_GET_PROPERTY_END.getCode());
            }
        }
    }

    /**
     * Turns one information event into a typed value chosen by the AstInformationKey ordinal,
     * records some values in the client information, and then notifies the listener with the
     * context type, the key and that value.
     */
    public static class InformationAvailableHandler {
        public static void onInformationAvailable2(final int contextTypeCode, final int informationKeyCode, final Object information, final Object issuerInformation, final Object serialNumberInformation) {
            // Kept in a local so that each cast below checks the object really is a byte array. A
            // mismatch throws ClassCastException, which the outer catch handles in every case
            // except ordinal 12.
            final Class<byte[]> byteArrayClass = byte[].class;
            try {
                Object result = information;
                // AstInformationKey.find is called again for the listener call, with the same code
                // both times.
                final int ordinal = AstInformationKey.find(informationKeyCode).ordinal();

                // Dispatches on the key's ordinal; keys not handled here are not forwarded.
                switch (ordinal) {
                    // Ordinals 0, 1 and 4 forward the byte array unchanged after the type check.
                    // Example: a byte[] passes, while an Integer throws and the listener is not
                    // called.
                    case 0:
                    case 1:
                    case 4:
                        result = byteArrayClass.cast(information);
                        break;
                    // Ordinal 5 still notifies the listener, but with a null value in place of
                    // whatever arrived.
                    case 5:
                        result = null;
                        break;
                    // The device id is stored before the listener call, so it stays set even if
                    // the listener throws. Class.cast lets null through, so a null information
                    // gives a null deviceId here.
                    case 6: {
                        final Integer deviceId = Integer.class.cast(information);
                        AstInformationHolder.INSTANCE.getClientInformation().setDeviceId(deviceId);
                        result = deviceId;
                        break;
                    }
                    // The bytes are decoded with the platform default charset into the SDK version
                    // string, while the listener still receives the raw bytes.
                    case 10:
                        AstInformationHolder.INSTANCE.getClientInformation().setSdkVersionString(new String(byteArrayClass.cast(information)));
                        result = byteArrayClass.cast(information);
                        break;
                    // Same decoding, this time for the tenant. LoginEndHandler clears the tenant
                    // again when a login ends with a failing status.
                    case 11:
                        AstInformationHolder.INSTANCE.getClientInformation().setTenant(new String(byteArrayClass.cast(information)));
                        result = byteArrayClass.cast(information);
                        break;
                    // Ordinal 12 combines three arguments into a DeviceCertificate: deviceId from
                    // information, issuer from issuerInformation and serialNumber from
                    // serialNumberInformation.
                    case 12: {
                        // This block has its own catch. When a cast fails, the failure is only
                        // logged, result keeps the raw information, and the listener is still called.
                        try {
                            // Created before any cast, so when a cast fails this object is dropped
                            // unused.
                            final DeviceCertificate deviceCertificate = new DeviceCertificate();

                            final int deviceId;
                            final String issuer;
                            final byte[] serialNumber;

                            // Unboxing into an int throws if information is null; the inner catch
                            // handles that too.
                            deviceId = Integer.class.cast(information);
                            // Class.cast lets null through, so a null issuer or serial number is
                            // stored as null rather than causing a failure.
                            issuer = String.class.cast(issuerInformation);
                            serialNumber = byteArrayClass.cast(serialNumberInformation);


                            // The setters run only after all three casts succeed, so the forwarded
                            // object is never partly filled.
                            deviceCertificate.setDeviceId(deviceId);
                            deviceCertificate.setIssuer(issuer);
                            deviceCertificate.setSerialNumber(serialNumber);

                            // Only this key uses issuerInformation and serialNumberInformation. Every other key ignores them.
                            result = deviceCertificate;
                        }
                        catch (final Exception e) {
                            // Logs under a different method label than the outer catch and raises
                            // no alert.
                            logException("OnInformationAvailableClass()", e);
                        }
                    }
                    // This break sits outside the case block's braces but still ends case 12.
                    break;
                    // Ordinals 13 and 14 are forwarded with a null value, like ordinal 5.
                    case 13:
                    case 14:
                        result = null;
                        break;
                    // Example: ordinals 2, 3, 7, 8, 9 and any ordinal above 14 end here, with no
                    // log entry and no alert.
                    default:
                        return;
                }

                // If contextTypeCode matches no context key, the listener gets a null context type.
                AstContextType contextType = null;
                for (final AstContextType candidate : AstContextType.values()) {
                    if (candidate.key == contextTypeCode) {
                        contextType = candidate;
                        break;
                    }
                }

                // The listener gets the key found again from informationKeyCode, together with
                // result as computed above.
                SdkCallbacks.sdkListener.onInformationAvailable(contextType, AstInformationKey.find(informationKeyCode), result);
            } catch (final Throwable t) {
                logException("onInformationAvailable()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_INFORMATION_AVAILABLE.getCode());
            }
        }
    }

    /**
     * reportId is forwarded as a raw int. Only the device code is converted.
     */
    public static class ReportHandler {
        public static void onReport2(final int deviceTypeCode, final int reportId) {
            try {
                SdkCallbacks.sdkListener.onReport(AstDeviceType.find(deviceTypeCode), reportId);
            } catch (final Throwable t) {
                logException("onReport()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_REPORT.getCode());
            }
        }
    }

    /**
     * The list of transport device ids is handed over as the same reference, with no null check in
     * this method.
     */
    public static class DeactivateEndHandler {
        public static void onDeactivateEnd2(final int statusCode, final List<String> errorTransportDeviceIds) {
            try {
                SdkCallbacks.sdkListener.onDeactivateEnd(AstStatus.find(statusCode), errorTransportDeviceIds);
            } catch (final Throwable t) {
                logException("onDeactivateEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DEACTIVATE_END.getCode());
            }
        }
    }

    /**
     * connectedDevices is forwarded as received. An empty or null list is not treated specially
     * here.
     */
    public static class DetectHwDevicesEndHandler {
        public static void onDetectHwDevicesEnd2(final int statusCode, final List<String> connectedDevices) {
            try {
                SdkCallbacks.sdkListener.onDetectHwDevicesEnd(AstStatus.find(statusCode), connectedDevices);
            } catch (final Throwable t) {
                logException("onDetectHwDevicesEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DETECT_HW_DEVICES_END.getCode());
            }
        }
    }

    /**
     * Status only, converted with AstStatus.find.
     */
    public static class ConnectHwDeviceEndHandler {
        public static void onConnectHwDeviceEnd2(final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onConnectHwDeviceEnd(AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onConnectHwDeviceEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_CONNECT_HW_DEVICE_END.getCode());
            }
        }
    }

    /**
     * Status only, converted with AstStatus.find. There is no device argument.
     */
    public static class DisconnectHwDeviceEndHandler {
        public static void onDisconnectHwDeviceEnd2(final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onDisconnectHwDeviceEnd(AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onDisconnectHwDeviceEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_DISCONNECT_HW_DEVICE_END.getCode());
            }
        }
    }

    /**
     * Status only. Nothing here records which functions were registered.
     */
    public static class RegisterOfflineFunctionsEndHandler {
        public static void onRegisterOfflineFunctionsEnd2(final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onRegisterOfflineFunctionsEnd(AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onRegisterOfflineFunctionsEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_REGISTER_OFFLINE_FUNCTIONS_END.getCode());
            }
        }
    }

    /**
     * hardwareVersionId passes through as text. Owner and direction are found by separate key
     * scans, so either one can be null while the other is set.
     */
    public static class PropertySynchronizationHandler {
        public static void onPropertySynchronization2(final String hardwareVersionId, final int propertyOwnerCode, final int directionCode, final int statusCode) {
            try {
                AstPropertyOwner propertyOwner = null;
                for (final AstPropertyOwner candidate : AstPropertyOwner.values()) {
                    if (candidate.key == propertyOwnerCode) {
                        propertyOwner = candidate;
                        break;
                    }
                }
                AstPropertySynchronizationDirection direction = null;
                for (final AstPropertySynchronizationDirection candidate : AstPropertySynchronizationDirection.values()) {
                    if (candidate.key == directionCode) {
                        direction = candidate;
                        break;
                    }
                }
                SdkCallbacks.sdkListener.onPropertySynchronization(hardwareVersionId, propertyOwner, direction, AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onPropertySynchronization()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_PROPERTY_SYNCHRONIZATION.getCode());
            }
        }
    }

    /**
     * Takes no arguments. Nothing here tracks whether busy begin and busy end calls are nested or
     * balanced.
     */
    public static class BusyBeginHandler {
        public static void onBusyBegin2() {
            try {
                SdkCallbacks.sdkListener.onBusyBegin();
            } catch (final Throwable t) {
                logException("onBusyBegin()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_BUSY_BEGIN.getCode());
            }
        }
    }

    /**
     * End counterpart of BusyBeginHandler, with its own alert code.
     */
    public static class BusyEndHandler {
        public static void onBusyEnd2() {
            try {
                SdkCallbacks.sdkListener.onBusyEnd();
            } catch (final Throwable t) {
                logException("onBusyEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_BUSY_END.getCode());
            }
        }
    }

    /**
     * Status only, converted with AstStatus.find.
     */
    public static class SetUserIdEndHandler {
        public static void onSetUserIdEnd2(final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onSetUserIdEnd(AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onSetUserIdEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_SET_USER_ID_END.getCode());
            }
        }
    }

    /**
     * httpUrl is forwarded unchanged. The blocked reason is found by key scan, and an unknown code
     * gives null.
     */
    public static class UrlBlockedHandler {
        public static void onUrlBlocked2(final String httpUrl, final int blockedReasonCode) {
            try {
                AstUrlBlockedReason blockedReason = null;
                for (final AstUrlBlockedReason candidate : AstUrlBlockedReason.values()) {
                    if (candidate.key == blockedReasonCode) {
                        blockedReason = candidate;
                        break;
                    }
                }
                SdkCallbacks.sdkListener.onUrlBlocked(httpUrl, blockedReason);
            } catch (final Throwable t) {
                logException("onUrlBlocked()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_URL_BLOCKED.getCode());
            }
        }
    }

    /**
     * Uses logListener, not sdkListener. When no log listener is set, the message is dropped
     * without a log entry or an alert.
     */
    public static class LogMessageHandler {
        public static void onReceiveLogMessage2(final String message, final int logStatusCode) {
            try {
                // Read on each call, so a log listener set later takes effect from the next
                // message.
                if(SdkCallbacks.logListener != null) {
                    AstLogStatus logStatus = null;
                    for (final AstLogStatus candidate : AstLogStatus.values()) {
                        if (candidate.key == logStatusCode) {
                            logStatus = candidate;
                            break;
                        }
                    }
                    SdkCallbacks.logListener.onReceiveLogMessage(message, logStatus);
                }
            } catch (final Throwable t) {
                logException("onReceiveLogMessage()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_RECEIVE_LOG_MESSAGE.getCode());
            }
        }
    }

    /**
     * Status only. Its alert code name differs in form from the other end handlers' codes.
     */
    public static class RegisterMessagingEndHandler {
        public static void onRegisterMessagingEnd2(final int statusCode) {
            try {
                SdkCallbacks.sdkListener.onRegisterMessagingEnd(AstStatus.find(statusCode));
            } catch (final Throwable t) {
                logException("onRegisterMessagingEnd()", t);
                showAlert(UncheckedExceptionCode.UNCHECKED_EXCEPTION_ON_REGISTER_MESSAGING_END_MESSAGE.getCode());
            }
        }
    }

    /**
     * An instance method that writes the static field, so the change affects every instance and
     * all handlers. Passing null stops log delivery.
     */
    public void setLogListener(final AstLogListener logListener) {
        SdkCallbacks.logListener = logListener;
    }

    /**
     * Has the same effect as the constructor argument. A null listener makes the handlers that
     * call sdkListener directly throw into their catch blocks on the next event.
     */
    public void setSdkListener(final LoggingSdkListener sdkListener) {
        SdkCallbacks.sdkListener = sdkListener;
    }
}
