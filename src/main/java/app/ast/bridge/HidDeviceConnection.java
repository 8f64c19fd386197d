/*
 * Manages a Bluetooth HID link to one paired hardware device: it sets up the channel, transport
 * and broadcast receivers when first needed, connects to a bonded device found by its exact name,
 * runs a handshake that yields a SecureSession, and then sends encrypted, framed commands and
 * reads their replies. Calls that touch the device (connect, exchange, discoverDevices, and the
 * close step of disconnect) run one at a time under the fair commandLock. Broadcast receivers run
 * on other threads; they wake waiting threads through conditions, update state and collect found
 * device names. connect or discoverDevices must run first, moving the state out of UNINITIALIZED,
 * and disconnect returns it there and unregisters the receivers. Failures never throw to the
 * caller; they are reported through SdkInterface and end as null or RESULT_ERROR.
 */
package app.ast.bridge;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.selrira.midapp.ast.api.enums.AstDeviceType;
import com.selrira.midapp.ast.sdk.sdkapi.SdkException;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class HidDeviceConnection {

   public static final boolean DEBUG = false;

   public static final String TAG = AppLogger.tagFor(HidDeviceConnection.class);

    /** A {@link Condition} reported from the BT state receiver. */
    public static ReentrantLock disconnectedLock = new ReentrantLock();
    /**
     * Signaled by discoveryReceiver when the adapter reports STATE_OFF; being static, the lock and
     * condition are shared by every instance of this class.
     */
    public static Condition disconnectedCondition = disconnectedLock.newCondition();

    /** A {@link Condition} reported from the BT state receiver. */
    public static ReentrantLock connectedLock = new ReentrantLock();
    /**
     * Signaled by discoveryReceiver when the adapter reports STATE_ON; static like the
     * disconnected pair above.
     */
    public static Condition connectedCondition = connectedLock.newCondition();


    public BlockingQueue<byte[]> responseQueue = new LinkedBlockingQueue<>();

    /**
     * Names of bonded devices seen during the current scan, added by deviceReceiver on
     * ACTION_FOUND and cleared on ACTION_DISCOVERY_STARTED; being a set, two devices with the same
     * name count once.
     */
    public Set<String> foundDeviceNames = new HashSet<>();

   /**
    * Passed to BtAdapterController.configure during initialize.
    */
   public AstManager context;

   /**
    * Reference to the bluetooth adapter. It is used to retrieve the
    * list of all paired devices and to run device discovery.
    */
   public static BluetoothAdapter adapter;

   /**
    * Interface to read or write data on a bluetooth device.
    */
   public HidChannel channel;

   /**
    * The object that manages the underlying transport.
    */
   public BtAdapterController transport;

   /**
    * The state of this connection.
    */
   public ConnectionState state;

   /**
    * The secure session used during this bluetooth connection.
    */
   public SecureSession session;

   /** A {@link Condition} reported from the BT state receiver. */
    public final ReentrantLock stateLock = new ReentrantLock();
    /**
     * Signaled when discovery starts and by disconnect.
     */
    public final Condition stateCondition = stateLock.newCondition();
    public final ReentrantLock discoveryLock = new ReentrantLock();
    /**
     * Awaited by discoverDevices (up to 60 s) and cancelActiveDiscovery (up to 5 s); signaled on
     * ACTION_DISCOVERY_FINISHED and by disconnect, and signal wakes at most one waiter.
     */
    public final Condition discoveryCondition = discoveryLock.newCondition();

    /** Used to serialize exchange(), connect(), disconnect() and discoverDevices(). */
    public final ReentrantLock commandLock = new ReentrantLock(true);

   public static final int MAX_ATTEMPTS = 15;
   public static final int RESULT_SUCCESS = 0;
   public static final int RESULT_ERROR = -1;
   /**
    * Used for every channel read, ack check and info request, and as the unit that readResponse
    * multiplies by a device status.
    */
   public static final int COMMAND_TIMEOUT_MS = 10000;
   /**
    * Used only by checkBattery.
    */
   public static final int SHORT_TIMEOUT_MS = 3000;

   // timeout 60 seconds
   private static final int DISCOVER_DEVICE_TIMEOUT_SECS = 60;

   // timeout 5 seconds
   private static final int CANCEL_DISCOVERY_TIMEOUT_SECS = 5;

   /**
    * The sdk interface. This class allows us to inform the apps about
    * errors.
    */
   public SdkInterface sdk;

    /**
     * Only creates the SdkInterface; no Bluetooth work happens until connect or discoverDevices
     * calls initialize.
     */
    public HidDeviceConnection(AstManager context) {
      this.sdk = new SdkInterface();
      this.context = context;
      setState(ConnectionState.UNINITIALIZED);
   }

   /**
    * Sets the state regardless of current state or previous state.
    * 
    * @param newState
    *           the new state to set
    */
   private synchronized void setState(ConnectionState newState) {
      // Logs the old and new state before overwriting it.
      AppLogger.LOG.debug(TAG).message(10464).value(this.state).message(10465).value(newState).log();
      this.state = newState;
   }

   /**
    * Initialize this device connection.
    * 
    * @throws SdkException
    */
   private void initialize() throws SdkException {
      // The channel is created before the receivers are registered and the adapter is fetched;
      // adapter is static, so the most recent initialize of any instance sets it, and the state
      // becomes UNCONNECTED only after every step succeeds.
      final AlertKey deviceKind = getDeviceKind();
      this.channel = new HidChannel(deviceKind, this);

        registerReceivers();
      this.transport = BtAdapterController.configure(this.context, deviceKind);
      adapter = this.transport.initAdapter();
      setState(ConnectionState.UNCONNECTED);
   }

   /**
    * Resets the device to clean state.
    */
   public void disconnect() {
      // Receivers are registered only by initialize, so returning early here keeps them from being
      // unregistered twice.
      if (this.state == ConnectionState.UNINITIALIZED) {
         // We're already disconnected, nothing more to do
         AppLogger.LOG.debug(TAG).message(10468).log();
         return;
      }

      // Both conditions are signaled before commandLock is taken: discoverDevices and
      // cancelActiveDiscovery wait on discoveryCondition while still holding commandLock, so
      // without this wake-up the lock call below could block for up to 60 seconds.
      try {
         this.stateLock.lock();
         this.stateCondition.signal();
      } finally {
         this.stateLock.unlock();
      }
        try {
            this.discoveryLock.lock();
            this.discoveryCondition.signal();
        } finally {
            this.discoveryLock.unlock();
        }
      try {
         // The channel is closed under commandLock, so no exchange is halfway through a write or
         // read when it goes away.
         this.commandLock.lock();
         this.channel.close();
         this.transport.start();
      } finally {
         this.commandLock.unlock();
      }
      // The state goes back to UNINITIALIZED, so the next connect or discoverDevices runs
      // initialize again and registers fresh receivers.
      setState(ConnectionState.UNINITIALIZED);
      unregisterReceivers();
   }

   /**
    * @return The device name of the Bluetooth device, or null if an error
    *         occurred.
    */
   public byte[] getDeviceName() {
      // Returns null without touching the device when the transport is not active.
      if (this.transport.isActive() == false) {
         return null;
      }

      // A new reader is built for each call, with the full command timeout; on SdkException the
      // error detail goes to the SDK alert and the caller gets null.
      final DeviceInfoReader reader = new DeviceInfoReader(getDeviceKind(),
            this.channel, COMMAND_TIMEOUT_MS);
      byte[] deviceName = null;
      try {
         deviceName = reader
               .getInformation(DeviceInfoReader.InfoType.DeviceName);
      } catch (SdkException e) {
         AppLogger.LOG.debug(TAG).message(10475).arg(e.errorCode).message(10476).arg(e.detail).log();
         this.sdk.setBtDeviceAlert(e.detail);
         return null;
      }

      // The name is returned as raw bytes, without the null terminator that the other getters
      // append.
      AppLogger.LOG.debug(TAG).message(10477).arg(ByteUtils.hexDumpOrEmpty(deviceName)).log();

      return deviceName;
   }

   /**
    * Follows the same pattern as getDeviceName, but the returned bytes get a null terminator
    * appended through ByteUtils.
    */
   public byte[] getBluetoothVersion() {
      if (this.transport.isActive() == false) {
         return null;
      }

      final DeviceInfoReader reader = new DeviceInfoReader(getDeviceKind(),
            this.channel, COMMAND_TIMEOUT_MS);
      byte[] deviceName = null;
      try {
         deviceName = reader
               .getInformation(DeviceInfoReader.InfoType.BluetoothVersion);
      } catch (SdkException e) {
         AppLogger.LOG.debug(TAG).message(10483).arg(e.errorCode).message(10484).arg(e.detail).log();
         this.sdk.setBtDeviceAlert(e.detail);
         return null;
      }
      
       return ByteUtils.appendNullTerminator(deviceName);
   }

   /**
    * Same read-and-report pattern, for the firmware version; the result is null-terminated.
    */
   public byte[] getFirmwareVersion() {
      if (this.transport.isActive() == false) {
         return null;
      }

      final DeviceInfoReader reader = new DeviceInfoReader(getDeviceKind(),
            this.channel, COMMAND_TIMEOUT_MS);
      byte[] deviceName = null;
      try {
         deviceName = reader
               .getInformation(DeviceInfoReader.InfoType.FirmwareVersion);
      } catch (SdkException e) {
         AppLogger.LOG.debug(TAG).message(10481).arg(e.errorCode).message(10482).arg(e.detail).log();
         this.sdk.setBtDeviceAlert(e.detail);
         return null;
      }
      
       return ByteUtils.appendNullTerminator(deviceName);
   }

   /**
    * Same read-and-report pattern, for the serial number; the raw bytes are logged as hex before
    * the terminator is added.
    */
   public byte[] getSerialNumber() {
      if (this.transport.isActive() == false) {
         return null;
      }

      final DeviceInfoReader reader = new DeviceInfoReader(getDeviceKind(),
            this.channel, COMMAND_TIMEOUT_MS);
      byte[] deviceName = null;
      try {
         deviceName = reader
               .getInformation(DeviceInfoReader.InfoType.SerialNumber);
      } catch (SdkException e) {
         AppLogger.LOG.debug(TAG).message(10478).arg(e.errorCode).message(10479).arg(e.detail).log();
         this.sdk.setBtDeviceAlert(e.detail);
         return null;
      }

      AppLogger.LOG.debug(TAG).message(10480).arg(ByteUtils.hexDumpOrEmpty(deviceName)).log();
       return ByteUtils.appendNullTerminator(deviceName);
   }

   /**
    * Returns RESULT_SUCCESS or RESULT_ERROR; failures are also sent to the SDK as a device alert.
    */
   public int sendString(String str) {
      AppLogger.LOG.debug(TAG).message(10469).arg(str).log();
      if (this.transport.isActive() == false) {
         return RESULT_ERROR;
      }

      // A null string is sent as an empty payload with length 0.
      byte[] data = new byte[0];
      byte dataLen = 0x00;
      if (str != null) {
         try {
            // The charset is named as a string, so the checked UnsupportedEncodingException has to
            // be caught and is reported as DEVICE_ERROR_SET_DEVICE_ENCODING.
            data = str.getBytes("UTF-8");
            dataLen = (byte) data.length;

         } catch (UnsupportedEncodingException e) {
            AppLogger.LOG.debug(TAG).message(10470).value(e).log();
            this.sdk
                  .setBtDeviceAlert(ErrorCode3.DEVICE_ERROR_SET_DEVICE_ENCODING
                        .code());
            return RESULT_ERROR;
         }
      }

      // The frame is two fixed bytes, one length byte, then the UTF-8 bytes; for example "abc"
      // gives 6 bytes: 0xdf, 0x31, 0x03, 'a', 'b', 'c'.
      byte[] pbData = new byte[3+dataLen];
      pbData[0] = (byte) 0xdf;
      pbData[1] = (byte) 0x31;
      pbData[2] = dataLen;

      System.arraycopy(data, 0, pbData, 3, dataLen);

      AppLogger.LOG.debug(TAG).message(10471).arg(new String(data)).message(10472).arg(new String(pbData)).log();

      final DeviceInfoReader reader = new DeviceInfoReader(getDeviceKind(),
            this.channel, COMMAND_TIMEOUT_MS);
      try {
         // The frame is handed to the reader as a parameter write; an SdkException becomes a
         // device alert and RESULT_ERROR.
         reader.writeParameter(pbData);
      } catch (SdkException e) {
         AppLogger.LOG.debug(TAG).message(10473).arg(e.errorCode).message(10474).arg(e.detail).log();
         this.sdk.setBtDeviceAlert(e.detail);
         return RESULT_ERROR;
      }

      return RESULT_SUCCESS;

   }

   /**
    * Checks the battery of the connected device.
    */
   public void checkBattery() {
      // Uses the shorter 3000 ms timeout and ignores the returned data; a failure goes through
      // reportFinalError, which moves the connection to FINAL_STATE, so exchange is refused until
      // the next connect.
      final DeviceInfoReader reader = new DeviceInfoReader(getDeviceKind(),
            this.channel, SHORT_TIMEOUT_MS);
      try {
         reader.getInformation(DeviceInfoReader.InfoType.CheckBattery);
      } catch (SdkException e) {
         AppLogger.LOG.debug(TAG).message(10466).arg(e.errorCode).message(10467).arg(e.detail).log();
         reportFinalError(e.detail);
      }
   }

   /**
    * Returns RESULT_SUCCESS only after the link is open and the handshake has finished; every
    * failure path reports an alert and returns RESULT_ERROR.
    */
   public int connect(String deviceId) {
      AppLogger.LOG.debug(TAG).message(10450).arg(deviceId).log();
      try {
          // Held for the whole method, so initialization, pairing lookup and the handshake cannot
          // interleave with exchange or discovery on another thread.
          this.commandLock.lock();

          // Lazy setup: the first connect (or discoverDevices) after construction or disconnect
          // initializes channel, receivers and adapter.
          if (this.state == ConnectionState.UNINITIALIZED) {
              try {
                  initialize();
              } catch (SdkException e) {
                  AppLogger.LOG.debug(TAG).message(10451).arg(e.errorCode).message(10452).arg(e.detail).log();
                  this.sdk.setBtDeviceAlert(e.detail);
                  return RESULT_ERROR;
              }
          }

          try {
              transport.enableAdapter();
          } catch (SdkException e) {
              AppLogger.LOG.debug(TAG).message(10453).arg(e.errorCode).message(10454).arg(e.detail).log();
              this.sdk.setBtDeviceAlert(e.detail);
              return RESULT_ERROR;
          }
          // Cancels the timer that discoverDevices schedules with scheduleTimeout.
          transport.cancelTimer();



          // Only bonded devices are searched, by exact name; an unpaired or renamed device gives
          // null and ERROR_BT_CONNECT_TO_SOCKET_FAILED.
          final BluetoothDevice device = findBondedDevice(deviceId);
          if (device == null) {
              AppLogger.LOG.debug(TAG).message(10455).value(getDeviceKind()).message(10456).value(ErrorCode3.ERROR_BT_CONNECT_TO_SOCKET_FAILED).log();
              this.sdk.setBtDeviceAlert(ErrorCode3.ERROR_BT_CONNECT_TO_SOCKET_FAILED.code());
              return RESULT_ERROR;
          } else if (this.commandLock.hasQueuedThreads()) {
              AppLogger.LOG.debug(TAG).message(10457).value(getDeviceKind()).message(10458).value(ErrorCode3.ERROR_BT_CONNECT_TO_SOCKET_FAILED).log();
              this.sdk.setBtDeviceAlert(ErrorCode3.ERROR_BT_CONNECT_TO_SOCKET_FAILED.code());
              return RESULT_ERROR;
          }

          // CONNECTING is set before the scan is cancelled, and cancelActiveDiscovery may wait up
          // to 5 seconds for the scan to finish while commandLock is still held.
          setState(ConnectionState.CONNECTING);
          AppLogger.LOG.debug(TAG).message(10459).arg(device.getName()).log();
          // If we're currently scanning for devices, cancel the discovery now.
          cancelActiveDiscovery();

          if (this.channel.connect(device) == false) {
              AppLogger.LOG.debug(TAG).message(10460).value(getDeviceKind()).message(10461).value(ErrorCode3.ERROR_BT_CONNECT_TO_SOCKET_FAILED).log();
              this.sdk.setBtDeviceAlert(ErrorCode3.ERROR_BT_CONNECT_TO_SOCKET_FAILED.code());
              return RESULT_ERROR;
          }

          // The handshake's session is what exchange later uses to encrypt requests and decrypt
          // replies, so CONNECTED is set only once it exists.
          this.session = performHandshake();
          setState(ConnectionState.CONNECTED);
          return RESULT_SUCCESS;
      } catch (SdkException e) {
          setState(ConnectionState.UNCONNECTED);
          AppLogger.LOG.debug(TAG).message(10462).arg(e.errorCode).message(10463).arg(e.detail).log();
          reportFinalError(e.detail);
      } finally {
          this.commandLock.unlock();
      }
      // Reached only after the SdkException branch above.
      return RESULT_ERROR;
   }

    public boolean isConnected() {
        // CONNECTING and FINAL_STATE both count as not connected.
        return state == ConnectionState.CONNECTED;
    }

    /**
    * Sends a command to the device and waits for a response.
    */
   public byte[] exchange(byte[] data) {
       // The state is read once into a local variable so that both checks judge the same value;
       // states other than UNINITIALIZED, UNCONNECTED and FINAL_STATE are let through.
       final ConnectionState currentState = this.state;
       if (currentState == ConnectionState.UNINITIALIZED) {
           AppLogger.LOG.debug(TAG).value(ErrorCode3.ERROR_UNEXPECTED_COMMAND_STATE_UNINITIALIZED).log();
           sdk.setBtDeviceAlert(ErrorCode3.ERROR_UNEXPECTED_COMMAND_STATE_UNINITIALIZED.code());
           return null;
       } else if (currentState == ConnectionState.UNCONNECTED || currentState == ConnectionState.FINAL_STATE) {
           AppLogger.LOG.debug(TAG).value(ErrorCode3.ERROR_UNEXPECTED_COMMAND_STATE_UNCONNECTED).log();
           sdk.setBtDeviceAlert(ErrorCode3.ERROR_UNEXPECTED_COMMAND_STATE_UNCONNECTED.code());
           return null;
       }
       if (data == null) {
           AppLogger.LOG.debug(TAG).value(ErrorCode3.ERROR_BT_TAKE_FROM_MESSAGE_QUEUE_NULL).log();
           sdk.setBtDeviceAlert(ErrorCode3.ERROR_BT_TRANSFER_DATA.code());
           return null;
       }

      // The frame is built and encrypted before commandLock is taken, so an encryption failure is
      // reported without holding up other commands.
      final HidMessage message = new HidMessage(getDeviceKind());
      try {
          message.buildFrame(HidMessageType.HID_MESSAGE_TYPE_ASM, this.session.encrypt(data));
      } catch (RuntimeException e) {
          AppLogger.LOG.debug(TAG).value(ErrorCode3.ERROR_BT_TAKE_FROM_MESSAGE_QUEUE_NULL).log();
          sdk.setBtDeviceAlert(ErrorCode3.ERROR_BT_TRANSFER_DATA.code());
          return null;
      }

      try {
          // The write and the read share one hold of the lock, so each reply is paired with the
          // request that caused it.
          this.commandLock.lock();
          writeMessage(message);
          byte[] response = readResponse();
          // The reassembled packet from readResponse is decrypted with the same session that
          // encrypted the request.
          return this.session.decrypt(response);
      } catch (SdkException e) {
          AppLogger.LOG.debug(TAG).value(ErrorCode3.ERROR_BT_TAKE_FROM_MESSAGE_QUEUE_NULL).log();
          sdk.setBtDeviceAlert(e.detail);

          return null;
      } finally {
          this.commandLock.unlock();
      }
   };

    /**
     * Returns the names of bonded devices seen during the scan, or null if initialization or
     * enabling the adapter fails.
     */
    public Object[] discoverDevices() {
        AppLogger.LOG.debug(TAG).message(10443).value(state).log();
        try {
            this.commandLock.lock();

            if (this.state == ConnectionState.UNINITIALIZED) {
                try {
                    initialize();
                } catch (SdkException e) {
                    AppLogger.LOG.debug(TAG).message(10444).arg(e.errorCode).message(10445).arg(e.detail).log();
                    this.sdk.setBtDeviceAlert(e.detail);
                    return null;
                }
            }

            try {
                transport.enableAdapter();
            } catch (SdkException e) {
                AppLogger.LOG.debug(TAG).message(10446).arg(e.errorCode).message(10447).arg(e.detail).log();
                this.sdk.setBtDeviceAlert(e.detail);
                return null;
            }

            // Schedules the transport timer that a later connect cancels.
            transport.scheduleTimeout();

            // Any running scan is stopped and its finish awaited first, so startDiscovery begins a
            // fresh scan.
            cancelActiveDiscovery();

            adapter.startDiscovery();
            try {
                // Waits up to 60 seconds for the signal sent on ACTION_DISCOVERY_FINISHED or by
                // disconnect; await releases discoveryLock but not commandLock, so other commands
                // stay blocked during the scan, and an interrupt is only logged.
                this.discoveryLock.lock();
                this.discoveryCondition.await(
                        DISCOVER_DEVICE_TIMEOUT_SECS,
                        TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                AppLogger.LOG.debug(TAG).message(10448).value(e).log();
            } finally {
                this.discoveryLock.unlock();
            }

        } finally {
            this.commandLock.unlock();
        }

        // Returns whatever was collected, even when the wait timed out; the array may be empty.
        AppLogger.LOG.debug(TAG).message(10449).arg(foundDeviceNames.size()).log();
        return foundDeviceNames.toArray();
    }

   /**
    * This whitelist both builds the receiver's IntentFilter and screens actions in onReceive; a
    * new set is built on each call.
    */
   private Set<String> adapterActions() {
      final Set<String> actions = new HashSet<>();

      actions.add(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
      actions.add(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
      actions.add(BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED);
      actions.add(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
      actions.add(BluetoothAdapter.ACTION_REQUEST_ENABLE);
      actions.add(BluetoothAdapter.ACTION_SCAN_MODE_CHANGED);
      actions.add(BluetoothAdapter.ACTION_STATE_CHANGED);

      return actions;
   }

   /**
    * Whitelist for deviceReceiver, used in the same two places as adapterActions.
    */
   private Set<String> deviceActions() {
      final Set<String> actions = new HashSet<>();

      actions.add(BluetoothDevice.ACTION_ACL_CONNECTED);
      actions.add(BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED);
      actions.add(BluetoothDevice.ACTION_ACL_DISCONNECTED);
      actions.add(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
      actions.add(BluetoothDevice.ACTION_CLASS_CHANGED);
      actions.add(BluetoothDevice.ACTION_FOUND);
      actions.add(BluetoothDevice.ACTION_NAME_CHANGED);

      return actions;
   }


   public final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
           final String action = intent.getAction();
           AppLogger.LOG.debug(TAG).message(10489).arg(action).log();

           // Actions outside the whitelist are dropped, even though the filter should already have
           // excluded them.
           if (!adapterActions().contains(action)) {
               // Intent is not in whitelist, ignore it.
               return;
           }

           // Wakes discoverDevices or cancelActiveDiscovery, whichever is waiting.
           if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
               try {
                   HidDeviceConnection.this.discoveryLock.lock();
                   HidDeviceConnection.this.discoveryCondition.signal();
               } finally {
                   HidDeviceConnection.this.discoveryLock.unlock();
               }
           } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
               // Each new scan starts with an empty name set, so discoverDevices reports only
               // devices seen during that scan.
               try {
                   HidDeviceConnection.this.stateLock.lock();
                   HidDeviceConnection.this.stateCondition.signal();

                   // clean last found devices
                   foundDeviceNames.clear();
               } finally {
                   HidDeviceConnection.this.stateLock.unlock();
               }
           } else if (BluetoothAdapter.ACTION_LOCAL_NAME_CHANGED
                   .equals(action)) {
           } else if (BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE
                   .equals(action)) {
           } else if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(action)) {
           } else if (BluetoothAdapter.ACTION_SCAN_MODE_CHANGED.equals(action)) {
           } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
               // A missing extra gives BluetoothAdapter.ERROR, which matches no case and is
               // ignored.
               final int btState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);

               switch (btState) {
                   case BluetoothAdapter.STATE_ON:
                       AppLogger.LOG.debug(TAG).message(10492).log();
                       try {
                           HidDeviceConnection.connectedLock.lock();
                           HidDeviceConnection.connectedCondition.signal();
                       } finally {
                           HidDeviceConnection.connectedLock.unlock();
                       }
                       break;
                   case BluetoothAdapter.STATE_OFF:
                       AppLogger.LOG.debug(TAG).message(10490).log();
                       // The transport's enable-requested flag is cleared before the disconnected
                       // waiter is woken.
                       HidDeviceConnection.this.transport.setEnableRequested(false);
                       try {
                           HidDeviceConnection.disconnectedLock.lock();
                           HidDeviceConnection.disconnectedCondition.signal();
                       } finally {
                           HidDeviceConnection.disconnectedLock.unlock();
                       }
                       break;
                   // Transitional states are only logged.
                   case BluetoothAdapter.STATE_TURNING_OFF:
                       AppLogger.LOG.debug(TAG).message(10491).log();
                       break;
                   case BluetoothAdapter.STATE_TURNING_ON:
                       AppLogger.LOG.debug(TAG).message(10493).log();
                       break;
               }
           }
       }
   };

   /**
    * FINAL_STATE makes exchange refuse commands until connect sets the state again; the alert
    * carries the device-type key, this connection's kind key and the error key.
    */
   private void reportFinalError(int key) {
       setState(ConnectionState.FINAL_STATE);
       sdk.doAlert(AstDeviceType.MIDENTITY.key, this.getDeviceKind().getKey(), key);
   }

    /**
     * Handles only devices that pass isMidentityDevice; it updates the connection state on ACL
     * disconnect and the found-name set on ACTION_FOUND.
     */
    public final BroadcastReceiver deviceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            AppLogger.LOG.debug(TAG).text(String.format("BtDeviceReceiver action: %s",
                    action)).log();

            if (!deviceActions().contains(action)) {
                // Intent not whitelisted, ignore it.
                return;
            }

            final BluetoothDevice device = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (!isMidentityDevice(device)) {
                // Intent does not have mIDentity device,
                // ignore it.
                return;
            }

            String address;
            String deviceName;
            // Any exception while reading the device's address or name is reported as a general
            // device error and moves the connection to FINAL_STATE.
            try {
                address = device.getAddress();
                deviceName = device.getName();
            } catch (Exception e) {
                reportFinalError(ErrorCode3.DEVICE_ERROR_GENERAL_EXCEPTION.code());
                return;
            }

            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(action)) {
                AppLogger.LOG.debug(TAG).message(10494).log();
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECT_REQUESTED
                    .equals(action)) {
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                AppLogger.LOG.debug(TAG).message(10495).log();
                // A dropped ACL link for a matching device makes exchange refuse commands until
                // connect runs again.
                setState(ConnectionState.UNCONNECTED);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
            } else if (BluetoothDevice.ACTION_CLASS_CHANGED.equals(action)) {
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                // A found device is recorded only if its address matches a bonded device, so
                // unpaired devices never appear in the results.
                final Set<BluetoothDevice> bondedDevices = HidDeviceConnection.adapter.getBondedDevices();
                Iterator iterator = bondedDevices.iterator();
                BluetoothDevice temp;
                while(iterator.hasNext()){
                    temp = (BluetoothDevice) iterator.next();
                    if (temp.getAddress().equals(address)) {
                        // just used to notify UI
                        foundDeviceNames.add(deviceName);
                        AppLogger.LOG.debug(TAG).message(10496).arg(deviceName).log();
                    }
                }

                // Counts the bonded devices whose names pass isMidentityDevice, which is the most
                // the scan can report.
                Set<BluetoothDevice> foundDevices = new HashSet<>();
                for (Iterator<BluetoothDevice> iter = bondedDevices.iterator(); iter.hasNext(); ){
                    final BluetoothDevice bluetoothDevice = iter.next();
                    if(isMidentityDevice(bluetoothDevice)) {
                        foundDevices.add(bluetoothDevice);
                    }

                }
                // Once every matching bonded device has been seen, the scan is cancelled early;
                // for example, with two matching bonded devices the second ACTION_FOUND makes both
                // sizes 2, and the resulting ACTION_DISCOVERY_FINISHED releases discoverDevices.
                // Two bonded devices that share one name give counts of 2 and 1, so that scan runs
                // its full length.
                if (foundDevices.size() == foundDeviceNames.size()) {
                    // already informed UI for every device. Stop discovery.
                    // it is save to just cancel discovery. Either the user has been informed about the devices or
                    // he did not expect a new device to be discovered
                    HidDeviceConnection.adapter.cancelDiscovery();
                }

            } else if (BluetoothDevice.ACTION_NAME_CHANGED.equals(action)) {
            }
        }
    };

    private void cancelActiveDiscovery() {
        // Does nothing when no scan is running.
        if (adapter.isDiscovering()) {
            AppLogger.LOG.debug(TAG).message(10440).log();
            adapter.cancelDiscovery();

            try {
                this.discoveryLock.lock();
                // Waits up to 5 seconds for ACTION_DISCOVERY_FINISHED, then returns either way.
                this.discoveryCondition.await(
                        CANCEL_DISCOVERY_TIMEOUT_SECS,
                        TimeUnit.SECONDS);
                AppLogger.LOG.debug(TAG).message(10441).log();
            } catch (InterruptedException e) {
                AppLogger.LOG.debug(TAG).message(10442).value(e).log();
            } finally {
                this.discoveryLock.unlock();
            }
        }
    }

    /**
     * A device with no name is rejected; the prefix check is case-sensitive.
     */
    public static boolean isMidentityDevice(BluetoothDevice device) {
        String name = device.getName();
        if (name == null) {
            return false;
        }
        return name.startsWith("mIDentity");
    }

    private void registerAdapterReceiver() {
      AppLogger.LOG.debug(TAG).message(10485).log();

      // @formatter:off
      IntentFilter adapterIntents = new IntentFilter();
      // The filter is built from the same whitelist that onReceive checks.
      for (String action : adapterActions()) {
          adapterIntents.addAction(action);
      }
        // Registration goes through ReceiverRegistry.INSTANCE, and the matching unregister passes
        // the same receiver object.
        ReceiverRegistry.INSTANCE.register(this.discoveryReceiver,
              adapterIntents);
      // @formatter:on
   }

   private void unregisterAdapterReceiver() {
      AppLogger.LOG.debug(TAG).message(10486).log();
      ReceiverRegistry.INSTANCE.unregister(this.discoveryReceiver);
   }

   private void registerDeviceReceiver() {
      AppLogger.LOG.debug(TAG).message(10487).log();

      // @formatter:off
       IntentFilter deviceIntents = new IntentFilter();
       for (String action : deviceActions()) {
           deviceIntents.addAction(action);
       }
       // Uses the device whitelist, in the same way as registerAdapterReceiver.
       ReceiverRegistry.INSTANCE.register(this.deviceReceiver,
              deviceIntents);
      // @formatter:on
   }

   private void unregisterDeviceReceiver() {
      AppLogger.LOG.debug(TAG).message(10488).log();
      ReceiverRegistry.INSTANCE.unregister(this.deviceReceiver);
   }

   /**
    * Create and register the broadcast receivers for device discovery, device connected, device
    * disconnected, and adapter state changed.
    */
   private void registerReceivers() {
      // Called only from initialize; both receivers must be registered before the first scan or
      // connection so that their broadcasts are seen.
      registerAdapterReceiver();
      registerDeviceReceiver();
   }

   /**
    * Unregister any registered broadcast receivers.
    */
   private void unregisterReceivers() {
      // Called only from disconnect.
      unregisterAdapterReceiver();
      unregisterDeviceReceiver();
   }

   /**
    * @param deviceId
    *        the full device name
    * @return The paired Bluetooth device with the given name, or null if
    *         there is none.
    */
   private BluetoothDevice findBondedDevice(String deviceId) {
      // Returns the first bonded device, in the set's iteration order, whose name equals deviceId
      // exactly.
      final Set<BluetoothDevice> paired = adapter.getBondedDevices();

       for (final BluetoothDevice device : paired) {
           if (deviceId.equals(device.getName())) {
               return device;
           }
       }

      return null;
   }

    private byte[] readResponse() throws SdkException {
        // Starts at 10 seconds; a status frame replaces it for every later read in this call.
        int timeOut = COMMAND_TIMEOUT_MS;
        HidMessage message;

        do {
            int size = 0;
            message = new HidMessage(getDeviceKind());
            // Reads and acknowledges chunks and feeds them into the message until it holds a
            // complete frame.
            while (message.isAwaitingData()) {
                final byte[] bytes = this.channel.readAndAck(timeOut);

                message.feed(bytes);

                size += bytes.length;
                AppLogger.LOG.debug(TAG).message(10435).arg(bytes.length).message(10436).arg(size).log();
            }

            AppLogger.LOG.debug(TAG).message(10437).value(message.hasStatus()).log();

            if (message.hasStatus()) {
                // the device asks for a longer wait before the next read
                AppLogger.LOG.debug(TAG).message(10438).arg(message.getStatus().intValue()).message(10439).log();
                // For example, a status of 3 makes the next frame's reads wait up to 30000 ms; the
                // outer loop keeps starting fresh messages until a frame arrives without a status.
                timeOut = message.getStatus().intValue() * COMMAND_TIMEOUT_MS;
            }
        } while (message.hasStatus());

        // Only the last frame's packet is returned; the status frames before it are discarded.
        return message.takePacket();
    }

   /**
    * Performs the handshake with the device, establishing a secure session.
    * 
    * @throws SdkException
    */
   private SecureSession performHandshake() throws SdkException {
      // The challenge request goes out as a vendor-request frame; the device answers with two
      // reports, read one after the other below.
      final byte[] guid = SecureSession.newChallengeRequest();
      final HidMessage requestChallenge = new HidMessage(getDeviceKind());
      requestChallenge.buildFrame(HidMessageType.HID_MESSAGE_TYPE_VENDOR_REQUEST, guid);
      writeMessage(requestChallenge);

      final byte[] challenge = this.channel.readAndAck(COMMAND_TIMEOUT_MS);
      AppLogger.LOG.debug(TAG).message(10433).arg(ByteUtils.toHexString(challenge, 16)).log();

      // The second report must carry the expected header; otherwise the handshake fails with
      // BT_GETCHALLENGE_COMMAND_FAILED.
      final byte[] result = this.channel.readAndAck(COMMAND_TIMEOUT_MS);

      if (!HidMessage.matchesHeader(result)) {
         throw new SdkException(getDeviceKind(),
               ErrorCode3.BT_GETCHALLENGE_COMMAND_FAILED.value);
      }

      AppLogger.LOG.debug(TAG).message(10434).log();

      // The session is built from the first 16 bytes of the challenge; Arrays.copyOf pads a
      // shorter challenge with zero bytes.
      return new SecureSession(this.getDeviceKind(), Arrays.copyOf(challenge, 16));
   }

   private void writeMessage(HidMessage message) throws SdkException {
      byte[] request = null;
      // Each chunk must be acknowledged before the next one is sent; an SdkException from write or
      // verifyAck stops the remaining chunks and reaches the caller.
      while ((request = message.pollChunk()) != null) {
         this.channel.write(request);
         this.channel.verifyAck(
               COMMAND_TIMEOUT_MS);
      }
   }

   public AlertKey getDeviceKind() {
      // Always HARDWARE_DEVICE; the value sets the kind for channels, messages, readers,
      // exceptions and alerts.
      return AlertKey.HARDWARE_DEVICE;
   }
}
