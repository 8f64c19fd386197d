package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstSignResult;

import java.io.ByteArrayOutputStream;

/**
 * The signed message of MessageSecurity.sign with the SDK status.
 */
public class SignResultImpl implements AstSignResult {

    public final byte[] signedData;
    public final AstStatus status;

    public SignResultImpl(ByteArrayOutputStream signedData, int status) {
        this.signedData = signedData.toByteArray();
        this.status = AstStatus.find(status);
    }

    @Override
    public String toString() {
        return status.toString();
    }
}
