package com.sap.smp.client.supportability;

import java.util.Date;
import java.util.TimeZone;

/**
 * 
 * An interface providing the information in a log entry.
 */

public interface ClientLogEntry {

	/**
	 * 
	 * An enumeration for possible message types.
	 */
	public enum MessageType {
		/**
		 * Plain text.
		 */
		PLAIN, 
		/**
		 * Java styled.
		 */
		JAVA
	}
	
	/**
	 * Returns the creation time of the entry
	 * 
	 * @return the time of creation
	 */
	public Date getDate();

	/**
	 * Returns the correlation id of the request common to all log entries in
	 * that request
	 * 
	 * @return the correlation id of the request
	 */
	public String getCorrelationId();

	/**
	 * Returns the location generating the log entry
	 * 
	 * @return the location generating the log entry
	 */
	public String getLocation();

	/**
	 * The transaction id common to all log entries in that request
	 * 
	 * @return the transaction id
	 */
	public String getTransactionId();

	/**
	 * The user handle of the user on whose behalf the code is executed.
	 * 
	 * @return the user handle
	 */
	public String getUser();

	/**
	 * The handle of the application that is being executed
	 * 
	 * @return the handle of the application
	 */
	public String getApplication();

	/**
	 * The component name of the component generating the log entry
	 * 
	 * @return the component name of the component
	 */
	public String getDCComponent();

	/**
	 * The loglevel of the log entry
	 * 
	 * @return the log level
	 */
	public ClientLogLevel getLogLevel();

	/**
	 * The unique id of the log entry
	 * 
	 * @return the GUID
	 */
	public String getGUID();

	/**
	 * Returns the exception that was logged as part of the log entry
	 * 
	 * @return the exception that was logged
	 */
	public Throwable getException();

	/**
	 * Returns the id of the message to be logged
	 * 
	 * @return the id of the message to be logged
	 */
	public int getMessageCode();

	/**
	 * Returns the text of the message
	 * 
	 * @return the message text
	 */
	public String getMessage();

	/**
	 * Returns the name of the source of the message (e.g. Class name)
	 * 
	 * @return the name of the source of the message
	 */
	public String getSourceName();

	/**
	 * Returns the type of the message
	 * 
	 * @return the message type
	 */
	public MessageType getMessageType();

	/**
	 * The timezone in which the date is provided in the timestamp of the log
	 * message
	 * 
	 * @return the defined timezone
	 */
	public TimeZone getTimeZone();

	/**
	 * Returns the id of the root context, common to the tree of log entries
	 * even over request boundaries involved in generating the log entry
	 * 
	 * @return id of the root context
	 */
	public String getRootContextId();

}
