/*
 * Manages turning the shared Bluetooth adapter on and back off through the single `instance`. Call
 * `initAdapter` first, because `enableAdapter` uses `adapter` without a null check.
 * `enableAdapter` marks the controller active and cancels any pending timeout. It then turns the
 * adapter on, retrying once, and waits on `HidDeviceConnection`'s connected condition.
 * `scheduleTimeout` arms a one-shot timer that later calls `start`, which marks the controller
 * inactive and, once an enable has been recorded, disables the adapter and waits on the
 * disconnected condition. `stateLock` serialises these transitions and guards `timer`.
 */
package app.ast.bridge;

import static app.ast.bridge.AppLogger.LOG;

import android.bluetooth.BluetoothAdapter;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class BtAdapterController {

  /**
   * Eagerly created shared object; `configure` only updates static settings and hands this same
   * object back.
   */
  public static BtAdapterController instance = new BtAdapterController();
  /**
   * Monitor held by `start`, `enableAdapter`, `cancelTimer` and the timer task. Java monitors are
   * reentrant, so `start` can call `cancelTimer` while already holding it.
   */
  public final Object stateLock = new Object();
  public final String logTag = BtAdapterController.class.getSimpleName();
  /**
   * Set to true by `enableAdapter` only after the adapter reports enabled; `start` disables the
   * adapter only while this is true.
   */
  public boolean enableRequested = false;
  public boolean active = false;
  public int enableRetryDelayMs = 5000;
  public Timer timer;
  public BluetoothAdapter adapter;
  /**
   * Seconds `enableAdapter` waits for the connected signal. Running out is only logged, not
   * treated as failure.
   */
  public int pairTimeoutSeconds = 20;
  public int disableTimeoutSeconds = 10;
  public static AlertKey connectionType = AlertKey.HARDWARE_DEVICE;
  /**
   * Timeout in seconds for `scheduleTimeout`, multiplied by 1000 there, so the default 30
   * schedules the task after 30000 ms.
   */
  public static int discoveryTimeout = 30;

  public static BtAdapterController configure(AstManager manager, AlertKey type) throws SdkException {
    // Replaces the default 30 with the manager's value, shared by every caller because the field
    // is static.
    discoveryTimeout = manager.getBluetoothDisableTimeout();
    connectionType = type;
    return instance;
  }

  public void scheduleTimeout() {

    // Drops any earlier pending timer so that at most one timeout is outstanding.
    cancelTimer();
    // Kept in a final local so the task can later check whether `timer` still refers to its own
    // timer.
    final Timer newTimer = new Timer();
    timer = newTimer;
    TimerTask timerTask = new TimerTask() {
      @Override
      public void run() {
        LOG.message(10385).log();
        // Runs outside `stateLock` here; `start` takes the lock itself.
        start();
        synchronized (stateLock) {
          newTimer.cancel();
          // Clears the field only if no newer timer was installed in the meantime, so a later
          // `scheduleTimeout` is not undone.
          if (timer == newTimer) {
            timer = null;
          }
        }
      }
    };
    LOG.message(10386).value(discoveryTimeout).message(10387).log();
    timer.schedule(timerTask, discoveryTimeout * 1000);
  }

  public void cancelTimer() {

    synchronized (stateLock) {
      if (null != timer) {
        LOG.message(10388).log();
        timer.cancel();
        // Removes the cancelled tasks from the timer's queue before the reference is dropped.
        timer.purge();
        timer = null;
      }
    }
  }

  public void setEnableRequested(boolean requested) {
    LOG.tag(logTag).message(10409).log();
    enableRequested = requested;
  }

  /**
   * Disable the BLE adapter and wait during disableTimeoutSeconds for disconnection.
   * @return False if there is no adapter or the wait timed out, otherwise true.
   */
  private boolean disableAndAwait() {
    if (adapter == null) {
      LOG.message(10408).log();
      return false;
    }
    // The request returns before the adapter is off, hence the wait on the disconnected condition
    // below.
    adapter.disable();
    try {
      // The lock must be held around `await`. It is released in `finally`, including on the
      // timeout return.
      HidDeviceConnection.disconnectedLock.lock();
      LOG.tag(logTag).message(10405).log();
      // `await` returns false when `disableTimeoutSeconds` elapse without a signal, which is
      // reported as a failed disable.
      if (!HidDeviceConnection.disconnectedCondition.await(disableTimeoutSeconds, TimeUnit.SECONDS)) {
        LOG.tag(logTag).message(10406).log();
        return false;
      }
    } catch (InterruptedException e) {
      // An interrupt is only logged; control falls through to `cancelTimer` and the method still
      // reports true.
      LOG.tag(logTag).message(10407).exception(e).log();
    } finally {
      HidDeviceConnection.disconnectedLock.unlock();
    }
    cancelTimer();
    return true;
  }

  public void start() {
    synchronized (stateLock) {
      // The controller counts as inactive from the first step of shutdown, whether or not a
      // disable follows.
      active = false;
      LOG.message(10400).log();
      if(enableRequested) {
        LOG.message(10401).log();
        if (disableAndAwait()) {
          LOG.message(10402).log();
        } else {
          LOG.message(10403).log();
        }
      } else {
        LOG.message(10404).log();
      }
    }
  }

  public void enableAdapter() throws SdkException {
    synchronized (stateLock) {
      active = true;
      cancelTimer();
      LOG.tag(logTag).message(10390).log();
      // An adapter that is already on is left alone and `enableRequested` is not touched.
      if (!adapter.isEnabled()) {

        try {
          LOG.tag(logTag).message(10392).log();
          // On a false result the code sleeps `enableRetryDelayMs` (5000 ms by default) and tries
          // exactly once more.
          boolean result = adapter.enable();
          if (!result) {
            try {
              LOG.tag(logTag).message(10393).log();
              Thread.sleep(enableRetryDelayMs);
            } catch (InterruptedException e) {
              // the second attempt below decides
            } finally {
              // Placed in `finally` so the second attempt runs even if the sleep is interrupted.
              result = adapter.enable();
              if (!result) {
                LOG.tag(logTag).message(10394).log();
                LOG.tag(logTag).text("BT_ENABLE_ADAPTER_FAILED").log();
                throw new SdkException(getConnectionType(), ErrorCode3.BT_ENABLE_ADAPTER_FAILED.code);
              }
            }
          }
          // Waits up to `pairTimeoutSeconds` for the connected signal. The final `isEnabled` check
          // below, not this wait, decides success.
          try{
            HidDeviceConnection.connectedLock.lock();
            LOG.tag(logTag).message(10395).log();
            if (!HidDeviceConnection.connectedCondition.await(pairTimeoutSeconds, TimeUnit.SECONDS)) {
              LOG.tag(logTag).message(10396).log();
            }
          } catch (InterruptedException e) {
            LOG.tag(logTag).message(10397).exception(e).log();
          } finally {
            HidDeviceConnection.connectedLock.unlock();
          }

        } catch (SecurityException se) {
          LOG.tag(logTag).text("BT_DEVICE_PERMISSIONS").exception(se).log();
          throw new SdkException(getConnectionType(), ErrorCode3.BT_DEVICE_PERMISSIONS.code);
        }
        // Rechecked after the wait, because `enable` returning true does not mean the adapter has
        // finished turning on.
        if (adapter.isEnabled()) {
          setEnableRequested(true);
          LOG.tag(logTag).message(10398).log();
        } else {
          LOG.tag(logTag).message(10399).log();
          LOG.tag(logTag).text("BT_ENABLE_ADAPTER_FAILED").log();
          throw new SdkException(getConnectionType(), ErrorCode3.BT_ENABLE_ADAPTER_FAILED.code);
        }
      } else {
        LOG.tag(logTag).message(10391).log();
      }
    }
  }

  public BluetoothAdapter initAdapter() throws SdkException {
    // Returns null on hardware without Bluetooth, which is turned into an `SdkException` below.
    adapter = BluetoothAdapter.getDefaultAdapter();
    if (adapter == null) {
      LOG.tag(logTag).message(10389).log();
      throw new SdkException(getConnectionType(), ErrorCode3.ERROR_BT_NO_BLUETOOTH_ADAPTER_DETECTED.code);
    }
    return adapter;
  }

  /**
   * Read without `stateLock`, so the value may lag a transition still in progress.
   */
  public boolean isActive() {
    return active;
  }

  private AlertKey getConnectionType() {

    return connectionType;
  }
}
