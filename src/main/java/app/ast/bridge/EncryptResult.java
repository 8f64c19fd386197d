/*
 * Pairs encrypted bytes with a status decoded from an integer code, as an AstEncryptResult;
 * equality and hashing cover both.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstEncryptResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class EncryptResult implements AstEncryptResult {

    public final byte[] encryptedData;
    public final AstStatus status;

    public EncryptResult(final ByteArrayOutputStream encryptedData, final int status) {
        this.encryptedData = encryptedData.toByteArray();
        this.status = AstStatus.find(status);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof EncryptResult)) {
            return false;
        } else {
            EncryptResult result = (EncryptResult) object;
            // The instanceof test also rejects null; the enum status is compared by reference and
            // the byte arrays by content.
            return result.status == this.status && Arrays.equals(result.encryptedData, this.encryptedData);
        }
    }

    @Override
    public int hashCode() {
        return 31 * (status == null ? 0 : status.hashCode()) + Arrays.hashCode(encryptedData);
    }

    public byte[] getEncryptedData() {
        // Returns the stored array itself, the same one the public field exposes.
        return encryptedData;
    }

    public AstStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return this.status.toString();
    }
}
