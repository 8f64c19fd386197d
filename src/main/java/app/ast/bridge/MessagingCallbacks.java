/*
 * Relays identity operation results to an AstMessagingListener held in a static field that the
 * constructor sets, so the most recently constructed instance's listener receives every callback.
 * Each nested class has a static dispatch that logs, converts the integer result with
 * AstStatus.findOrMiss and calls one listener method. Any Throwable from the listener is logged
 * and turned into an SDK alert carrying that operation's UncheckedIdentityEndCode.
 * dispatchCallbacks drives all five dispatchers from one argument array, and getCallbackMappings
 * lists the same five classes as described by NativeLibLoader.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.AstMessagingListener;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Forwards messaging results to the registered listener. Each nested callback class is
 * described through NativeLibLoader in getCallbackMappings.
 */
public class MessagingCallbacks {

  public static final String TAG = AppLogger.tagFor(MessagingCallbacks.class);

  /**
   * Shared by all instances and all nested callbacks; a dispatch before any constructor call finds
   * it null, and the resulting exception is caught and alerted like any other listener failure.
   */
  public static AstMessagingListener listener;

  public MessagingCallbacks(AstMessagingListener listener) {
    this.listener = listener;
  }

  /**
   * Raises an alert for the virtual device with the given code.
   */
  public static void alert(int proximity) {
    alertDevice(proximity);
  }

  /**
   * Raises an alert for the virtual device through the SDK interface.
   */
  public static void alertDevice(int proximity) {
    // Each alert uses a new SdkInterface and is sent with the virtual device type's key, the
    // JNI_MESSAGING_LISTENER key and proximity as the code.
    SdkInterface sdk = new SdkInterface();

    sdk.doAlert(AstDeviceType.VIRTUALDEVICE.key,
                AlertKey.JNI_MESSAGING_LISTENER.getKey(),
                proximity);
  }

  public static String getTag() {
    return TAG;
  }

  public static class CreateIdentityCallback {
    public static void dispatch(int result, byte[] creator,
                                byte[] pubkey) {
      AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10598).log();

      // The catch covers Throwable, so no listener failure propagates back to the caller of
      // dispatch.
      try {
        listener.onCreateIdentityEnd(AstStatus.findOrMiss(result),
                                     creator, pubkey);
      } catch (Throwable t) {
        AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10599).append(t).message(10600).log();
        alert(UncheckedIdentityEndCode.UNCHECKED_EXCEPTION_ON_CREATE_IDENTITY_END.getCode());
      }
    }
  }

  public static class ExportIdentityCallback {
    public static void dispatch(int result, byte[] pfx) {
      // AstStatus.find only feeds the log line; the listener still receives the findOrMiss result.
      AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10601).append(AstStatus.find(result)).message(10602).log();

      try {
        listener.onExportIdentityEnd(AstStatus.findOrMiss(result), pfx);
      } catch (Throwable t) {
        AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10603).append(t).message(10604).log();
        alert(UncheckedIdentityEndCode.UNCHECKED_EXCEPTION_ON_EXPORT_IDENTITY_END.getCode());
      }
    }
  }

  public static class GetCertificatesCallback {
    public static void dispatch(int result, byte[] cert, byte[] ca1,
                                byte[] ca2) {
      AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10605).log();

      try {
        listener.onGetCertificatesEnd(AstStatus.findOrMiss(result),
                                      cert, ca1, ca2);
      } catch (Throwable t) {
        AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10606).append(t).message(10607).log();
        alert(UncheckedIdentityEndCode.UNCHECKED_EXCEPTION_ON_GET_CERTIFICATES_END.getCode());
      }
    }
  }

  public static class ImportCallback {
    public static void dispatch(int result) {
      AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10608).log();

      try {
        listener.onImportEnd(AstStatus.findOrMiss(result));
      } catch (Throwable t) {
        AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10609).append(t).message(10610).log();
        alert(UncheckedIdentityEndCode.UNCHECKED_EXCEPTION_ON_IMPORT_END.getCode());
      }
    }
  }

  public static class DeleteIdentityCallback {
    public static void dispatch(int result) {
      AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10611).log();

      try {
        listener.onDeleteIdentityEnd(AstStatus.findOrMiss(result));
      } catch (Throwable t) {
        AppLogger.LOG.debug(MessagingCallbacks.getTag()).message(10612).append(t).message(10613).log();
        alert(UncheckedIdentityEndCode.UNCHECKED_EXCEPTION_ON_DELETE_IDENTITY_END.getCode());
      }
    }
  }

  /**
   * Dispatches nothing unless nb_15 returns -1; after that, the array from nb_12 must hold an
   * Integer at index 0 and byte arrays or nulls at indexes 1 to 3, because the dispatchers cast
   * the elements they read.
   */
  public static void dispatchCallbacks() {
    SdkInterface sdk = new SdkInterface();

    if (sdk.nb_15() != -1) {
      return;
    }
    Object[] callbackArgs = sdk.nb_12(0L);

    // All five dispatchers read the same array in turn, taking its first three, two, four, one and
    // one elements.
    CreateIdentityCallback.dispatch((Integer) callbackArgs[0],
                                    (byte[]) callbackArgs[1],
                                    (byte[]) callbackArgs[2]);
    ExportIdentityCallback.dispatch((Integer) callbackArgs[0],
                                    (byte[]) callbackArgs[1]);
    GetCertificatesCallback.dispatch((Integer) callbackArgs[0],
                                     (byte[]) callbackArgs[1],
                                     (byte[]) callbackArgs[2],
                                     (byte[]) callbackArgs[3]);
    ImportCallback.dispatch((Integer) callbackArgs[0]);
    DeleteIdentityCallback.dispatch((Integer) callbackArgs[0]);
  }

  /**
   * Builds one row per nested callback class, in the same order that dispatchCallbacks uses, and
   * copies the rows into an array sized to the list.
   */
  public Object[][] getCallbackMappings() {
    List<Object[]> callbacks = new ArrayList<Object[]>();

    callbacks.add(NativeLibLoader.describeNativeMethods(CreateIdentityCallback.class));
    callbacks.add(NativeLibLoader.describeNativeMethods(ExportIdentityCallback.class));
    callbacks.add(NativeLibLoader.describeNativeMethods(GetCertificatesCallback.class));
    callbacks.add(NativeLibLoader.describeNativeMethods(ImportCallback.class));
    callbacks.add(NativeLibLoader.describeNativeMethods(DeleteIdentityCallback.class));

    Object[][] result = new Object[callbacks.size()][];

    callbacks.toArray(result);

    return result;
  }
}
