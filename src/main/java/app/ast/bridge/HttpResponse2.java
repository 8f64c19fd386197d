package app.ast.bridge;

import com.selrira.midapp.ast.api.astchannel.AstTransferStatus;

import java.security.InvalidParameterException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * An instance of this class represents a bag of information describing an HTTP response
 * or a failed attempt to make an HTTP request.
 *
 * <p>Instances are created with a {@link Builder}.</p>
 */
public class HttpResponse2 implements com.selrira.midapp.ast.api.astchannel.AstResponse {
    /**
     * Fields are public and final, so equals and hashCode see the same values the getters return.
     */
    public final AstTransferStatus status;
    public final byte[] receivedData;
    public final List<String> receivedHeader;
    public final int httpCode;
    public final int internalError;

    /**
     * Use {@link Builder} to create instances of this class.
     *
     * @param builder the {@link Builder} instance to use
     */
    public HttpResponse2(Builder builder) {
        this.status = builder.status;
        this.httpCode = builder.httpCode;
        this.internalError = builder.internalError;

        // Builds a new list, so later changes to the builder's header list do not reach this
        // response. Every header whose line begins with "Cookie" or "Set-Cookie" is dropped.
        List<String> tmpHeader = new LinkedList<String>();
        for(String s : builder.receivedHeader) {
            // cookie headers are dropped, line breaks are removed from the rest
            if (!s.startsWith("Set-Cookie")
                    && !s.startsWith("Cookie")
                    && !s.startsWith("Set-Cookie2"))
                tmpHeader.add(s.replaceAll("[\n\r]", ""));
        }
        receivedHeader = tmpHeader;

        // Copies the body, so writes to the array passed to the builder after build() do not
        // change this response.
        receivedData = new byte[builder.receivedData.length];
        System.arraycopy(builder.receivedData, 0, receivedData, 0, builder.receivedData.length);
    }

    /**
     * Convenience method returning all headers received together with the HTTP response
     * in a single map instance. Header lines without a ':' are skipped.
     *
     * @return all headers received together with this response
     */
    public Map<String,String> getReceivedHeaderMap() {
        // Splits each line at its first ':'. The name keeps its spacing and the value is trimmed,
        // so "Content-Type: text/html" becomes "Content-Type" -> "text/html". If a name occurs
        // more than once, the last line wins.
        Map<String, String> result = new HashMap<String, String>();
        for (String aReceivedHeader : receivedHeader) {
            if (aReceivedHeader.indexOf(':', 0) != -1) {
                result.put(aReceivedHeader.substring(0,
                        aReceivedHeader.indexOf(':', 0)), aReceivedHeader
                        .substring(aReceivedHeader.indexOf(':', 0) + 1,
                                aReceivedHeader.length()).trim());
            }
        }
        return result;
    }

    /**
     * Signals whether the HTTP communication successfully took place at all.
     *
     * @return the technical response status resulting from the communication with the
     * HTTP server
     */
    public AstTransferStatus getStatus() {
        return status;
    }

    /**
     * @return the HTTP status code of the response (200 unless set otherwise)
     */
    public int getHttpCode() {
        return httpCode;
    }

    /**
     * @return the internal error code of the response, -1 unless set otherwise
     */
    public int getInternalError() {
        return internalError;
    }

    /**
     * @return the data (or body) returned from the server
     */
    public byte[] getReceivedData() {
        // Returns the stored array itself, so changes made by the caller also change equals and
        // hashCode.
        return receivedData;
    }

    /**
     * @return all header fields as sent together with the HTTP response by the server,
     * without cookie headers
     */
    public List<String> getReceivedHeader() {
        return receivedHeader;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Uses the same five fields as equals, so equal responses have equal hash codes.
        int result = prime * 17 + status.hashCode();
        result = prime * result + Arrays.hashCode(receivedData);
        result = prime * result + receivedHeader.hashCode();
        result = prime * result + httpCode;
        result = prime * result + internalError;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof HttpResponse2))
            return false;
        HttpResponse2 other = (HttpResponse2) obj;
        return status.equals(other.status)
                && Arrays.equals(receivedData, other.receivedData)
                && receivedHeader.equals(other.receivedHeader)
                && httpCode == other.httpCode
                && internalError== other.internalError;
    }

    @Override
    public String toString() {
        // Reports only the body length, so header and body content never appear in the text.
        return new StringBuilder().append(getReceivedData().length).append(" bytes.\n").toString();
    }

    /**
     * Convenience class for creating instances of {@link HttpResponse2}
     */
    public static class Builder {
        /**
         * The defaults pass the check in build(): status OK with code 200, an empty body and no
         * headers.
         */
        public AstTransferStatus status = AstTransferStatus.OK;
        public int httpCode = 200;
        public byte[] receivedData = new byte[0];
        public List<String> receivedHeader = new LinkedList<String>();
        public int internalError = -1;

        /**
         * @param status the status to set for the response
         * @return the {@link Builder} for method call chaining
         */
        public Builder setStatus(AstTransferStatus status) {
            this.status = status;
            return this;
        }

        /**
         * @return an {@link HttpResponse2} instance with all values as configured for the builder
         * @throws InvalidParameterException if an inconsistent builder configuration was found
         * (HTTP code 200 together with a status other than {@link AstTransferStatus#OK}, or
         * another HTTP code together with {@link AstTransferStatus#OK}).
         */
        public HttpResponse2 build() {
            if(receivedData == null) {
                throw new NullPointerException("receivedData must not be null");
            } else if(receivedHeader == null) {
                throw new NullPointerException("header must not be null");
            } else if(status == null) {
                throw new NullPointerException("status must not be null");
            } else {
                // The response is constructed before the consistency check, so the copies are made
                // even when build() throws.
                HttpResponse2 result = new HttpResponse2(this);
                // Status OK requires code 200, and any other status requires a code other than
                // 200. Calling only setStatus with a non-OK status throws, because httpCode is
                // still 200.
                if((status == AstTransferStatus.OK && httpCode != 200) || (status != AstTransferStatus.OK && httpCode == 200)) {
                    throw new InvalidParameterException("httpCode 200 is only allowed for status OK");
                }
                return result;
            }
        }

        /**
         * @param httpCode the HTTP response code to set for the response
         * @return the {@link Builder} for method call chaining
         */
        public Builder setHttpCode(int httpCode) {
            this.httpCode = httpCode;
            return this;
        }

        /**
         * @param receivedData the response data to set for the response
         * @return the {@link Builder} for method call chaining
         */
        public Builder setReceivedData(byte[] receivedData) {
            // Only the reference is stored here; the copy is made when build() runs.
            this.receivedData = receivedData;
            return this;
        }

        /**
         * @param header the header data to set for the response
         * @return the {@link Builder} for method call chaining
         */
        public Builder setReceivedHeader(List<String> header) {
            this.receivedHeader = header;
            return this;
        }

        /**
         * @param internalError the internal error code to store
         * @return the {@link Builder} for method call chaining
         */
        public Builder setInternalError(int internalError) {
            this.internalError = internalError;
            return this;
        }
    }

}
