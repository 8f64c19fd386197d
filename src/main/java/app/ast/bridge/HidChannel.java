/*
 * Runs a Bluetooth RFCOMM serial link to a device, using the SPP UUID and a one-byte acknowledge
 * protocol. connect must succeed before any read or write, because it builds the socket and then
 * fetches the streams. Reads go through readWithTimeout, which starts a ReaderThread and sleeps
 * the calling thread until the reader interrupts it or the timeout passes. readAndAck answers each
 * 64-byte block with ACK_BYTE, and verifyAck expects that byte back from the device. Failures
 * become an SdkException that carries errorSource and a BluetoothErrorCode.
 */
package app.ast.bridge;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Bluetooth serial channel with acknowledge handling
 */
public class HidChannel {

    public final String logTag = "HW/" + AppLogger.tagFor(HidChannel.class);

    /**
     * The single byte sent by sendAck and expected by verifyAck.
     */
    public static final int ACK_BYTE = 0x77; // 'w'

    public static final boolean VERBOSE = false;

    // Well known SPP UUID (Serial Port Service ID)
    public static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    /**
     * Total connect attempts. With RETRY_DELAY_MS between them, a failing connect waits up to 4 x
     * 1000 ms on top of the connect calls themselves.
     */
    public final int maxAttempts = 5;
    public static final int RETRY_DELAY_MS = 1000;

    public BluetoothSocket socket;

    public InputStream inputStream;
    public OutputStream outputStream;

    public final AlertKey errorSource;
    /**
     * Its commandLock is only queried here: if any thread is queued on it, connectWithRetry gives
     * up.
     */
    public final HidDeviceConnection connectionGuard;

    public HidChannel(AlertKey source, HidDeviceConnection guard) {
        errorSource = source;
        connectionGuard = guard;
    }

    public static InputStream getStream(HidChannel channel) {
        return channel.inputStream;
    }

    public boolean connect(BluetoothDevice device) throws SdkException {
        if (device == null) {
            return false;
        }

        // An interrupt during a retry sleep is swallowed and the socket field is not assigned; the
        // null check below then decides the result.
        try {
            socket = connectWithRetry(device);
        } catch (InterruptedException ignored) {}
        if (socket == null) {
            return false;
        }

        try {
            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
        } catch (IOException e) {
            AppLogger.LOG.forTag(logTag).str(BluetoothErrorCode.ERROR_BT_CANNOT_GET_IOSTREAM.name()).error(e).log();
            throw new SdkException(errorSource, BluetoothErrorCode.ERROR_BT_CANNOT_GET_IOSTREAM.code);
        }
        return true;
    }

    /**
     * Creates one socket and retries connect() on it up to maxAttempts times. Before each attempt
     * it gives way to waiting commands: if any thread is queued on commandLock, it closes the
     * socket and returns null. Each IOException first closes the channel's current streams and
     * socket field and then sleeps. After the last attempt it closes the new socket instead of
     * sleeping and returns null.
     */
    private BluetoothSocket connectWithRetry(BluetoothDevice device) throws SdkException, InterruptedException {
        int i = 0;

        BluetoothSocket btSocket = createSocket(device);

        do {
            try {
                if (!connectionGuard.commandLock.hasQueuedThreads()) {
                    btSocket.connect();
                    return btSocket; }
                else { closeQuietly(btSocket); return null; }
            } catch (IOException e) {
                String msg = String.format("btSocket.connect() retry (%s), exception (%s)", i, e.getMessage());
                AppLogger.LOG.forTag(logTag).text(msg).log();
                close();
                if (i == maxAttempts - 1) {
                    closeQuietly(btSocket);
                    msg = String.format("btSocket.connect() failed (%s)", e.getMessage());
                    AppLogger.LOG.forTag(logTag).text(msg).log();
                } else {
                    Thread.sleep(RETRY_DELAY_MS);
                }
                i++;
            }
        } while (i < maxAttempts);

        return null; // failed to connect
    }

    public byte[] readAndAck(int timeoutMillis) throws SdkException {
        // Blocks for exactly 64 bytes. The acknowledge is sent only if the read succeeded, since a
        // failed read throws first.
        byte[] buf = readWithTimeout(64, timeoutMillis);
        sendAck();
        return buf;
    }

    public void verifyAck(int timeout) throws SdkException {
        byte[] ack = readWithTimeout(1, timeout);
        // Any single byte other than ACK_BYTE fails the check, as does a timeout or read error
        // thrown by readWithTimeout.
        if (ack.length != 1 || ack[0] != ACK_BYTE) {
            AppLogger.LOG.forTag(logTag).msg(10421).str(ByteUtils.hexDumpOrEmpty(ack)).log();
            throw new SdkException(errorSource, BluetoothErrorCode.ERROR_BT_ACKNOWLEDGE_MISMATCH.getCode());
        }
    }

    public void write(byte[] buf) throws SdkException {
        try {
            AppLogger.LOG.forTag(logTag).msg(10418).num(buf.length).msg(10419).log();
            outputStream.write(buf);
        } catch (IOException e) {
            AppLogger.LOG.forTag(logTag).msg(10420).log();
            throw new SdkException(e, errorSource, BluetoothErrorCode.ERROR_BT_WRITE_IO_EXCEPTION.getCode());
        }
    }

    public void close() {
        // Closes the input stream, then the output stream, then the socket, nulling each one. An
        // IOException stops the sequence and leaves the later fields set.
        try {
            if (inputStream != null) {
                inputStream.close();
                inputStream = null;
            }
            if (outputStream != null) {
                outputStream.close();
                outputStream = null;
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            AppLogger.LOG.forTag(logTag).msg(10412).error(e).log();
        }
    }

    private BluetoothSocket createSocket(BluetoothDevice device) throws SdkException {
        try {
            AppLogger.LOG.forTag(logTag).msg(10411).log();
            Class<?> tmpClass = device.getClass();
            //noinspection JavaReflectionMemberAccess
            Method method = tmpClass.getMethod("createInsecureRfcommSocketToServiceRecord", UUID.class);
            return (BluetoothSocket) method.invoke(device, SPP_UUID);
        } catch (Exception e) {
            AppLogger.LOG.forTag(logTag).str(BluetoothErrorCode.ERROR_BT_CREATE_RFCOMM_SOCKET_FAILED.name()).log();
            throw new SdkException(errorSource, BluetoothErrorCode.ERROR_BT_CREATE_RFCOMM_SOCKET_FAILED.code);
        }
    }

    private static void closeQuietly(BluetoothSocket s) {
        try {
            s.close();
        } catch (IOException ignored) {}
    }

    private void sendAck() throws SdkException {
        try {
            byte[] ack = {ACK_BYTE};
            outputStream.write(ack);
            // Flushing makes the acknowledge byte leave at once instead of waiting in a buffer.
            outputStream.flush();
        } catch (IOException e) {
            throw new SdkException(errorSource, BluetoothErrorCode.ERROR_BT_TRANSFER_DATA.code);
        }
    }

    /**
     * The caller sleeps for the timeout while the reader fills the buffer, and the reader's
     * interrupt ends the sleep. A non-null buffer means the read completed; null means it failed
     * or has not finished.
     * A sleep that runs its full length means timeout.
     */
    private byte[] readWithTimeout(int expectedLength, int timeoutMillis) throws SdkException {
        // Passes the calling thread so the reader can interrupt the sleep below. With a 500 ms
        // timeout and a reader done at 120 ms, the interrupt arrives at 120 ms and the buffer is
        // returned.
        ReaderThread readerThread = new ReaderThread(expectedLength, Thread.currentThread());
        try {
            readerThread.start();
            // the reader interrupts this thread once it has finished
            Thread.sleep(timeoutMillis);
            Thread.yield();
        } catch (InterruptedException ex) {
            // buffer is volatile, so the reader's assignment is visible here once the interrupt
            // arrives.
            if (readerThread.buffer != null) {
                return readerThread.buffer;
            } else {
                //Otherwise the read failed or has not finished
                throw new SdkException(errorSource, BluetoothErrorCode.ERROR_BT_IO_ERROR_DURING_READ.getCode());
            }
        }
        // Set under the reader's monitor, the same one run() holds before it interrupts, so a
        // reader that finishes after the timeout will not interrupt this thread later. The reader
        // itself is not stopped and may stay blocked in read.
        synchronized (readerThread) {
            readerThread.abandoned = true;
        }
        AppLogger.LOG.forTag(logTag).msg(10417).log();

        throw new SdkException(errorSource, BluetoothErrorCode.ERROR_BT_ACKNOWLEDGE_TIMEOUT.getCode());
    }

    /**
     * Inner class so run() can reach this channel's input stream. buffer is set only after a
     * complete read, and parentThread is interrupted unless the read was abandoned on timeout.
     */
    public class ReaderThread extends Thread {
        public volatile byte[] buffer;
        /**
         * Guarded by this thread's monitor and set by the caller on timeout.
         */
        private boolean abandoned;
        public final Thread parentThread;
        public final int expectedLength;

        public ReaderThread(int expectedLength, Thread parentThread) {
            this.parentThread = parentThread;
            this.expectedLength = expectedLength;
            buffer = null;
        }

        @Override
        public void run() {
            try {
                int readCount = 0;
                byte[] data = new byte[expectedLength];
                // read may return fewer bytes than asked for, so the loop keeps reading at an
                // offset into data until expectedLength bytes have arrived.
                while (readCount < expectedLength) {
                    readCount += getStream(HidChannel.this).read(data, readCount, expectedLength - readCount);
                }
                buffer = data;
            } catch (Throwable t) {
                // Any failure leaves buffer null, which the caller reports as a read error.
                AppLogger.LOG.forTag(logTag).msg(10410).error(t).log();
                buffer = null;
            } finally {
                synchronized (this) {
                    if (!abandoned) {
                        parentThread.interrupt();
                    }
                }
            }
        }
    }
}
