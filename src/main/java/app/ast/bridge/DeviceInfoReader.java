/*
 * Reads device information and writes parameters over a HID channel by wrapping SCSI-style vendor
 * requests in HidMessage frames. Each outgoing chunk is written and then acknowledged with
 * verifyAck before the next one is sent. A reply is read as a data block followed by a status
 * block. A status that fails HidMessage.matchesHeader triggers a request-sense read and a resend,
 * up to MAX_RETRIES attempts in total. getInformation first asks getParameterLength how many bytes
 * to request, then builds the command for the chosen InfoType and reshapes the raw reply to suit
 * that type.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeviceInfoReader {
    /**
     * Counts attempts, not extra retries: every retry loop sends at most three times before it
     * gives up.
     */
    public static final int MAX_RETRIES = 3;

    public final String logTag = "HW/" + AppLogger.tagFor(DeviceInfoReader.class);

    public enum InfoType { BluetoothVersion, DeviceName, FirmwareVersion, ProductId, SerialNumber, CheckBattery }
    /**
     * Each code is passed as the last argument of buildCommand to pick the parameter. ProductId,
     * SerialNumber and CheckBattery have no tag and use their own vendor requests instead.
     */
    public enum InfoTag {
        TagBluetoothVersion(0xDF09),
        TagDeviceName(0xDF31),
        TagFirmwareVersion(0x0003);

        public int code;

        private InfoTag(int code) {
            this.code = code;
        }
    };

    public final AlertKey device;
    public final HidChannel transport;
    /**
     * Passed to every verifyAck and readAndAck call as the block length.
     */
    public final int blockSize;

    public DeviceInfoReader(AlertKey device, HidChannel channel, int blockSize) {
        this.device = device;
        this.transport = channel;
        this.blockSize = blockSize;
    }

    /**
     * Drains the message with pollChunk until it returns null, so a message can be sent only once.
     * For that reason readSenseInfo and getParameterLength build a fresh HidMessage on every
     * attempt.
     */
    private void sendAllPackets(HidMessage request) throws SdkException {
        while (true) {
            byte[] packet = request.pollChunk();
            if (packet == null) {
                return;
            }
            transport.write(packet);
            transport.verifyAck(blockSize);
        }
    }

    /**
     * Drains the message into a list and clones each chunk, so the list owns its bytes and a retry
     * loop can resend the same packets after the message itself is empty.
     */
    private List<byte[]> collectPackets(HidMessage request) throws SdkException {
        List<byte[]> packets = new ArrayList<>();
        byte[] packet;
        while ((packet = request.pollChunk()) != null) {
            packets.add(packet.clone());
        }
        return packets;
    }

    private void sendPackets(List<byte[]> packets) throws SdkException {
        for (byte[] packet : packets) {
            transport.write(packet);
            transport.verifyAck(blockSize);
        }
    }

    /**
     * Sends the command chunks, then the payload chunks, and reads back a single status block,
     * with no data block as in readResponse. A failed status only logs the sense data and resends
     * both lists. After the third failure it throws BT_DEVICE_VENDOR_REQUEST_FAILURE.
     */
    private void sendWithRetry(HidMessage vendorRequest, HidMessage payload) throws SdkException {
        List<byte[]> requestPackets = collectPackets(vendorRequest);
        List<byte[]> payloadPackets = collectPackets(payload);
        int retryCount = 0;
        do {
            sendPackets(requestPackets);
            sendPackets(payloadPackets);
            byte[] status = transport.readAndAck(blockSize);
            if (HidMessage.matchesHeader(status)) {
                return;
            }
            AppLogger.LOG.d(logTag).msg(10499).log();
            byte[] senseInfo = readSenseInfo();
            ByteUtils.formatBytesStub("Sense Info",senseInfo, 0, senseInfo.length);
            retryCount++;
        } while (retryCount < MAX_RETRIES);
        throw new SdkException(device, ErrorCode3.BT_DEVICE_VENDOR_REQUEST_FAILURE.getCode());
    }

    /**
     * Sends a request-sense command and reads two blocks. The first holds the sense data and is
     * returned. The second, a status wrapper, is read and logged but never checked, so the next
     * exchange starts reading at a fresh block.
     */
    private byte[] readSenseInfo() throws SdkException {
        HidMessage request = new HidMessage(device);

        byte commandBuffer[] = request.buildCommand(UsbRequestType.HID_SCSI_COMMAND_REQUEST_SENSE, null, 0, 0);
        ByteUtils.formatBytesStub("read Sense info", commandBuffer, 0, commandBuffer.length);
        request.buildFrame(HidMessageType.HID_MESSAGE_TYPE_VENDOR_REQUEST, commandBuffer);
        sendAllPackets(request);

        byte[] dataFromDevice = transport.readAndAck(blockSize);
        ByteUtils.formatBytesStub("dataFromDevice", dataFromDevice, 0, dataFromDevice.length);
        byte[] csw = transport.readAndAck(blockSize);
        ByteUtils.formatBytesStub("csw", csw, 0, csw.length);

        return dataFromDevice;

    }

    /**
     * Only DeviceName reaches the device query: it sends VR_GET_PARAMETER_LENGTH with a 2-byte
     * transfer and reads the length with readShort. After three failed statuses it returns 0
     * rather than throwing, and getInformation takes 0 to mean "send nothing". For example, three
     * bad statuses for DeviceName give 0, and getInformation then returns a single zero byte.
     */
    private int getParameterLength(InfoType type) throws SdkException {
        InfoTag id = null;
        boolean readLength = true;

        switch (type) {
            case BluetoothVersion:
                readLength = false;
                break;
            case DeviceName:
                id = InfoTag.TagDeviceName;
                break;
            case FirmwareVersion:
                readLength = false;
                break;
            case ProductId:
            case SerialNumber:
            case CheckBattery:
                readLength = false;
                break;
        }

        // Only the device name length is read from the device; all other types use a fixed length
        if (!readLength) {
            return 64;
        }

        int retryCount = 0;
        do {
            HidMessage request = new HidMessage(device);

            // id is non-null here because only DeviceName keeps readLength true, and that case
            // sets it.
            byte commandBuffer[] = request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_PARAMETER_LENGTH, 2, id.code);
            request.buildFrame(HidMessageType.HID_MESSAGE_TYPE_VENDOR_REQUEST, commandBuffer);
            sendAllPackets(request);

            byte[] response = transport.readAndAck(blockSize);
            byte[] status = transport.readAndAck(blockSize);
            if (HidMessage.matchesHeader(status)) {
                short keyLength = HidMessage.readShort(response);
                AppLogger.LOG.d(logTag).msg(10498).value(keyLength).log();
                return keyLength;
            }

            AppLogger.LOG.d(logTag).msg(10497).log();
            byte[] senseInfo = readSenseInfo();
            ByteUtils.formatBytesStub("Sense Info (ParameterLength)",senseInfo, 0, senseInfo.length);
            retryCount++;
        } while (retryCount < MAX_RETRIES);
        return 0;
    }

    /**
     * The packets are collected once, so every attempt resends the same bytes. The data block is
     * returned only when the status block that follows it matches the header. Otherwise the sense
     * data is logged and the request is resent, and the third failure throws.
     */
    private byte[] readResponse(HidMessage request) throws SdkException {
        List<byte[]> requestPackets = collectPackets(request);
        int retryCount = 0;
        do {
            sendPackets(requestPackets);
            byte[] response = transport.readAndAck(blockSize);
            byte[] status = transport.readAndAck(blockSize);
            if (HidMessage.matchesHeader(status)) {
                return response;
            }
            AppLogger.LOG.d(logTag).msg(10500).log();
            byte[] senseInfo = readSenseInfo();
            ByteUtils.formatBytesStub("Sense Info", senseInfo, 0, senseInfo.length);
            retryCount++;
        } while (retryCount < MAX_RETRIES);
        throw new SdkException(device, ErrorCode3.BT_DEVICE_VENDOR_REQUEST_FAILURE.getCode());
    }

    // Finds a version of the form "Vd.dd" (or "vd.dd") and returns these five bytes
    private byte[] findVersionString(byte[] buffer) {
        byte[] result;
        int length = buffer.length;
        int pos = 0;
        // The bound pos + 4 < length keeps all five inspected bytes in range. A buffer shorter
        // than five bytes returns null at once. For example, "FW V1.23" matches at pos 3 and
        // yields "V1.23".
        while (pos + 4 < length) {
            byte c = buffer[pos];
            if ((c == 'V' || c == 'v') &&
                    Character.isDigit((char) buffer[pos+1]) && buffer[pos+2] == '.' &&
                    Character.isDigit((char) buffer[pos+3]) && Character.isDigit((char) buffer[pos+4])) {
                String s = new String(buffer);
                s = s.substring(pos, pos + 5);
                result = s.getBytes();
                return result;
            }
            pos++;
        }
        return null;
    }

    // Keeps every second byte up to the first zero byte
    private byte[] decodeUtf16(byte[] buffer) {
        StringBuilder s = new StringBuilder();
        int length = buffer.length;
        // Only even indices are read and odd bytes are skipped. For example, bytes '1',0,'2',0,0,0
        // give "12": the loop stops at index 4.
        for (int pos = 0; pos < length; pos += 2) {
            if (buffer[pos] == 0) {
                break;
            }
            s.append((char) buffer[pos]);
        }
        return s.toString().getBytes();
    }

    /**
     * The command declares parameterData.length as the transfer length, and the bytes themselves
     * go in a separate message. sendWithRetry sends both together and throws after three failed
     * statuses.
     */
    public void writeParameter(byte[] parameterData) throws SdkException {
        HidMessage request = new HidMessage(device);

        byte commandBuffer[]= request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_OUT, VendorRequest.VR_SET_PARAMETER, parameterData.length, 0);
        request.buildFrame(HidMessageType.HID_MESSAGE_TYPE_VENDOR_REQUEST, commandBuffer);

        HidMessage dataRequest = new HidMessage(device);

        dataRequest = new HidMessage(device);
        dataRequest.loadOutgoing(parameterData);
        sendWithRetry(request, dataRequest);
    }

    /**
     * Returns null when the type has no case, or when a version type holds no "Vd.dd" pattern.
     * Otherwise it returns the reshaped reply.
     */
    public byte[] getInformation(InfoType type) throws SdkException {

        HidMessage request = new HidMessage(device);

        // For DeviceName this runs a full device exchange of its own before the main request is
        // built.
        int keyLength = getParameterLength(type);

        byte commandBuffer[] = null;

        switch (type) {
            case BluetoothVersion: {
                commandBuffer = request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_PARAMETER, keyLength, InfoTag.TagBluetoothVersion.code);
                break;
            }
            case DeviceName: {
                commandBuffer = request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_PARAMETER, keyLength, InfoTag.TagDeviceName.code);
                break;
            }
            case FirmwareVersion:
                commandBuffer = request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_PARAMETER, keyLength, InfoTag.TagFirmwareVersion.code);
                break;
            case ProductId:
                commandBuffer = request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_PRODUCT_ID, 2, 0);
                break;
            case SerialNumber:
                commandBuffer = request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_SERIAL_NUMBER, 2, 8);
                break;
            case CheckBattery:
                commandBuffer = request.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_CHECK_BATTERY, 0, 0);
                break;
            default:
                return null;
        }
        byte[] response = null;
        // keyLength is 0 only when the DeviceName length query failed. In that case no request is
        // sent and response stays null.
        if (keyLength != 0) {
            request.buildFrame(HidMessageType.HID_MESSAGE_TYPE_VENDOR_REQUEST, commandBuffer);
            response = readResponse(request);
        }

        switch (type) {
            case FirmwareVersion: {
                response = findVersionString(response);
                break;
            }
            case BluetoothVersion:
                response = findVersionString(response);
                break;
            case DeviceName: {
                if (keyLength == 0) {
                    // A failed length query gives a single zero byte rather than null.
                    response = new byte[] { 0 };
                }
                break;
            }
            case CheckBattery:
                break;
            case ProductId:
                // Swaps the first two bytes of the reply and drops the rest. For example, a reply
                // starting 0x34,0x12 gives {0x12,0x34}. It needs at least two bytes.
                response = new byte[] { response[1], response[0] };
                break;
            case SerialNumber:
                response = decodeUtf16(response);
                break;
        }
        if (response == null) {
            return null;
        }

        // Returns a new array of the same length, so the caller never holds the buffer produced
        // above.
        return Arrays.copyOf(response, response.length);
    }


}
