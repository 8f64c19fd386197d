/*
 * Holds a verification result: the bytes taken from a stream, exposed as the signer certificate,
 * and a status looked up from an integer result code. Equality requires the same status reference
 * and equal byte contents, and `hashCode` is built from the same two values.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaVerifyResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class MediaVerifyResult implements AstMediaVerifyResult {

  public final byte signature[];
  public final AstStatus status;

  public MediaVerifyResult(ByteArrayOutputStream bytes, int inResult) {
    signature = bytes.toByteArray();
    status = AstStatus.find(inResult);
  }

  @Override
  public byte[] getSignerCertificate() {
    // Returns the bytes stored in the `signature` field.
    return signature;
  }

  @Override
  public AstStatus getStatus() {
    return status;
  }

  @Override
  public String toString() {
    return status.toString();
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof MediaVerifyResult)) {
      return false;
    }
    MediaVerifyResult other = (MediaVerifyResult) obj;
    return (other.status == this.status) && (Arrays.equals(other.signature, signature));
  }

  @Override
  public int hashCode() {
    // Weighting the status hash by 31 keeps equal objects hashing equally, since `equals` compares
    // these same two values.
    return 31 * (status == null ? 0 : status.hashCode()) + Arrays.hashCode(signature);
  }
}
