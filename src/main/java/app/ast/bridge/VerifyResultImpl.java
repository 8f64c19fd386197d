package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstVerifyResult;

import java.io.ByteArrayOutputStream;

/**
 * The message and the signer's certificate of MessageSecurity.verify with the SDK status.
 */
public class VerifyResultImpl implements AstVerifyResult {

    public final byte[] message;
    public final byte[] signerCertificate;
    public final AstStatus status;

    public VerifyResultImpl(ByteArrayOutputStream message, ByteArrayOutputStream signerCertificate, int status) {
        this.message = message.toByteArray();
        this.signerCertificate = signerCertificate.toByteArray();
        this.status = AstStatus.find(status);
    }

    @Override
    public String toString() {
        return status.toString();
    }
}
