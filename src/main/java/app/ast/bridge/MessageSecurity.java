/*
 * Wraps one native message-security object, identified by the long handle that SdkInterface
 * returns on construction. Encrypt, decrypt, sign and verify each pass that handle, their input
 * and new ByteArrayOutputStreams to native code, which writes its output into them, and then wrap
 * the streams and the int result in a result object. The native object is destroyed in finalize,
 * so its lifetime ends when the garbage collector finalizes this wrapper. Log lines use the
 * AstSdkImpl tag.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.messaging.result.AstDecryptResult;
import com.selrira.midapp.ast.api.messaging.result.AstEncryptResult;
import com.selrira.midapp.ast.api.messaging.result.AstSignResult;
import com.selrira.midapp.ast.api.messaging.result.AstVerifyResult;
import com.selrira.midapp.ast.sdk.sdkapi.AstSdkImpl;
import com.selrira.midapp.ast.sdk.sdkapi.SdkInterface;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class MessageSecurity {
    public static final String TAG;

    public final SdkInterface sdk;

    /**
     * Each operation passes this handle, so all of them act on the single native object created in
     * the constructor.
     */
    public long handle;

    static {
        TAG = AppLogger.tagFor(AstSdkImpl.class);
    }

    public MessageSecurity() {
        this.sdk = new SdkInterface();

        AppLogger.LOG.debug(TAG).event(10533).log();

        // Created during construction, so any instance already holds a handle before its first
        // operation.
        this.handle = this.sdk.createNewMessageSecurity();

        AppLogger.LOG.debug(TAG).event(10534)
                .text(Long.toHexString(this.handle)).event(10535).log();
    }

    public AstDecryptResult decrypt(byte[] encryptedMessage) {
        AppLogger.LOG.debug(TAG).event(10540)
                .text(Long.toHexString(this.handle)).event(10541).log();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        // The result object pairs the status code with whatever bytes native code wrote, which may
        // be none when the operation fails.
        int result = this.sdk.decrypt(this.handle, encryptedMessage, byteArrayOutputStream);

        DecryptResult2 decryptResult = new DecryptResult2(byteArrayOutputStream, result);

        AppLogger.LOG.debug(TAG).event(10542).text(decryptResult.toString()).event(10543).log();

        return decryptResult;
    }

    public AstEncryptResult encrypt(
            byte[] message,
            List<byte[]> receiver) {
        AppLogger.LOG.debug(TAG).event(10536)
                .text(Long.toHexString(this.handle)).event(10537).log();

        // A null receiver list reaches native code as a null array; otherwise it becomes an
        // Object[] whose elements are the byte arrays in list order.
        Object[] receivers = receiver == null ? null : receiver.toArray();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int result = this.sdk.encrypt(this.handle, message, receivers, byteArrayOutputStream);

        EncryptResult encryptResult = new EncryptResult(byteArrayOutputStream, result);

        AppLogger.LOG.debug(TAG).event(10538).text(encryptResult.toString()).event(10539).log();

        return encryptResult;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // The only place the handle is released, so the native object lives until the garbage
        // collector finalizes this wrapper.
        this.sdk.destroyMessageSecurity(this.handle);
    }

    public AstSignResult sign(byte[] message) {
        AppLogger.LOG.debug(TAG).event(10544)
                .text(Long.toHexString(this.handle)).event(10545).log();

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int result = this.sdk.sign(this.handle, message, byteArrayOutputStream);

        SignResultImpl signResult = new SignResultImpl(byteArrayOutputStream, result);

        AppLogger.LOG.debug(TAG).event(10546).text(signResult.toString()).event(10547).log();

        return signResult;
    }

    public AstVerifyResult verify(byte[] signedMessage) {
        AppLogger.LOG.debug(TAG).event(10548)
                .text(Long.toHexString(this.handle)).event(10549).log();

        // Two separate outputs are collected: the recovered message content and the certificate
        // that native code returns with it.
        ByteArrayOutputStream messageByteArrayOutputStream = new ByteArrayOutputStream();
        ByteArrayOutputStream certificateByteArrayOutputStream = new ByteArrayOutputStream();

        int result = this.sdk.verify(this.handle, signedMessage, messageByteArrayOutputStream, certificateByteArrayOutputStream);

        VerifyResultImpl verifyResult = new VerifyResultImpl(messageByteArrayOutputStream, certificateByteArrayOutputStream, result);

        AppLogger.LOG.debug(TAG).event(10550).text(verifyResult.toString()).event(10551).log();

        return verifyResult;
    }
}
