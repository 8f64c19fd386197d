/*
 * Wraps a 16-byte IV and a key for counter-style encryption of HID traffic, and builds the
 * challenge request command. Each encrypt or decrypt call passes the current IV to LibraryVerifier
 * and then advances it by one step per started 16-byte block, so calls must happen in the same
 * order on both ends.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.sdk.sdkapi.SdkException;

import java.util.Arrays;

public class SecureSession {

    public static final byte[] key = new byte[32];

    public byte[] iv;

    public AlertKey model;

    public static final String TAG = "HW/" + AppLogger.classTag(SecureSession.class);

    /**
     * Rejects any IV that is not exactly 16 bytes. The caller's array is stored as is, but later
     * steps replace the field with fresh copies instead of changing it.
     */
    public SecureSession(final AlertKey model, final byte[] iv) throws SdkException {
        if (iv.length != 16) {
            AppLogger.LOG.withTag(TAG).text(ErrorCode3.ERROR_CRYPTOGUARD_INVALID_IV_LENGTH.name())
                    .message(10506).value(iv.length).log();
            throw new SdkException(model, ErrorCode3.ERROR_CRYPTOGUARD_INVALID_IV_LENGTH.code);
        }
        this.model = model;
        this.iv = iv;
    }

    public static byte[] newChallengeRequest() {
        // The error model stays null because only buildCommand is used, and it never reads that
        // field.
        final HidMessage messageBuilder = new HidMessage(null);
        return messageBuilder.buildCommand(UsbRequestType.SCSI_VR_REQUEST_IN, VendorRequest.VR_GET_CHALLENGE, 16, 3);
    }

    /**
     * Increments the IV as a big-endian number: trailing 0xFF bytes wrap to 0 and the byte before
     * them gains one, so ...01 FF becomes ...02 00. An IV made only of 0xFF bytes throws.
     */
    public static byte[] incrementIv(final byte[] iv) {
        final byte[] output = iv.clone();
        int i;
        for (i = iv.length - 1; i >= 0; i--) {
            if (iv[i] == (byte) 0xFF) {
                continue;
            }
            output[i] = (byte) (iv[i] + 1);
            break;
        }
        if (i < 0) {
            throw new IllegalArgumentException(Arrays.toString(iv));
        }
        i++;
        for (; i < iv.length; i++) {
            output[i] = 0;
        }
        return output;
    }

    public final void advanceIv(final int size) {
        // Rounds up to whole blocks, so 20 bytes give 2 steps and 0 bytes give none.
        final int cycles = size / 16 + (size % 16 != 0 ? 1 : 0);
        for (int i = 0; i < cycles; i++) {
            iv = incrementIv(iv);
        }
    }

    public byte[] encrypt(final byte[] data) {
        final byte[] result = LibraryVerifier.ctrTransform(key, iv, data);
        advanceIv(data.length);
        return result;
    }

    public byte[] decrypt(final byte[] data) {
        final byte[] result = LibraryVerifier.crypt(key, iv, data);
        advanceIv(data.length);
        return result;
    }

}
