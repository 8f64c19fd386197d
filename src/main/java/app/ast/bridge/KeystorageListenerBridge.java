/*
 * Relays keystorage events to the application's AstKeystorageListener, which sits in a static
 * field. Every instance and every notifier therefore shares the listener passed most recently to a
 * constructor. Each nested notifier logs the event, converts the int status with AstStatus.find
 * and calls the listener. Any Throwable from the listener is turned into an alert through
 * sendAlert. dispatchPendingCallbacks drives all five notifiers in turn, and getNotifierClasses
 * lists the same five classes for NativeLibLoader.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.AstKeystorageListener;
import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;

/**
 * KeystorageListenerBridge passes keystorage results to the registered application listener,
 * which is kept in the static member <code>listener</code>. Exceptions thrown by the listener
 * are reported as alerts.
 */
public class KeystorageListenerBridge {
    public static AstKeystorageListener listener;
    public static final String logTag = AppLogger.tagFor(KeystorageListenerBridge.class);

    public KeystorageListenerBridge(AstKeystorageListener listener) {
        // Writes the static field, which replaces the listener for every existing instance as
        // well.
        this.listener = listener;
    }

    public static void alert(int errorCode) {
        sendAlert(errorCode);
    }

    public static void sendAlert(int errorCode) {
        int source = AlertKey.JNI_KEYSTORAGE_LISTENER.getKey();
        // Alerts are always raised for the virtual device type, with the keystorage-listener alert
        // key as source and the given code as the error.
        new SdkInterface().doAlert(AstDeviceType.VIRTUALDEVICE.key,source, errorCode);
    }

    public static String getTag() { return logTag; }

    public static void dispatchPendingCallbacks() {
        SdkInterface si = new SdkInterface();
        // Returns at once unless nb_15 reports -1.
        if (si.nb_15() != -1) return;

        String[] data = si.nb_12(0L);

        // Fires every notifier once, in this fixed order, and all of them read from the single
        // array returned by nb_12.
        PasswordNotSetNotifier.notifyPasswordNotSet();
        OpenKeystorageEndNotifier.notifyOpenKeystorageEnd((Integer) (Object) data[0], (Integer) (Object) data[1], (Integer) (Object) data[2]);
        SetPasswordEndNotifier.notifySetPasswordEnd((Integer) (Object) data[0]);
        ChangePasswordEndNotifier.notifyChangePasswordEnd((Integer) (Object) data[0], (Integer) (Object) data[1], (Integer) (Object) data[2]);
        ResetPasswordEndNotifier.notifyResetPasswordEnd((Integer) (Object) data[0]);
    }

    public static class PasswordNotSetNotifier {
        public static void notifyPasswordNotSet() {
            AppLogger.LOG.forTag(getTag()).msg(10290).log();
            try {
                // With no listener registered, this call throws NullPointerException, which is
                // caught and alerted like any other listener failure.
                listener.onPasswordIsNotSet();
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10291).error(e).msg(10292).log();
                alert(KeystorageListenerError.UNCHECKED_EXCEPTION_ON_PASSWORD_IS_NOT_SET.getCode());
            }
        }
    }

    public static class OpenKeystorageEndNotifier {
        public static void notifyOpenKeystorageEnd(int status, int maxLength, int failedVerification) {
            AppLogger.LOG.forTag(getTag()).msg(10293).arg(AstStatus.find(status)).msg(10294).num(maxLength).msg(10295).num(failedVerification).msg(10296).log();
            try {
                listener.onOpenKeystorageEnd(AstStatus.find(status), maxLength, failedVerification);
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10297).error(e).msg(10298).log();
                // Each notifier reports its own KeystorageListenerError code, so the alert shows
                // which callback failed.
                alert(KeystorageListenerError.UNCHECKED_EXCEPTION_ON_OPEN_KEYSTORAGE_END.getCode());
            }
        }
    }

    public static class SetPasswordEndNotifier {
        public static void notifySetPasswordEnd(int status) {
            AppLogger.LOG.forTag(getTag()).msg(10299).arg(AstStatus.find(status)).msg(10300).log();
            try {
                listener.onSetPasswordEnd(AstStatus.find(status));
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10301).error(e).msg(10302).log();
                alert(KeystorageListenerError.UNCHECKED_EXCEPTION_ON_SET_PASSWORD_END.getCode());
            }
        }
    }

    public static class ChangePasswordEndNotifier {
        public static void notifyChangePasswordEnd(int status, int maxLength, int failedVerification) {
            AppLogger.LOG.forTag(getTag()).msg(10303).arg(AstStatus.find(status)).msg(10304).num(maxLength).msg(10305).num(failedVerification).msg(10306).log();
            try {
                // Same steps as the open-keystorage notifier: maxLength and failedVerification
                // pass through unchanged and only the status is converted.
                listener.onChangePasswordEnd(AstStatus.find(status), maxLength, failedVerification);
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10307).error(e).msg(10308).log();
                alert(KeystorageListenerError.UNCHECKED_EXCEPTION_ON_CHANGE_PASSWORD_END.getCode());
            }
        }
    }

    public static class ResetPasswordEndNotifier {
        public static void notifyResetPasswordEnd(int status) {
            AppLogger.LOG.forTag(getTag()).msg(10309).arg(AstStatus.find(status)).msg(10310).log();
            try {
                listener.onResetPasswordEnd(AstStatus.find(status));
            } catch (Throwable e) {
                AppLogger.LOG.forTag(getTag()).msg(10311).error(e).msg(10312).log();
                alert(KeystorageListenerError.UNCHECKED_EXCEPTION_ON_RESET_PASSWORD_END.getCode());
            }
        }
    }

    public Object[][] getNotifierClasses() {
        // Indexes 0 to 4 of the result follow the order of the add calls below.
        ArrayList<Object[]> classes = new ArrayList<Object[]>();
        classes.add(NativeLibLoader.describeNativeMethods(PasswordNotSetNotifier.class));
        classes.add(NativeLibLoader.describeNativeMethods(OpenKeystorageEndNotifier.class));
        classes.add(NativeLibLoader.describeNativeMethods(SetPasswordEndNotifier.class));
        classes.add(NativeLibLoader.describeNativeMethods(ChangePasswordEndNotifier.class));
        classes.add(NativeLibLoader.describeNativeMethods(ResetPasswordEndNotifier.class));

        // Sized from the list, so toArray fills this array in place rather than allocating a new
        // one.
        Object[][] result = new Object[classes.size()][];
        classes.toArray(result);
        return result;
    }
}
