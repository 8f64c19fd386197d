package com.sap.mobile.lib.supportability;

import android.text.format.Time;
import android.util.Log;

import com.sap.mobile.lib.persistence.IPersistable;
import com.sap.mobile.lib.persistence.PersistenceException;
import com.sap.smp.client.version.common.ComponentVersion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class provides a logging mechanism for collecting log messages. The
 * messages - together with some meta-information like timestamp, process id and
 * log level - are stored in a vector in memory.
 *
 */
@Deprecated
public final class Logger implements ILogger, IPersistable {
	public static final String TAG = "com.sap.mobile.lib.supportability.Logger";

	static {
		// Runs once when the class is loaded, before any instance exists.
		Log.i(TAG, ComponentVersion.getAllInfo());
	}

	/**
	 * Maximum size of the log.
	 */
	public static final int LOGSIZE_THRESHOLD = 10000;
	/**
	 * The number of log entries that are removed in case LOGSIZE_THRESHOLD is
	 * reached.
	 */
	public static final int LOGSIZE_ROTATE = 200;
	public static int passportTraceLevel = 2697;
	public static int e2eStep = 0;

	/**
	 * Collecting method call entries for the log.
	 */
	public volatile Vector<LogEntry> logData;

	/**
	 * flag indicating if getting the full location of the caller has to be supported
	 */
	public boolean logFullLocation = true;

	/**
	 * flag to indicate if the log messages should also be output via the
	 * android-buildin logger or not
	 */
	public boolean logToAndroid = false;

	/**
	 * current log level
	 */
	public int mLogLevel = 6;

	/**
	 * Filled through setHeaderData and printed ahead of the entries by toString. It is not part of
	 * what write() persists.
	 */
	public final LogHeader header = new LogHeader();

	/**
	 * format of the date for the messages
	 */
	public SimpleDateFormat dateFormat;

	public static final String SPACE = " ";
	public static final String COLON = ":";
	public static final String BRACKET_OPEN = "(";
	public static final String BRACKET_CLOSE = ")";

	public static final String LEVEL_PERF = "PERF";
	public static final String LEVEL_VERBOSE = "VERBOSE";
	public static final String LEVEL_DEBUG = "DEBUG";
	public static final String LEVEL_INFO = "INFO";
	public static final String LEVEL_WARN = "WARN";
	public static final String LEVEL_ERROR = "ERROR";
	public static final String LEVEL_ASSERT = "ASSERT";
	public static final String LEVEL_FATAL = "FATAL";

	/**
	 * represent one entry in the log
	 *
	 */
	public final class LogEntry {
		/**
		 * UTC timestamp in milliseconds since 1970 (System.currentTimeMillis())
		 */
		public long when = -1;
		/**
		 * priority of the message - in reference to the other messages
		 */
		public int priority = -1;
		/**
		 * tag that identifies the message
		 */
		public String tag = null;
		/**
		 * position where the log message was generated
		 */
		public String caller = null;
		/**
		 * message of the log entry
		 */
		public String message = null;
		/**
		 * throwable of the log entry
		 */
		public Throwable ex = null;
		/**
		 * process ID where the log message was generated
		 */
		public int PID = 0;

		/**
		 * Log entry method.
		 *
		 * @param priority
		 * @param tag
		 * @param message
		 * @param ex
		 * @param caller
		 * @param PID
		 */
		public LogEntry(int priority, String tag, String message,
				Throwable ex, String caller, int PID) {

			// The timestamp is taken when the entry is constructed.
			this.setWhen(System.currentTimeMillis()).setPriority(priority)
					.setTag(tag).setMessage(message).setThrowable(ex)
					.setCaller(caller).setPID(PID);
		}

		/**
		 * Used when restoring persisted entries. Until set, when and priority stay -1 and PID
		 * stays 0.
		 */
		public LogEntry() {
		}

		/**
		 * @param caller
		 *            the caller to set
		 *
		 * @return LogEntry
		 */
		public LogEntry setCaller(String caller) {
			this.caller = caller;
			return this;
		}

		/**
		 * @param message
		 *            the message to set
		 *
		 * @return LogEntry
		 */
		public LogEntry setMessage(String message) {
			this.message = message;
			return this;
		}

		/**
		 * @param pID
		 *            the PID to set
		 *
		 * @return LogEntry
		 */
		public LogEntry setPID(int pID) {
			PID = pID;
			return this;
		}

		/**
		 * @param priority
		 *            the priority to set
		 *
		 * @return LogEntry
		 */
		public LogEntry setPriority(int priority) {
			this.priority = priority;
			return this;
		}

		/**
		 * @param tag
		 *            the tag to set
		 *
		 * @return LogEntry
		 */
		public LogEntry setTag(String tag) {
			this.tag = tag;
			return this;
		}

		/**
		 * @param ex
		 *            the ex to set
		 *
		 * @return LogEntry
		 */
		public LogEntry setThrowable(Throwable ex) {
			this.ex = ex;
			return this;
		}

		/**
		 * @param when
		 *            the when to set
		 *
		 * @return LogEntry
		 */
		public LogEntry setWhen(long when) {
			this.when = when;
			return this;
		}

		/**
		 * setter for priority/log level by string
		 * 
		 * @return LogEntry
		 */
		public LogEntry setPriority(String string) {
			// Inverse of the names printed by toString and written by write(). An unknown or empty
			// string leaves priority unchanged, so a restored entry without a level keeps -1.
			if (LEVEL_PERF.equals(string)) {
				priority = 1;
			} else if (LEVEL_VERBOSE.equals(string)) {
				priority = 2;
			} else if (LEVEL_DEBUG.equals(string)) {
				priority = 3;
			} else if (LEVEL_INFO.equals(string)) {
				priority = 4;
			} else if (LEVEL_WARN.equals(string)) {
				priority = 5;
			} else if (LEVEL_ERROR.equals(string)) {
				priority = 6;
			} else if (LEVEL_ASSERT.equals(string)) {
				priority = 7;
			} else if (LEVEL_FATAL.equals(string)) {
				priority = 8;
			}
			return this;
		}

		/**
		 * Pretty-print the log.
		 *
		 */
		@Override
		public String toString() {
			// Format: date time.millis | LEVEL | tag | caller | PID | message

			StringBuilder b = new StringBuilder(512);

			Time time = new Time();
			time.set(when);
			String curDateTime = time.format("%F %T");

			// Let's get the milliseconds for the timestamp truncated to whole seconds
			Time t = new Time();
			// Formatting drops the milliseconds, and parsing the text back gives the whole-second
			// instant. For when = 1700000000456 this yields 1700000000000, so ".456" is printed.
			t.parse3339(curDateTime.replace(SPACE, "T"));
			final long utcMillis = t.toMillis(true);
			// Millisecond is the difference between the entry's timestamp
			// and the timestamp of its whole second
			final long millisecond = when - utcMillis;

			b.append(curDateTime + "." + String.format("%03d", millisecond));
			b.append(SPACE + "|" + SPACE);

			// A priority outside 1..8 prints an empty level column.
			switch (priority) {
			case 1:
				b.append(LEVEL_PERF);
				break;

			case 2:
				b.append(LEVEL_VERBOSE);
				break;

			case 3:
				b.append(LEVEL_DEBUG);
				break;

			case 4:
				b.append(LEVEL_INFO);
				break;

			case 5:
				b.append(LEVEL_WARN);
				break;

			case 6:
				b.append(LEVEL_ERROR);
				break;

			case 7:
				b.append(LEVEL_ASSERT);
				break;

			case 8:
				b.append(LEVEL_FATAL);
				break;
			}
			b.append(SPACE + "|" + SPACE);

			b.append(tag);
			b.append(SPACE + "|" + SPACE);

			b.append(caller);
			b.append(SPACE + "|" + SPACE);

			b.append(PID);
			b.append(SPACE + "|" + SPACE);

			b.append(message);

			// Only the messages of the throwable and its direct cause are printed. Deeper causes
			// and stack traces are not.
			if (ex != null) {
				String exceptionMessage = ex.getMessage();
				b.append(SPACE + "|" + SPACE).append(exceptionMessage);

				Throwable cause;
				if ((cause = ex.getCause()) != null) {
					String causeMessage = cause.getMessage();
					b.append(SPACE + "|" + SPACE).append(causeMessage);
				}

			}

			return b.toString();
		}

	}

	/**
	 * represents a log header
	 *
	 */
	public class LogHeader {
		public String osVersion = "";
		public String appName = "";
		public String appVersion = "";
		public String thirdParty = "";
		public String hwVersion = "";
		public String user = "";
		public String timezone = "";
		public String language = "";
		public String baseUrl = "";

		/**
		 * Private, so only code inside Logger creates the header.
		 */
		private LogHeader() {
		}

		@Override
		public String toString() {
			StringBuffer sbuf = new StringBuffer();
			sbuf.append("Operating System version: ").append(osVersion)
					.append("\n");
			sbuf.append("Application name: ").append(appName).append("\n");
			sbuf.append("Application version: ").append(appVersion).append("\n");
			sbuf.append("3rd-party products: ").append(thirdParty).append("\n");
			sbuf.append("Hardware version: ").append(hwVersion).append("\n");
			sbuf.append("User name: ").append(user).append("\n");
			sbuf.append("Timezone: ").append(timezone).append("\n");
			sbuf.append("Language: ").append(language).append("\n");
			sbuf.append("Base URL: ").append(baseUrl).append("\n\n");

			return sbuf.toString();
		}
	}

	/**
	 * The Logger is initialized with default levels for traces to write into
	 * the application log file.
	 */
	public Logger() {
		// This pattern is shared by write() and read(). It must parse what it formats,
		// milliseconds included, for entries to survive a round trip.
		this.logData = new Vector<Logger.LogEntry>();
		// timestamp pattern with date sorted first and then time - use millisecond as well
		this.dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
		// always use the default timezone for the timestamps
		this.dateFormat.setTimeZone(TimeZone.getDefault());
	}

	/**
	 * Check the current log size and handle as needed.
	 */
	private void checkLogSize() {
		// Rotation starts once the size reaches LOGSIZE_THRESHOLD (10000) and runs on its own
		// thread, so log() does not wait for it. The thread starts after this block releases the
		// lock, and it removes the entries while holding the Vector's lock.
		synchronized (logData) {
			if (this.logData.size() >= LOGSIZE_THRESHOLD) {
				// a low priority worker thread removes the first LOGSIZE_ROTATE items
				Thread thread = new Thread() {
					@Override
					public void run() {
						synchronized (Logger.this.logData) {
							if (Logger.this.logData.size() < LOGSIZE_THRESHOLD) {
								return;
							}
							// Removing from index 199 down to 0 keeps each lower index pointing at the
							// same entry, since only later elements shift.
							for (int i = LOGSIZE_ROTATE - 1; i >= 0; --i) {
								try {
									Logger.this.logData.remove(i);
								} catch (IndexOutOfBoundsException e) {
									break;
								}
							}
						}
					}
				};
				thread.setName("Logger logRotate thread");
				thread.setPriority(Thread.MIN_PRIORITY);
				thread.start();
			}
		}
	}

	@Override
	public boolean canLog() {
		// you need the log to be initialized in the first place
		return this.logData != null;
	}

	/**
	 * Drops entries strictly below the given priority. For example, cleanUp(4) removes PERF,
	 * VERBOSE and DEBUG and keeps INFO and above.
	 */
	public void cleanUp(int priority) {
		if (!this.canLog()) {
			return;
		}
		// remove all entries with priority smaller than the given threshold
		synchronized (this.logData) {
		Iterator<LogEntry> it = this.logData.iterator();
		// Entries are collected first and removed afterwards, because removing through the Vector
		// while iterating would make the iterator throw ConcurrentModificationException. removeAll
		// matches by equals, which LogEntry leaves as identity.
		Vector<LogEntry> deleteList = new Vector<LogEntry>();
		while (it.hasNext()) {
			LogEntry le = it.next();
			if (le.priority < priority) {
				deleteList.add(le);
			}
		}
		if (!deleteList.isEmpty()) {
			this.logData.removeAll(deleteList);
		}
		}
	}

	@Override
	public void d(String tag, String message) {
		this.log(3, tag, message, null, null);
	}

	@Override
	public void d(String tag, String message, String caller) {
		this.log(3, tag, message, null, caller);
	}

	@Override
	public void d(String tag, String message, Throwable tr) {
		this.log(3, tag, message, tr, null);
	}

	@Override
	public void d(String tag, String message, Throwable tr, String caller) {
		this.log(3, tag, message, tr, caller);
	}

	@Override
	public void e(String tag, String message) {
		this.log(6, tag, message, null, null);
	}

	@Override
	public void e(String tag, String message, String caller) {
		this.log(6, tag, message, null, caller);
	}

	@Override
	public void e(String tag, String message, Throwable tr) {
		this.log(6, tag, message, tr, null);
	}

	@Override
	public void e(String tag, String message, Throwable tr, String caller) {
		this.log(6, tag, message, tr, caller);
	}

	/**
	 * @return the logData
	 */
	public Enumeration<LogEntry> getLogElements() {
		return this.logData.elements();
	}

	/**
	 * Returns a Vector of LogEntries from the LogVector filtered by a given
	 * correlation ID. If the given correlation ID is null or an empty string,
	 * null will be returned. If no LogEntries match the given correlation ID,
	 * an empty Vector will be returned.
	 *
	 * @param correlationID
	 *            the String to search after in LogEntries.
	 * @return the LogEntries containing the correlation ID or null
	 */
	public Vector<LogEntry> getLogElementsByCorrelationId(String correlationID) {
		// Matches a substring of the message. Entries without a message never match.
		if (correlationID == null || correlationID.equals("")) {
			return null;
		}
		Vector<LogEntry> filteredLogEntries = new Vector<LogEntry>();
		// Holding the Vector's own lock keeps its size fixed for the loop, because add and the
		// rotation thread's remove synchronize on the same object.
		synchronized (this.logData) {
			int lEsize = this.logData.size();
			for (int i = 0; i < lEsize; i++) {
				LogEntry le = this.logData.get(i);
				if (le.message == null) {
					continue;
				}
				if (le.message.contains(correlationID)) {
					filteredLogEntries.add(le);
				}
			}
		}
		return filteredLogEntries;
	}

	/**
	 * Returns a Vector of LogEntries from the LogVector filtered by a given
	 * PID. If the given PID is zero or lower than zero, null will be returned.
	 * If no LogEntries match the given PID, an empty Vector will be returned.
	 *
	 * @param PID
	 *            the long to search after in LogEntries.
	 * @return the LogEntries of the given PID or null
	 */
	public Vector<LogEntry> getLogElementsByPID(long PID) {
		// Zero and negative PIDs give null rather than an empty result.
		if (PID == 0 || PID < 0) {
			return null;
		}
		Vector<LogEntry> filteredLogEntries = new Vector<LogEntry>();
		synchronized (this.logData) {
			int lEsize = this.logData.size();
			for (int i = 0; i < lEsize; i++) {
				LogEntry le = this.logData.get(i);
				if (le.PID == PID) {
					filteredLogEntries.add(le);
				}
			}
		}
		return filteredLogEntries;
	}

	/**
	 * Returns a Vector of LogEntries from the LogVector filtered by a given
	 * tag. If the given tag is null or an empty string, null will be returned.
	 * If no LogEntries match the given tag, an empty Vector will be returned.
	 *
	 * @param tag
	 *            the String to search after in LogEntries.
	 * @return the LogEntries containing the tag or null
	 */
	public Vector<LogEntry> getLogElementsByTag(String tag) {
		if (tag == null || tag.equals("")) {
			return null;
		}
		Vector<LogEntry> filteredLogEntries = new Vector<LogEntry>();
		synchronized (this.logData) {
			int lEsize = this.logData.size();
			for (int i = 0; i < lEsize; i++) {
				LogEntry le = this.logData.get(i);
				if (le.tag == null) {
					continue;
				}
				// Exact, case-sensitive match.
				if (le.tag.equals(tag)) {
					filteredLogEntries.add(le);
				}
			}
		}
		return filteredLogEntries;
	}

	/**
	 * Returns a Vector of LogEntries from the LogVector filtered by a given
	 * time span. If the given end timestamp is lower than one or lower than
	 * the start timestamp, null will be returned. If no LogEntries matches the
	 * given time span, an empty Vector will be returned.
	 *
	 * @param startTimestamp
	 *            the long which defines the beginning of the time span
	 * @param endTimestamp
	 *            the long which defines the ending of the time span
	 * @return the filtered LogEntries or null
	 */
	public Vector<LogEntry> getLogElementsByTimeStamp(long startTimestamp,
			long endTimestamp) {
		// Both bounds are inclusive, and a start of zero or below is accepted.
		if (endTimestamp < startTimestamp || endTimestamp < 1) {
			return null;
		}
		Vector<LogEntry> filteredLogEntries = new Vector<LogEntry>();
		synchronized (this.logData) {
			int lEsize = this.logData.size();
			for (int i = 0; i < lEsize; i++) {
				LogEntry le = this.logData.get(i);
				if (le.when >= startTimestamp && le.when <= endTimestamp) {
					filteredLogEntries.add(le);
				}
			}
		}
		return filteredLogEntries;
	}

	/**
	 * Returns a Vector of LogEntries from the LogVector filtered by a given
	 * priority. If no LogEntries match the given priority, an empty Vector will
	 * be returned.
	 *
	 * @param priority
	 *            the int to search after in LogEntries, representing the
	 *            minimum threshold
	 * @return the LogEntries matching the priority
	 */
	public Vector<LogEntry> getLogElements(int priority) {
		Vector<LogEntry> filteredLogEntries = new Vector<LogEntry>();
		synchronized (this.logData) {
			for (int i = 0; i < logData.size(); i++) {
				LogEntry le = this.logData.get(i);
				// Inclusive threshold: getLogElements(5) returns WARN, ERROR, ASSERT and FATAL.
				if (le.priority >= priority) {
					filteredLogEntries.add(le);
				}
			}
		}
		return filteredLogEntries;
	}

	@Override
	public final int getLogLevel() {
		return this.mLogLevel;
	}

	@Override
	public void i(String tag, String message) {
		this.log(4, tag, message, null, null);
	}

	@Override
	public void i(String tag, String message, String caller) {
		this.log(4, tag, message, null, caller);
	}

	@Override
	public void i(String tag, String message, Throwable tr) {
		this.log(4, tag, message, tr, null);
	}

	@Override
	public void i(String tag, String message, Throwable tr, String caller) {
		this.log(4, tag, message, tr, caller);
	}

	/**
	 * Logs a message into the application log.
	 *
	 * @param logLevel
	 *            Log level
	 * @param tag
	 *            Message tag
	 * @param message
	 *            Message to be logged
	 * @param tr
	 *            Throwable that was the reason for logging
	 * @param callLocation
	 *            the location off the caller
	 */
	public void log(int logLevel, String tag, String message, Throwable tr,
			String callLocation) {
		if (this.canLog() == false) {
			// We are not yet initialized or cannot log at all - do not log anything
			return;
		}

		// Entries below mLogLevel are dropped from both the internal log and Android output. The
		// default of 6 keeps only ERROR, ASSERT and FATAL.
		if (this.mLogLevel <= logLevel) {
			// log to internal log
			// add caller and location if needed only
			String cLocation = callLocation;
			// Building the location costs a stack walk per message. It is skipped when the caller
			// passes a location or logFullLocation is off.
			if (this.logFullLocation && (cLocation == null || cLocation.equals(""))) {
				StringBuffer buf = new StringBuffer(SPACE + BRACKET_OPEN);
				Throwable exc = new Throwable();
				StackTraceElement[] stackTrace = exc.fillInStackTrace()
						.getStackTrace();
				StackTraceElement stackTraceElement = null;

				// Frame 0 is this method, frame 1 is the level wrapper such as d(), and frame 2 is
				// the code that called the wrapper. When log() is called directly, frame 2 is one
				// level above its caller.
				if (stackTrace.length <= 2) {
					stackTraceElement = stackTrace[1];
				} else {
					stackTraceElement = stackTrace[2];
				}

				cLocation = buf.append(stackTraceElement.getClassName())
						.append(COLON)
						.append(stackTraceElement.getMethodName()).append(COLON)
						.append(stackTraceElement.getLineNumber())
						.append(BRACKET_CLOSE).toString();
			}
			LogEntry logEntry = new LogEntry(logLevel, tag, message, tr,
					cLocation, android.os.Process.myPid());

			this.logData.add(logEntry);
			// check the log size
			this.checkLogSize();

			if (this.logToAndroid) {
				// Levels 2 to 7 equal the android.util.Log priority constants, and PERF (1) is
				// sent at info level. ASSERT goes through println, which takes no throwable, so tr
				// is not printed there.
				switch (logLevel) {
				case 1:
					// performance messages go to the Android info level
					Log.i(tag, message, tr);
					break;

				case 2:
					Log.v(tag, message, tr);
					break;

				case 3:
					Log.d(tag, message, tr);
					break;

				case 4:
					Log.i(tag, message, tr);
					break;

				case 5:
					Log.w(tag, message, tr);
					break;

				case 6:
					Log.e(tag, message, tr);
					break;

				case 7:
					Log.println(Log.ASSERT, tag, message);
					break;

				case 8:
					Log.wtf(tag, message, tr);
					break;
				}
			}
		}
	}

	@Override
	public void logFullLocation(boolean logFullLocation) {
		this.logFullLocation = logFullLocation;
	}

	/**
	 * Determines if the log messages should also be output via android-buildin logger
	 * @param flag true to log via android
	 */
	public void logToAndroid(boolean flag) {
		this.logToAndroid = flag;
	}

	@Override
	public boolean logsFullLocation() {
		return this.logFullLocation;
	}

	/**
	 * Query the flag indicating if log messages should also be output via the
	 * android-buildin logger or not
	 * @return true if android logging is on
	 */
	public boolean logsToAndroid() {
		return this.logToAndroid;
	}

	@Override
	public void p(String tag, String message) {
		this.log(1, tag, message, null, null);
	}

	@Override
	public void p(String tag, String message, String caller) {
		this.log(1, tag, message, null, caller);
	}

	@Override
	public void read(BufferedReader in) throws PersistenceException {
		synchronized (this.logData) {
			try {
				int cnt = 0;
				BoundedBufferedReader bin = new BoundedBufferedReader(in);
				// The first character is the entry count written by write(int), not a text line.
				// It is read back as a char code; for example, 300 entries arrive as the character
				// with code 300. Only the low 16 bits of the count are kept.
				cnt = bin.read();
				for (int i = 0; i < cnt; i++) {
					LogEntry le = new LogEntry();
					Date date = new Date();
					try {
						// Each entry is eight lines in the order write() emits them: timestamp,
						// level, tag, message, caller, PID, exception message, cause message.
						// Fields must not contain line breaks, or every following field shifts.
						date = dateFormat.parse(bin.readLine());
					} catch (ParseException e) {
						// in case no parsing is possible, use now() for this
						e.printStackTrace();
					}
					// Integer.parseInt throws NumberFormatException for a non-numeric PID line.
					// Only IOException is caught here, so that exception leaves the method.
					le.setWhen(date.getTime()).
							setPriority(bin.readLine()).
							setTag(bin.readLine()).
							setMessage(bin.readLine()).
							setCaller(bin.readLine()).
							setPID(Integer.parseInt(bin.readLine()));
					String ex = bin.readLine();
					String cause = bin.readLine();
					// Only messages are restored. An empty cause line gives a single Throwable;
					// otherwise the cause text becomes the new Throwable's cause. Exception types
					// and stack traces are not kept.
					if (ex != null && !ex.equals("")) {
						Throwable throwable = null;
						if (cause != null && cause.equals("")) {
							throwable = new Throwable(ex);
						} else {
							throwable = new Throwable(cause);
							throwable = new Throwable(ex, throwable);
						}
						le.setThrowable(throwable);
					}
					// Restored entries are appended after existing ones and do not trigger
					// rotation.
					this.logData.add(le);
				}
			} catch (IOException ioe) {
				// The failure is recorded in this same log. The Vector lock is reentrant, so
				// adding under it does not block.
				this.e("Logger", "Error in reading myself!", ioe);
			}
		}
	}

	/**
	 * Sets the header fields that are still empty. The OS version is not used.<br><br>
	 * @param OSVersion OS version
	 * @param appName Name of the application
	 * @param appVersion app version
	 * @param thirdParty 3rd-party products
	 * @param HWVersion HW version
	 * @param user user's name
	 * @param timezone the timezone
	 * @param language language
	 * @param baseUrl base URL
	 */
	@Override
	public void setHeaderData(String OSVersion, String appName,
			String appVersion, String thirdParty, String HWVersion,
			String user, String timezone, String language, String baseUrl) {

		// Only empty fields are filled, so the first non-null value for each field wins. OSVersion
		// is never stored.
		if (appName != null && this.header.appName.equals("")) {
			this.header.appName = appName;
		}
		if (appVersion != null && this.header.appVersion.equals("")) {
			this.header.appVersion = appVersion;
		}
		if (thirdParty != null
				&& this.header.thirdParty.equals("")) {
			this.header.thirdParty = thirdParty;
		}
		if (HWVersion != null && this.header.hwVersion.equals("")) {
			this.header.hwVersion = HWVersion;
		}
		if (user != null && this.header.user.equals("")) {
			this.header.user = user;
		}
		if (timezone != null
				&& this.header.timezone.equals("")) {
			this.header.timezone = timezone;
		}
		if (language != null
				&& this.header.language.equals("")) {
			this.header.language = language;
		}
		if (baseUrl != null && this.header.baseUrl.equals("")) {
			this.header.baseUrl = baseUrl;
		}
	}

	@Override
	public void setLogLevel(int minLevel) {
		this.mLogLevel = minLevel;
	}

	/**
	 * Empties the log.
	 */
	public void terminate() {
		// Entries are removed but logData stays non-null, so logging continues afterwards.
		this.logData.clear();
	}

	@Override
	public synchronized String toString() {
		StringBuffer buf = new StringBuffer();

		buf.append(header.toString());

		synchronized (this.logData) {
			for (int i = 0, n = this.logData.size(); i < n; i++) {
				buf.append(logData.elementAt(i).toString());
				buf.append("\n");
			}
		}
		return buf.toString();
	}

	@Override
	public void v(String tag, String message) {
		this.log(2, tag, message, null, null);
	}

	@Override
	public void v(String tag, String message, String caller) {
		this.log(2, tag, message, null, caller);
	}

	@Override
	public void v(String tag, String message, Throwable tr) {
		this.log(2, tag, message, tr, null);
	}

	@Override
	public void v(String tag, String message, Throwable tr, String caller) {
		this.log(2, tag, message, tr, caller);
	}

	@Override
	public void w(String tag, String message) {
		this.log(5, tag, message, null, null);
	}

	@Override
	public void w(String tag, String message, String caller) {
		this.log(5, tag, message, null, caller);
	}

	@Override
	public void w(String tag, String message, Throwable tr) {
		this.log(5, tag, message, tr, null);
	}

	@Override
	public void w(String tag, String message, Throwable tr, String caller) {
		this.log(5, tag, message, tr, caller);
	}

	@Override
	public void w(String tag, Throwable tr) {
		this.log(5, tag, null, tr, null);
	}

	@Override
	public void w(String tag, Throwable tr, String caller) {
		this.log(5, tag, null, tr, caller);
	}

	private static String singleLine(String s) {
		return s.replace('\r', ' ').replace('\n', ' ');
	}

	/**
	 * Serializes the log contents.
	 */
	@Override
	public void write(BufferedWriter out) throws PersistenceException {
		synchronized (this.logData) {
			LogEntry le;
			int cnt = this.logData.size();
			try {
				// write(int) emits one character whose code is the count; read() takes it back
				// with the single-character read.
				out.write(cnt);
				for (int i = 0; i < cnt; i++) {
					le = this.logData.elementAt(i);
					out.write(dateFormat.format(new Date(le.when)));
					out.newLine();
					// An unknown priority is written as an empty line, and read() then leaves the
					// restored priority at -1.
					String pString = "";
					switch (le.priority) {
					case 3:
						pString = LEVEL_DEBUG;
						break;
					case 6:
						pString = LEVEL_ERROR;
						break;
					case 8:
						pString = LEVEL_FATAL;
						break;
					case 5:
						pString = LEVEL_WARN;
						break;
					case 7:
						pString = LEVEL_ASSERT;
						break;
					case 4:
						pString = LEVEL_INFO;
						break;
					case 2:
						pString = LEVEL_VERBOSE;
						break;
					case 1:
						pString = LEVEL_PERF;
						break;
					}
					out.write(pString);
					out.newLine();
					// Null fields are written as empty lines so every entry keeps exactly eight
					// lines. On reading they come back as empty strings, not null.
					out.write(le.tag == null ? "" : le.tag);
					out.newLine();
					out.write(le.message == null ? ""
							: singleLine(le.message));
					out.newLine();
					out.write(le.caller == null ? ""
							: le.caller);
					out.newLine();
					out.write(Integer.toString(le.PID));
					out.newLine();
					String ex = null;
					String cause = null;
					String exEmpty = "";
					if (le.ex != null) {
						ex = le.ex.getMessage();
						Throwable tr = le.ex.getCause();
						if (tr != null) {
							cause = tr.getMessage();
						}
					}
					exEmpty = (ex == null ? "" : singleLine(ex));
					out.write(exEmpty);
					out.newLine();
					exEmpty = (cause == null ? "" : singleLine(cause));
					out.write(exEmpty);
					out.newLine();
				}
			} catch (IOException e) {
				this.e("Logger", "Error in writing myself!", e);
			}
		}
	}
}
