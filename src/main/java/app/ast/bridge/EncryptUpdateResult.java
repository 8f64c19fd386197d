/*
 * Holds the result of one encryption update step: the constructor takes the stream's bytes once
 * through toByteArray and maps the numeric state to an AstStatus. Equality compares status by
 * identity and the bytes by content, and hashCode combines the same two values.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstMediaEncryptUpdateResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class EncryptUpdateResult implements AstMediaEncryptUpdateResult {
	public final byte[] encryptedData;
	public final AstStatus status;

	/**
	 * @param encrpytedData stream holding the encrypted data.
	 * @param state numeric status of encryption
	 */
	public EncryptUpdateResult(ByteArrayOutputStream encrpytedData, int state) {
		this.encryptedData = encrpytedData.toByteArray();
		this.status = AstStatus.find(state);
	}

    @Override
	public byte[] getEncryptedData() {
		// The internal array itself is returned, so a caller that changes it also changes what
		// equals and hashCode see.
		return encryptedData;
	}

	@Override
	public boolean equals(Object obj) {
		if(!(obj instanceof EncryptUpdateResult))
			return false;

		EncryptUpdateResult compare = (EncryptUpdateResult)obj;
		if (compare.status != this.status || !Arrays.equals(compare.encryptedData, this.encryptedData))
			return false;

		return true;
	}

	@Override
	public int hashCode() {
		// A null status adds 0 to the hash.
		return 31 * Arrays.hashCode(encryptedData) + (status == null ? 0 : status.hashCode());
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
