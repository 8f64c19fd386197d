/*
 * Routes native-side device calls to the `HidDeviceConnection` held in a static field. Each nested
 * class wraps one delegate method. If the call throws anything, the wrapper logs it under its own
 * message id and raises `alert` with its own unchecked-exception code. It then returns a fallback:
 * null, `NO_CONNECTION`, false, or nothing. `collectNativeDescriptors` turns the wrapper classes
 * into `{class, method name, signature}` rows for native registration. A `DeviceGateway` must be
 * constructed before the wrappers run; otherwise every call fails on the null delegate and ends in
 * its catch block. `initialize` runs the wrappers once in sequence when `nb_15` reports
 * `NO_CONNECTION`.
 */
package app.ast.bridge;

import static app.ast.bridge.AppLogger.LOG;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_DO_BATTERY_MEASUREMENT;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_DO_SET_DEVICE_NAME;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_BT_FW_VERSION;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_DEVICE_NAME;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_FW_VERSION;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_GET_SERIAL_NUMBER;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_IS_BT_DEVICE_CONNECTED;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_SEND_ASM_DATA_TO_DEVICE;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_SHUTDOWN;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_START_CONNECT_HW_DEVICE;
import static app.ast.bridge.UncheckedExceptionCode.UNCHECKED_EXCEPTION_START_DETECT_HW_DEVICES;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.util.ArrayList;

/**
 * Bridges vom natives Framework auf bluetooth Stack des Betriebssystems.
 */
public class DeviceGateway {

  /**
   * Tag used by every wrapper's log entry through `getTag`.
   */
  public static final String TAG = AppLogger.tagFor(DeviceGateway.class);
  /**
   * Shared by all wrappers and replaced by each construction, so the most recently passed
   * connection wins.
   */
  public static HidDeviceConnection delegate;
  /** Returned when connecting to a device fails. */
  public final static int NO_CONNECTION = -1;

  public DeviceGateway(HidDeviceConnection delegate) {
    DeviceGateway.delegate = delegate;
  }

  public static String getTag() {
    return TAG;
  }

  /**
   * Runs every bridge call once, each with the previous result,
   * but only when nb_15 reports {@link #NO_CONNECTION}.
   */
  public static void initialize() {
      SdkInterface notifier = new SdkInterface();

      // Returns at once unless the result equals `NO_CONNECTION` (-1).
      if (notifier.nb_15() != NO_CONNECTION) {
          return;
      }

      notifier.nb_12(0L);

      // One array slot is reused: each step stores its result in `results[0]` and the next step
      // reads it from there.
      Object[] results = HwDeviceDetector.startDetectHwDevices();

      results[0] = HwDeviceConnector.startConnectHw((String) results[0]);

      results[0] = DeviceNameReader.getDeviceName();

      results[0] = FwVersionReader.getFwVersion();

      results[0] = BtFwVersionReader.getBtFwVersion();

      results[0] = SerialNumberReader.getSerialNumber();

      results[0] = AsmSender.sendAsmData((byte[]) results[0]);

      DeviceShutdown.shutdown();

      results[0] = ConnectionChecker.isBtDeviceConnected();

      BatteryMeasurer.measureBattery();

      DeviceNameSetter.setDeviceName((String) results[0]);
    }

  /**
   * Collects a descriptor {class, method name, JNI signature} for the method
   * of each bridge class.
   */
  public Object[][] collectNativeDescriptors() {
    ArrayList<Object[]> nativeMethodDescriptors = new ArrayList<Object[]>();
    // `describeNativeMethods` reports the last non-synthetic declared method, and each wrapper
    // declares exactly one. For example, `HwDeviceConnector` yields `{HwDeviceConnector.class,
    // "startConnectHw", "(Ljava/lang/String;)I"}`.
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.HwDeviceDetector.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.HwDeviceConnector.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.DeviceNameReader.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.FwVersionReader.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.BtFwVersionReader.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.SerialNumberReader.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.AsmSender.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.DeviceShutdown.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.ConnectionChecker.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.BatteryMeasurer.class));
    nativeMethodDescriptors.add(NativeLibLoader.describeNativeMethods(DeviceGateway.DeviceNameSetter.class));

    // Presized to the 11 rows added above, so `toArray` fills this array rather than allocating a
    // new one.
    Object[][] nativeMethods = new Object[nativeMethodDescriptors.size()][];
    nativeMethodDescriptors.toArray(nativeMethods);
    return nativeMethods;
  }

  /**
   * Builds a fresh `SdkInterface` per alert. It always reports under the `MIDENTITY` device type
   * and the `JNI_BT_DEVICE` alert key, varying only the code.
   */
  public static void alert(int exception) {
    SdkInterface notifySDK = new SdkInterface();
    notifySDK.doAlert(
    AstDeviceType.MIDENTITY.key,
    AlertKey.JNI_BT_DEVICE.getKey(), 
    exception);
  }

  public static class HwDeviceDetector {

    public static Object[] startDetectHwDevices() {
      try{
        // Catching `Throwable` also covers errors, not just exceptions, so no failure propagates
        // back to the caller of the bridge.
        return delegate.discoverDevices();
      } catch(Throwable th){
        LOG.tag(getTag()).message(10422).exception(th).log();
        alert(UNCHECKED_EXCEPTION_START_DETECT_HW_DEVICES.getCode());
        return null;
      }
    }
  }

  public static class HwDeviceConnector {

    public static int startConnectHw(String deviceAddress) {
      try{
        return delegate.connect(deviceAddress);
      } catch (Throwable th){
        LOG.tag(getTag()).message(10423).exception(th).log();
        alert(UNCHECKED_EXCEPTION_START_CONNECT_HW_DEVICE.getCode());
        // Failure is reported to the caller as -1, the same value `initialize` tests for.
        return DeviceGateway.NO_CONNECTION;
      }
    }
  }

  public static class DeviceNameReader {

    public static byte[] getDeviceName() {
      try{
        // A null return from this and the other byte-array readers means the delegate threw.
        return delegate.getDeviceName();
      } catch (Throwable th){
        LOG.tag(getTag()).message(10424).exception(th).log();
        alert(UNCHECKED_EXCEPTION_GET_DEVICE_NAME.getCode());
        return null;
      }
    }
  }

  public static class FwVersionReader {

    public static byte[] getFwVersion() {
      try{
        return delegate.getFirmwareVersion();
      } catch (Throwable th){
        LOG.tag(getTag()).message(10425).exception(th).log();
        alert(UNCHECKED_EXCEPTION_GET_FW_VERSION.getCode());
        return null;
      }
    }
  }

  public static class BtFwVersionReader {

    public static byte[] getBtFwVersion() {
      try{
        return delegate.getBluetoothVersion();
      } catch (Throwable th){
        LOG.tag(getTag()).message(10426).exception(th).log();
        alert(UNCHECKED_EXCEPTION_GET_BT_FW_VERSION.getCode());
        return null;
      }
    }
  }

  public static class SerialNumberReader {

    public static byte[] getSerialNumber() {
      try{
        return delegate.getSerialNumber();
      } catch (Throwable th){
        LOG.tag(getTag()).message(10427).exception(th).log();
        alert(UNCHECKED_EXCEPTION_GET_SERIAL_NUMBER.getCode());
        return null;
      }
    }
  }

  public static class AsmSender {
    public static byte[] sendAsmData(byte[] data) {
      try{
        // Sends `data` through the delegate's exchange and returns its reply bytes, or null if the
        // exchange threw.
        return delegate.exchange(data);
      } catch (Throwable th){
        LOG.tag(getTag()).message(10428).exception(th).log();
        alert(UNCHECKED_EXCEPTION_SEND_ASM_DATA_TO_DEVICE.getCode());
        return null;
      }
    }
  }

  public static class DeviceShutdown {
    /**
     * Failure here is visible only through the log and the alert, since nothing is returned.
     */
    public static void shutdown() {
      try{
        delegate.disconnect();
      } catch (Throwable th){
        LOG.tag(getTag()).message(10429).exception(th).log();
        alert(UNCHECKED_EXCEPTION_SHUTDOWN.getCode());
      }
    }
  }

  public static class ConnectionChecker {
    public static boolean isBtDeviceConnected() {
      try{
        return delegate.isConnected();
      } catch (Throwable th){
        LOG.tag(getTag()).message(10430).exception(th).log();
        alert(UNCHECKED_EXCEPTION_IS_BT_DEVICE_CONNECTED.getCode());
        // A failed check returns false, which the caller cannot tell apart from a device that is
        // not connected.
        return false;
      }
    }
  }

  public static class BatteryMeasurer {
    public static void measureBattery() {
      try{
        // No measurement value is returned; only a failure produces the log entry and alert.
        delegate.checkBattery();
      } catch (Throwable th){
        LOG.tag(getTag()).message(10431).exception(th).log();
        alert(UNCHECKED_EXCEPTION_DO_BATTERY_MEASUREMENT.getCode());
      }
    }
  }

  public static class DeviceNameSetter {
    public static void setDeviceName(String name) {
      try {
        // `name` is forwarded unchanged to the delegate's string sender.
        delegate.sendString(name);
      } catch (Throwable th){
        LOG.tag(getTag()).message(10432).exception(th).log();
        alert(UNCHECKED_EXCEPTION_DO_SET_DEVICE_NAME.getCode());
      }
    }
  }
}
