package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptCompleteResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Holds a copy of the stream's bytes taken at construction, plus the status looked up from the
 * numeric state.
 */
public class EncryptCompleteResult implements AstMediaEncryptCompleteResult {
	public final byte[] data;
	public final AstStatus status;

	/**
	 * @param data stream holding the secrets of the completed encryption.
	 * @param state numeric status of encryption
	 */
	public EncryptCompleteResult(ByteArrayOutputStream data, int state) {
		// Copies the stream's current content, so bytes written to the stream afterwards are not
		// included.
		this.data = data.toByteArray();
		this.status = AstStatus.find(state);
	}

	/**
	 * Directly returns the enclosed data as a byte array without any copy.
	 * 
	 * @return data of resource as a byte[] array
	 */
	public byte[] getSecrets() {
		return data;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof EncryptCompleteResult))
			return false;

		EncryptCompleteResult compare = (EncryptCompleteResult)obj;
		// Statuses are compared by reference and the secrets byte by byte.
		if (compare.status != this.status || !Arrays.equals(compare.data, this.data))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		return 31 * System.identityHashCode(status) + Arrays.hashCode(data);
	}

	@Override
	public AstStatus getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return status.toString();
	}

}
