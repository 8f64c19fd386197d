/*
 * Wraps an access-token response, the token bytes plus a status decoded from an integer code, as
 * an AstAccessTokenGenerateResult with value equality on both parts.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.enums.AstStatus;
import com.selrira.midapp.ast.api.messaging.result.AstAccessTokenGenerateResult;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class AccessTokenResult implements AstAccessTokenGenerateResult {

    public final byte[] jsonWebTokenData;
    public final AstStatus status;

    public AccessTokenResult(final ByteArrayOutputStream tokenData, final int status) {
        // toByteArray copies the stream's current contents, so later writes to the stream do not
        // change this result.
        this.jsonWebTokenData = tokenData.toByteArray();
        this.status = AstStatus.find(status);
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof AccessTokenResult)) {
            return false;
        } else {
            AccessTokenResult result = (AccessTokenResult) object;
            // The enum statuses compare by identity and the token bytes element by element, so
            // results built from separate buffers with equal content are equal.
            return result.status == this.status && Arrays.equals(result.jsonWebTokenData, this.jsonWebTokenData);
        }
    }

    @Override
    public int hashCode() {
        return 31 * (status == null ? 0 : status.hashCode()) + Arrays.hashCode(jsonWebTokenData);
    }

    @Override
    public byte[] getJSONWebTokenData() {
        return this.jsonWebTokenData;
    }

    @Override
    public AstStatus getStatus() {
        return this.status;
    }

    @Override
    public String toString() {
        return this.status.toString();
    }
}
