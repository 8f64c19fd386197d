/*
 * Forwards offline-function results to one AstOfflineFunctionsListener, stored statically and
 * shared by all instances. These results cover PIN entry, OTP, secure sequence and
 * resynchronization data. Every nested notifier logs the event, maps the int status through
 * AstStatus.find and invokes the listener. On any Throwable it logs the failure and raises an
 * alert with an UncheckedExceptionPoint code naming that callback. dispatchPendingCallbacks runs
 * the five notifiers in a fixed order, and getNotifierClasses describes the same five classes
 * through NativeLibLoader in that order.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstOfflineFunctionsListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;

/**
 * OfflineFunctionsListenerBridge passes offline function results to the registered application
 * listener, which is kept in the static member <code>listener</code>. Exceptions thrown by the
 * listener are reported as alerts.
 */
public class OfflineFunctionsListenerBridge {
    public static AstOfflineFunctionsListener listener;
    public static final String logTag = AppLogger.tagFor(OfflineFunctionsListenerBridge.class);

    public OfflineFunctionsListenerBridge(AstOfflineFunctionsListener listener) {
        // The constructor writes a static field, so creating a second bridge redirects the
        // callbacks of the first.
        this.listener = listener;
    }

    public static void alert(int errorCode) {
        sendAlert(errorCode);
    }

    public static void sendAlert(int errorCode) {
        int source = AlertKey.JNI_OFFLINE_FUNCTIONS_LISTENER.getKey();
        // The source is the offline-functions-listener alert key and the device type is always the
        // virtual device; only the error code varies.
        new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.key,source, errorCode);
    }

    public static String getTag() { return logTag; }

    public static void dispatchPendingCallbacks() {
        SdkInterface si = new SdkInterface();
        // No callbacks are dispatched unless nb_15 returns -1.
        if (si.nb_15() != -1) return;

        // One array from nb_12 feeds all five notifiers, and each takes its arguments from indexes
        // 0 to 2.
        String[] data = si.nb_12(0L);

        ProvidePinBeginNotifier.notifyProvidePinBegin();
        ProvidePinEndNotifier.notifyProvidePinEnd((Integer) (Object) data[0], (Integer) (Object) data[1], (Integer) (Object) data[2]);
        OtpEndNotifier.notifyOtpEnd((Integer) (Object) data[0], data[1]);
        SecureSequenceEndNotifier.notifySecureSequenceEnd((Integer) (Object) data[0], (byte[]) (Object) data[1]);
        ReSynchronizationDataEndNotifier.notifyReSynchronizationDataEnd((Integer) (Object) data[0], data[1], (Integer) (Object) data[2]);
    }

    public static class ProvidePinBeginNotifier {
        public static void notifyProvidePinBegin() {
            AppLogger.LOG.forTag(getTag()).msg(10257).log();
            try {
                // A missing listener shows up here as a NullPointerException and ends in the same
                // catch, producing an alert instead of propagating.
                listener.onProvidePinBegin();
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10258).error(e).msg(10259).log();
                alert(UncheckedExceptionPoint.UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_BEGIN.getCode());
            }
        }
    }

    public static class ProvidePinEndNotifier {
        /**
         * maxLength and attemptsLeft reach the listener unchanged; only status is converted.
         */
        public static void notifyProvidePinEnd(int status, int maxLength, int attemptsLeft) {
            AppLogger.LOG.forTag(getTag()).msg(10260).arg(AstStatus.find(status)).msg(10261).num(maxLength).msg(10262).num(attemptsLeft).msg(10263).log();
            try {
                listener.onProvidePinEnd(AstStatus.find(status), maxLength, attemptsLeft);
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10264).error(e).msg(10265).log();
                alert(UncheckedExceptionPoint.UNCHECKED_EXCEPTION_ON_PROVIDE_PIN_END.getCode());
            }
        }
    }

    public static class OtpEndNotifier {
        public static void notifyOtpEnd(int status, String otp) {
            // Only the status is logged, not the OTP value.
            AppLogger.LOG.forTag(getTag()).msg(10266).arg(AstStatus.find(status)).msg(10267).log();
            try {
                listener.onGenerateOtpEnd(AstStatus.find(status), otp);
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10268).error(e).msg(10269).log();
                alert(UncheckedExceptionPoint.UNCHECKED_EXCEPTION_ON_GENERATE_OTP_END.getCode());
            }
        }
    }

    public static class SecureSequenceEndNotifier {
        public static void notifySecureSequenceEnd(int status, byte[] secureSequence) {
            // Only the status is logged; the byte array is handed to the listener as it is.
            AppLogger.LOG.forTag(getTag()).msg(10270).arg(AstStatus.find(status)).msg(10271).log();
            try {
                listener.onGenerateSecureSequenceEnd(AstStatus.find(status), secureSequence);
            } catch (Throwable e) {
               AppLogger.LOG.forTag(getTag()).msg(10272).error(e).msg(10273).log();
                alert(UncheckedExceptionPoint.UNCHECKED_EXCEPTION_ON_GENERATE_SECURE_SEQUENCE_END.getCode());
            }
        }
    }

    public static class ReSynchronizationDataEndNotifier {
        public static void notifyReSynchronizationDataEnd(int status, String reSynchronizationData, int attemptsLeft) {
            // The resynchronization data and attemptsLeft are left out of the log.
            AppLogger.LOG.forTag(getTag()).msg(10274).arg(AstStatus.find(status)).msg(10275).log();
            try {
                listener.onGetReSynchronizationDataEnd(AstStatus.find(status), reSynchronizationData, attemptsLeft);
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10276).error(e).msg(10277).log();
                alert(UncheckedExceptionPoint.UNCHECKED_EXCEPTION_ON_GET_RE_SYNCHRONIZATION_DATA_END.getCode());
            }
        }
    }

    public Object[][] getNotifierClasses() {
       // Entries follow the order of these add calls, the same order dispatchPendingCallbacks
       // uses.
       ArrayList<Object[]> classes = new ArrayList<Object[]>();
       classes.add(NativeLibLoader.describeNativeMethods(ProvidePinBeginNotifier.class));
       classes.add(NativeLibLoader.describeNativeMethods(ProvidePinEndNotifier.class));
       classes.add(NativeLibLoader.describeNativeMethods(OtpEndNotifier.class));
       classes.add(NativeLibLoader.describeNativeMethods(SecureSequenceEndNotifier.class));
       classes.add(NativeLibLoader.describeNativeMethods(ReSynchronizationDataEndNotifier.class));

       // Sized to the list, so toArray copies into this array and returns it.
       Object[][] result = new Object[classes.size()][];
       classes.toArray(result);
       return result;
   }
}
