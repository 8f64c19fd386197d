/*
 * Wraps the outcome of a media decrypt: the bytes collected in a stream plus a status looked up
 * from a numeric code through AstStatus.find. equals and hashCode compare the status and the byte
 * contents, so results holding separate but identical arrays are equal.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaDecryptResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class DecryptResult implements AstMediaDecryptResult {
    public final byte[] decryptedData;
    public final AstStatus status;

    public DecryptResult(ByteArrayOutputStream decryptedData, int status) {
        // toByteArray snapshots the stream at construction; later writes to the stream do not
        // change this result.
        this.decryptedData = decryptedData.toByteArray();
        this.status = AstStatus.find(status);
    }

    @Override
    public boolean equals(Object object) {
        if(!(object instanceof DecryptResult)) {
            return false;
        }
        DecryptResult result = (DecryptResult) object;
        boolean dataEquals = Arrays.equals(result.decryptedData, this.decryptedData);
        return result.status == this.status && dataEquals;
    }

    @Override
    public int hashCode() {
        // Uses the array's contents rather than its identity, matching equals.
        return 31 * (status == null ? 0 : status.hashCode()) + Arrays.hashCode(decryptedData);
    }

    @Override
    public byte[] getDecryptedData() {
        return decryptedData;
    }

    @Override
    public AstStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        // Shows only the status; the data bytes are left out.
        return status.toString();
    }
}
