/*
 * Carries decrypted bytes and a status decoded from an integer code as an AstDecryptResult,
 * comparing and hashing by both.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstDecryptResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Implementation {@link AstDecryptResult}
 */
public class DecryptResult2 implements AstDecryptResult {

    public final byte[] decryptedData;
    public final AstStatus status;

    public DecryptResult2(final ByteArrayOutputStream decryptedData, final int status) {
        // Copies whatever the stream holds at construction time; an empty stream yields a
        // zero-length array, not null.
        this.decryptedData = decryptedData.toByteArray();
        this.status = AstStatus.find(status);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof DecryptResult2)) {
            return false;
        } else {
            DecryptResult2 result = (DecryptResult2) object;
            return result.status == this.status && Arrays.equals(result.decryptedData, this.decryptedData);
        }
    }

    @Override
    public int hashCode() {
        // A null status hashes as 0; the factor 31 mixes the status hash with the array content
        // hash, which matches equals, since that also compares content.
        return 31 * (status == null ? 0 : status.hashCode()) + Arrays.hashCode(decryptedData);
    }

    public byte[] getDecryptedData() {
        return decryptedData;
    }

    public AstStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return status.toString();
    }
}
