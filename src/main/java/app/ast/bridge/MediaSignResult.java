/*
 * Holds the result of a signing operation: the signature bytes taken from a stream and a status
 * looked up from an integer result code. Two results are equal when their statuses are the same
 * reference and their byte contents match; `hashCode` combines the same two parts.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaSignResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class MediaSignResult implements AstMediaSignResult {

  public final byte signature[];
  public final AstStatus status;

  public MediaSignResult(ByteArrayOutputStream bytes, int inResult) {
    // `toByteArray` returns a new array, so later writes to `bytes` do not change this result.
    signature = bytes.toByteArray();
    status = AstStatus.find(inResult);
  }

  @Override
  public byte[] getSignature() {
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
    if (!(obj instanceof MediaSignResult)) {
      return false;
    }
    MediaSignResult other = (MediaSignResult) obj;
    return (other.status == this.status) && (Arrays.equals(other.signature, signature));
  }

  @Override
  public int hashCode() {
    return 31 * (status == null ? 0 : status.hashCode()) + Arrays.hashCode(signature);
  }
}
