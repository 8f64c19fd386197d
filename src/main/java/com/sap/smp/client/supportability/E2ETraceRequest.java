package com.sap.smp.client.supportability;

import java.util.Map;

/**
 * This class represents an HTTP request sent to a server. It is used to
 * transport the HTTP header information to the server and the server
 * correlation data from the server back to the client.
 * 
 *
 */
public interface E2ETraceRequest {
	/**
	 * An enumeration describing the various states of a request.
	 * 
	 */
	public enum RequestStatus {
		/**
		 * The request has been started but hasn't ended yet.
		 */
		Started,
		/**
		 * The request has ended.
		 */
		Ended
	}

	/**
	 * Marks the end of processing a request.
	 */
	void endRequest();

	/**
	 * Gets the correlation ID this request will transport in the HTTP header.
	 * 
	 * @return the correlation ID
	 */
	String getCorrelationIDHttpHeader();

	/**
	 * Gets the passport this request will transport in the HTTP header.
	 * 
	 * @return a passport
	 */
	String getPassportHttpHeader();

	/**
	 * Gets the current status of the request.
	 * 
	 * @return the status
	 */
	RequestStatus getStatus();

	/**
	 * Gets the entire trace data that has been captured during the processing
	 * of the request.
	 * 
	 * @return the trace information of the current request
	 */
	TraceInfo getTraceInfo();

	/**
	 * Gets the transaction id this request will transport in the HTTP header.
	 * 
	 * @return the transaction id
	 */
	String getTransactionID();

	/**
	 * Marks that the response of the request has been received.
	 */
	void markReceived();

	/**
	 * Marks that the response of the request is about to be received.
	 */
	void markReceiving();

	/**
	 * Marks that the request is about to be sent.
	 */
	void markSending();

	/**
	 * Marks that the request has been sent.
	 */
	void markSent();

	/**
	 * Sets the number of bytes received from the server.
	 * 
	 * @param byteCount
	 *            the amount of bytes received
	 */
	void setByteCountReceived(long byteCount);

	/**
	 * Sets the method and complete URL the request is sent to.
	 * 
	 * @param requestLine
	 *            the HTTP method and URL
	 */
	void setRequestLine(String requestLine);

	/**
	 * Sets the name/value pairs from the request header sent.
	 * 
	 * @param headers
	 *            the headers to set
	 */
	void setRequestHeaders(String headers);

	/**
	 * Sets the name/value pairs from the request header sent.
	 * 
	 * @param headers
	 *            the headers to set
	 */
	void setRequestHeaders(Map<String, String> headers);

	/**
	 * Sets the name/value pairs from the response header received.
	 * 
	 * @param headers
	 *            the headers to set
	 */
	void setResponseHeaders(String headers);

	/**
	 * Sets the name/value pairs from the response header received.
	 * 
	 * @param headers
	 *            the headers to set
	 */
	void setResponseHeaders(Map<String, String> headers);

	/**
	 * Sets the received HTTP return code.
	 * 
	 * @param returnCode
	 *            the HTTP return code
	 */
	void setReturnCode(String returnCode);

	/**
	 * Sets the number of bytes sent to the server.
	 * 
	 * @param byteCount
	 *            the amount of bytes sent
	 */
	void setByteCountSent(long byteCount);

	/**
	 * Sets the actual duration of the request.
	 * 
	 * @param durationMillis
	 */
	void setDuration(long durationMillis);
}
