package app.ast.bridge;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class represents a hid message, which is to be sent over the hid interface of the device.<br/>
 * The intent is twofold:
 * <ul>
 * <li>(1) create the necessary bytes for a request command.</li>
 * <li>(2) disassemble those values into 64-Byte long packages for actual communication, which are also stored at
 * this object.</li>
 * </ul>
 * The same also works during reading hid message: messages will be reassembled at this object.
 */
public class HidMessage {

    /**
     * Identifier prefix for this class.
     */
    public static final String TAG = "HW/" + AppLogger.classTag(HidMessage.class);

    public static final boolean DEBUG = false;

    /**
     * Number of bytes in a block.
     */
    public static final int BLOCK_SIZE = 64;

    /**
     * Index of the header byte that marks a message carrying a status byte.
     */
    public static final int LENGTH_INDEX = 6;

    /**
     * Index to access the status byte in a message received over HID.
     */
    public static final int STATUS_INDEX = 7;

    public static final List<Byte> headerTemplate = Arrays.asList((byte) 0x00, (byte) 0x0B, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00);

    public static final byte[] commandTemplate = {(byte) 0x55, (byte) 0x53, (byte) 0x42, (byte) 0x43, (byte) 0x50,
            (byte) 0x60, (byte) 0x70, (byte) 0x80, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            (byte) 0x00, (byte) 0x00};

    /**
     * Converts bytes to int.
     *
     * @param bytes in 'bigEndian'.
     * @return converted 'int'
     */
    public static int readInt(final byte[] bytes) {
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8)
                | (bytes[3] & 0xff);
    }

    public static short readShort(final byte[] bytes) {
        return (short) (((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff));
    }

    /**
     * Converts an int to four bytes.
     *
     * @param value input value.
     * @return array of bytes.
     */
    public static byte[] intToBytes(final int value) {
        return new byte[]{(byte) ((value >>> 24) & 0xff), (byte) ((value >>> 16) & 0xff),
                (byte) ((value >>> 8) & 0xff), (byte) (value & 0xff)};
    }

    public static byte[] toByteArray(final List<Byte> list) {
        byte[] array = new byte[list.size()];

        for (int i = 0; i < list.size(); i++) {
            array[i] = list.get(i);
        }

        return array;
    }

    public ArrayList<Byte> outgoing = new ArrayList<>();

    public ArrayList<Byte> incoming = new ArrayList<>();

    /**
     * Reassembled bytes.
     */
    public byte[] packet = null;

    /**
     * Payload length read from the header of the incoming message.
     */
    public int payloadLength = 0;

    /**
     * <code>true</code> after successful header parsing, <code>false</code> initially.
     */
    public boolean isReady = false;

    /**
     * Expected number of bytes of the message, header included, padded to full blocks.
     */
    public int expectedLength;

    /**
     * Holds the success / failure status of this message.
     */
    public int status = 0;

    /**
     * Indicate the availability of 'status' information, 'false' by default.
     */
    public boolean hasStatus = false;

    /**
     * Type of alert to report in failure cases.
     */
    public AlertKey errorModel;

    public final void feed(final byte[] bytes) throws SdkException {

        for (byte b : bytes) {
            incoming.add(b);
        }

        if (incoming.size() < headerTemplate.size()) {
            return;
        }

        if (!isReady) {
            if ((incoming.get(0) != 0x00) || (incoming.get(1) != 0x0B && incoming.get(1) != 0x08)
                    || (incoming.get(2) != 0x00) || (incoming.get(3) != 0x00)
                    || (incoming.get(6) > 0x04) || (incoming.get(8) != 0x00) || (incoming.get(9) != 0x00)
            ) {
                AppLogger.LOG.withTag(TAG).text(ErrorCode3.ERROR_BT_PARSE_RX_BYTES.name()).log();
                throw new SdkException(errorModel, ErrorCode3.ERROR_BT_PARSE_RX_BYTES.getCode());
            }
            payloadLength = readInt(toByteArray(incoming.subList(2, 6)));
            expectedLength = payloadLength + headerTemplate.size();
            while (expectedLength % BLOCK_SIZE != 0) {
                ++expectedLength;
            }

            if (incoming.get(LENGTH_INDEX) == 0x04) {
                // read status
                AppLogger.LOG.withTag(TAG).message(10501).log();
                status = incoming.get(STATUS_INDEX);
                if (status < 0) {
                    status += 256;
                }
                hasStatus = true;
            }
            incoming.subList(0, headerTemplate.size()).clear();
            this.isReady = true;
            AppLogger.LOG.withTag(TAG).message(10502).value(payloadLength).log();
        }
    }

    public final byte[] pollChunk() {
        if (outgoing.isEmpty()) {
            return null;
        } else {
            byte[] newMessageChunk = new byte[BLOCK_SIZE];
            for (int j = 0; j < newMessageChunk.length; j++) {
                newMessageChunk[j] = outgoing.remove(0);
            }
            return newMessageChunk;
        }
    }

    public HidMessage(final AlertKey errorModel) {
        this.errorModel = errorModel;
        this.expectedLength = Integer.MAX_VALUE;
    }

    public final void loadOutgoing(final byte[] packet) {
        outgoing.clear();
        for (byte la : packet) {
            outgoing.add(la);
        }

        while (outgoing.size() % BLOCK_SIZE != 0) {
            outgoing.add((byte) 0x00);
        }
    }

    public final byte[] buildCommand(final UsbRequestType requestType, final VendorRequest vendorRequest, final int payloadLength, final int slotId) {

        byte[] command = Arrays.copyOf(commandTemplate, commandTemplate.length);

        if (payloadLength > 0) {
            command[8] = (byte) (payloadLength);
            command[9] = (byte) (payloadLength >> 8);
            if (requestType == UsbRequestType.SCSI_VR_REQUEST_IN) {
                command[12] = (byte) 0x80;
            }
        }

        command[14] = 0x10;
        command[15] = (byte) requestType.getCode();

        if (vendorRequest != null) {
            command[18] = (byte) vendorRequest.getCode();
        }

        command[19] = (byte) (payloadLength >> 8);
        command[20] = (byte) (payloadLength);

        if (slotId != 0) {
            command[21] = (byte) (slotId >> 8);
            command[22] = (byte) slotId;
        }
        return command;
    }

    public final void buildFrame(final HidMessageType messageType, final byte[] payload) {
        outgoing.clear();

        switch (messageType) {
            case HID_MESSAGE_TYPE_ASM:
                headerTemplate.set(1, (byte) 0x0B);
                break;
            case HID_MESSAGE_TYPE_VENDOR_REQUEST:
                headerTemplate.set(1, (byte) 0x08);
                break;
            default:
                break;
        }

        outgoing.addAll(headerTemplate.subList(0, 2));
        for (byte b : intToBytes(payload.length)) {
            outgoing.add(b);
        }
        outgoing.addAll(headerTemplate.subList(6, 10));
        for (byte pa : payload) {
            outgoing.add(pa);
        }

        while (outgoing.size() % BLOCK_SIZE != 0) {
            outgoing.add((byte) 0x00);
        }
    }

    /**
     * Look for start of a new block.
     *
     * @return <code>true</code> if current input is a block start.
     */
    public static boolean matchesHeader(final byte[] bytes) {
        final byte[] prefix = {(byte) 0x55, (byte) 0x53, (byte) 0x42, (byte) 0x53, (byte) 0x50, (byte) 0x60,
                (byte) 0x70, (byte) 0x80, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00, (byte) 0x00};
        if (bytes.length < prefix.length) {
            return false;
        }
        for (int i = 0; i < prefix.length; ++i) {
            if (bytes[i] != prefix[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Are more message bytes still needed?
     *
     * @return <code>true</code> while the header has not been parsed or more bytes are still expected.
     */
    public final boolean isAwaitingData() {
        return !isReady || ((expectedLength - headerTemplate.size() - incoming.size()) > 0);
    }

    public final byte[] takePacket() {
        while (incoming.size() % BLOCK_SIZE != 0) {
            incoming.add((byte) 0x00);
        }

        packet = new byte[payloadLength];
        for (int i = 0; i < payloadLength; i++) {
            packet[i] = incoming.get(i);
        }
        return packet;
    }

    /**
     * Whether a status byte was received.
     *
     * @return <code>true</code> if status information is available
     */
    public final boolean hasStatus() {
        return hasStatus;
    }

    /**
     * Access the status byte.
     *
     * @return status, or <code>null</code> if none was received
     */
    public final Integer getStatus() {
        return hasStatus() ? status : null;
    }
}
