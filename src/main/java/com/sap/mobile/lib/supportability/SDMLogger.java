package com.sap.mobile.lib.supportability;

import android.text.format.Time;
import android.util.Log;

import com.sap.mobile.lib.sdmpersistence.ISDMPersistable;
import com.sap.mobile.lib.sdmpersistence.SDMPersistenceException;
import com.sap.smp.client.version.common.ComponentVersion;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

/**
 * In-memory logger. The log is a list of LogEntry elements plus a header represented by the inner LogHeader class.
 * All the level specific methods delegate to the log function, which checks whether logging is possible,
 * optionally determines the calling location and optionally forwards the message to the Android log.
 * Once the log reaches LOGSIZE_THRESHOLD entries, the oldest LOGSIZE_ROTATE entries are removed.
 * The logger can also be written to and read from persistent storage.
 */

@Deprecated
public final class SDMLogger implements ISDMLogger, ISDMPersistable {

   /** Identifier string to be shown when logging */
   public static final String TAG = "com.sap.mobile.lib.supportability.SDMLogger";
   
  public static int e2eStep = 0;

  public static int passportTraceLevel = 2697;

   /** Logger tags */
   public static final String LEVEL_PERF = "PERF";
   public static final String LEVEL_VERBOSE = "VERBOSE";
   public static final String LEVEL_DEBUG = "DEBUG";
   public static final String LEVEL_INFO = "INFO";
   public static final String LEVEL_WARN = "WARN";
   public static final String LEVEL_ERROR = "ERROR";
   public static final String LEVEL_ASSERT = "ASSERT";
   public static final String LEVEL_FATAL = "FATAL";
   public static final String SPACE = " ";
   public static final String COLON = ":";
   public static final String BRACKET_OPEN = "(";
   public static final String BRACKET_CLOSE = ")";
   static {
	   // Runs once when the class is loaded, so the component version appears in logcat even if
	   // logToAndroid stays off.
	   Log.i(TAG, ComponentVersion.getAllInfo());
   }
	
   /**
    * Logger header information
    *
    */
   public class LogHeader{
		private LogHeader() {
		}

		/**
		 * String representation of the object.
		 * @return The string representation of the object.
		 */
		@Override
        public String toString() {
    		StringBuilder resultBuilder = new StringBuilder();
    		resultBuilder.append("Operating System version: ").append(osVersion).append("\n");
    		resultBuilder.append("Application name: ").append(appName).append("\n");
    		resultBuilder.append("Application version: ").append(appVersion).append("\n");
    		resultBuilder.append("3rd-party products: ").append(thirdParty).append("\n");
    		resultBuilder.append("Hardware version: ").append(hwVersion).append("\n");
    		resultBuilder.append("User name: ").append(user).append("\n");
    		resultBuilder.append("Timezone: ").append(timezone).append("\n");
    		resultBuilder.append("Language: ").append(language).append("\n");
    		resultBuilder.append("Base URL: ").append(baseUrl).append("\n\n");
    		
    		return resultBuilder.toString();
        }

		public String osVersion = "";
		public String appName = "";
		public String appVersion = "";
		public String thirdParty = "";
		public String hwVersion = "";
		public String user = "";
		public String timezone = "";
		public String language = "";
		public String baseUrl = "";
    		   
   };
   
   /** Representation of the single LogEntry in the Log */
	public final class LogEntry{

		/** Material constructor */
		public LogEntry(int priority, String tag, String message, Throwable ex, String caller, int pid){
			// The timestamp is taken when the entry is built; read() instead sets it from the
			// stored value.
			setWhen(System.currentTimeMillis());
			setPriority(priority);
			setTag(tag);
			setMessage(message);
			setThrowable(ex);
			setCaller(caller);
			setPID(pid);
		}
		
		/**
		 * Empty constructor - used when reading persisted entries
		 */
		public LogEntry() {
		}
		
		/**
		 * Setter.
		 *
		 * @param when Represent as long the current time in milliseconds
		 *
		 * @return returns an itself.
		 */
		public LogEntry setWhen(long when){
			this.when = when;
			return this;
		}

		public LogEntry setPriority(int priority) {
			this.priority = priority;
			return this;
		}
		
		public LogEntry setTag(String tag){
			this.tag = tag;
			return this;
		}

		public LogEntry setMessage(String message){
			this.message = message;
			return this;
		}

		public LogEntry setThrowable(Throwable ex){
			this.ex = ex;
			return this;
		}
		
		public LogEntry setCaller(String caller) {
			this.caller = caller;
			return this;
		}
		
		public LogEntry setPID(int pid){
			this.PID = pid;
			return this;
		}
		
		/**
		 * String representation of the object.
		 * @return The string representation of the object.
		 */
		@Override
        public String toString(){
			StringBuilder resultBuilder = new StringBuilder(512);
			
			// Get the date and make up the T separation that Time needs to be able to parse it
			Time time = new Time();
			time.set(when);
			String whenAsString = time.format("%F %T");
			Time secondPrecisionTime = new Time();
			secondPrecisionTime.parse3339(whenAsString.replace(" ", "T")); // the formatted time has only second precision
			// The difference is the sub-second part that the second-precision string dropped.
			// Example: if when lies 45 ms past a full second, millis is 45 and %03d appends
			// ".045".
			long millis = when - secondPrecisionTime.toMillis(true);
			whenAsString = whenAsString + "." + String.format("%03d", millis);
			resultBuilder.append(whenAsString);
			resultBuilder.append(" | ");
			
			// Android's levels run from VERBOSE (2) to ASSERT (7); PERF uses 1 and FATAL uses 8 to
			// sit below and above them. The numeric comparisons in log(), cleanUp() and
			// getLogElements(int) therefore treat PERF as lowest and FATAL as highest. Any other
			// priority leaves the level column empty.
			switch(priority){
                case Log.INFO:
                    resultBuilder.append(LEVEL_INFO);
                    break;
                    
                case Log.WARN:
                    resultBuilder.append(LEVEL_WARN);
                    break;
                    
                case Log.DEBUG:
                    resultBuilder.append(LEVEL_DEBUG);
                    break;
                    
                case Log.ERROR:
                    resultBuilder.append(LEVEL_ERROR);
                    break;
                    
                case Log.VERBOSE:
                    resultBuilder.append(LEVEL_VERBOSE);
                    break;
                    
                case 1: // PERF
                    resultBuilder.append(LEVEL_PERF);
                    break;
                    
                case Log.ASSERT:
                    resultBuilder.append(LEVEL_ASSERT);
                    break;
                    
                case 8: // FATAL
                    resultBuilder.append(LEVEL_FATAL);
                    break;
                    
                default:
                    break;
			}

			resultBuilder.append(" | ");
			resultBuilder.append(tag);
			resultBuilder.append(" | ");
			resultBuilder.append(caller);
			resultBuilder.append(" | ");
			resultBuilder.append(PID);
			resultBuilder.append(" | ");
			resultBuilder.append(message);
			
			// Only the direct cause is printed; deeper causes and stack traces are omitted. A null
			// tag, caller or message appears as the text "null".
			if( ex != null){
				resultBuilder.append(" | ");
				resultBuilder.append(ex.getMessage());

				// if there is a Throwable element and is linked with this one, use it too and its message
				Throwable throwable = ex.getCause();
				if (throwable != null) {
					resultBuilder.append(" | ");
					resultBuilder.append(throwable.getMessage());
				}
			}
			
			return resultBuilder.toString();
		}
   
		/**
		 * These defaults remain only on entries built with the empty constructor until their
		 * setters run. Priority -1 matches no level, so toString leaves the level blank.
		 */
		public long when = -1L;
		public int priority = -1;
		public String tag = null;
		public String message = null;
		public String caller = null;
		public Throwable ex = null;
		public int PID = 0;
   };
   
   public boolean logToAndroid 		= false; // by default no duplicate logging to the Android log
   public boolean logFullLocation 		= true; // Show the full location of the method which is logging the message
   public int mLogLevel = Log.ERROR;
// The Logfile elements
   
   public volatile Vector<LogEntry> logData = new Vector<LogEntry>();
   public final LogHeader header = new LogHeader();

   /**
    * @see ISDMLogger#canLog()
    */
   public boolean canLog(){
   	// Logging stays possible unless the public logData field is set to null.
   	return logData != null;
   }

   public static final int LOGSIZE_THRESHOLD = 10000;
   public static final int LOGSIZE_ROTATE = 200;
   private volatile boolean rotating = false;
   
   /**
    * If the logData reaches LOGSIZE_THRESHOLD entries, it starts a thread which removes the oldest LOGSIZE_ROTATE entries.
    */
   private void checkLogSize(){
   	   synchronized(logData){
   	   	if(logData.size() >= LOGSIZE_THRESHOLD && !rotating){
   	   		rotating = true;
   	   		// The removal runs on its own low-priority thread, so the caller of log() does not
   	   		// wait for it, and the log can briefly hold LOGSIZE_THRESHOLD entries or more.
   	   		Thread t = new Thread(){
	   				public void run() {
		   				// Removal runs from index LOGSIZE_ROTATE-1 down to 0 so each index still
		   				// points at one of the original oldest entries. Counting upward would
		   				// shift later entries into the freed slots and skip every second one.
		   				// Example: with 10000 entries, indices 199..0 are removed and 9800 remain.
		   				int i = LOGSIZE_ROTATE-1;
		   				// If the log shrank below LOGSIZE_ROTATE before this thread ran, for
		   				// example after terminate(), removal stops at the first missing index.
		   				try {
		   					while(i>=0){
		   						logData.remove(i--);
		   					}
		   				} catch (IndexOutOfBoundsException e) {
		   					/* ignore */
		   				} finally {
		   					rotating = false;
		   				}	   					
	   				}
   			};
   			t.setName("SDMLogger logRotate thread");
   			t.setPriority(Thread.MIN_PRIORITY);
			t.start();
   		}
   	}
   }

   /**
    * Removes all entries whose priority is lower than the given one.
    */
   public void cleanUp(int priority){
   	if(!canLog())
   		return;
   	
   	// Matches are collected first and removed afterwards, because removing from the Vector during
   	// iteration would make the iterator throw ConcurrentModificationException. LogEntry does not
   	// override equals, so removeAll matches by identity.
   	synchronized(logData){
   	Iterator<LogEntry> it = logData.iterator();
   	Vector<LogEntry> toRemove = new Vector<LogEntry>();
   	
   	while(it.hasNext()){
   				LogEntry elem = it.next();
   				// Only strictly lower priorities are removed; entries at exactly the given
   				// priority are kept.
   				if(elem.priority<priority)
   					toRemove.add(elem);
 				}
   	if(!toRemove.isEmpty())
   		logData.removeAll(toRemove);
   	}
   }

   /**
    * @see ISDMLogger#d(String, String)
    */
   public void d(String tag, String message){
		log(Log.DEBUG, tag, message, null, null);
   }

   /**
    * @see ISDMLogger#d(String, String, Throwable)
    */
   public void d(String tag, String message, Throwable throwable){
   		log(Log.DEBUG,tag, message, throwable, null);
   }

   /**
    * @see ISDMLogger#d(String, String, String)
    */
   public void d(String tag, String message, String location){
   		log(Log.DEBUG,tag, message, null, location);
   }

   /**
    * @see ISDMLogger#d(String, String, Throwable, String)
    */
   public void d(String tag, String message, Throwable throwable, String location){
   		log(Log.DEBUG,tag, message, throwable, location);
   }

   /**
    * @see ISDMLogger#e(String, String)
    */
   public void e(String tag, String message){
   		log(Log.ERROR,tag, message, null, null);
   }

   /**
    * @see ISDMLogger#e(String, String, Throwable)
    */
   public void e(String tag, String message, Throwable throwable){
   		log(Log.ERROR,tag, message, throwable, null);
   }

   /**
    * @see ISDMLogger#e(String, String, String)
    */
   public void e(String tag, String message, String location){
   		log(Log.ERROR,tag, message, null, location);
   }

   /**
    * @see ISDMLogger#e(String, String, Throwable, String)
    */
   public void e(String tag, String message, Throwable throwable, String location){
   		log(Log.ERROR,tag, message, throwable, location);
   }
   
   /**
    * Returns the internal LogData enumerator. This operation is O(1).
    * @return the internal logData enumerator object
    */
   public Enumeration<LogEntry> getLogElements(){return this.logData.elements();}

   /**
    * Returns the log entries whose message contains the correlation ID.
    * @param correlationId the correlation id to be looked for
    * @return a vector, the elements which have the correlationID, or null for a null or empty id
    */
   public Vector<LogEntry> getLogElementsByCorrelationId(String correlationId){
   	// Callers must handle null here, not just an empty result. Matching is a plain substring test
   	// on the message, so entries with a null message never match.
   	if(correlationId == null || correlationId.equals(""))
   		return null;
   	
   	Vector<LogEntry> vec = new Vector<LogEntry>(); 
   	
   	synchronized (logData) {
			int size = logData.size();
			for (int i = 0; i < size; i++) {
				LogEntry elem = logData.get(i);
				if (elem.message != null && elem.message.contains(correlationId))
					vec.add(elem);
			}
		}
   	
   	return vec;
   }
   
   /**
    * Returns the log entries with the given PID.
    * @param PID the PID to be looked for
    * @return a vector, the elements which have the PID, or null for a PID that is not positive
    */
   public Vector<LogEntry> getLogElementsByPID(long PID){
   	// A positive PID is required; the long is compared with each entry's int PID.
   	if(PID == 0 || PID < 0)
   		return null;
   	
   	Vector<LogEntry> vec = new Vector<LogEntry>();
   	
   	synchronized (logData) {
			int size = logData.size();
			for (int i = 0; i < size; i++) {
				LogEntry elem = logData.get(i);
				if (elem.PID == PID)
					vec.add(elem);
			}
		}
   	
   	return vec;
   }

	/**
	 * Returns the log entries whose priority is at least the given one.
	 * @param priority the minimum priority
	 * @return a vector, the elements which have at least the priority
    */
	public Vector<LogEntry> getLogElements(int priority) {
   	Vector<LogEntry> vec = new Vector<LogEntry>();
   	
   	for (int i=0; i<logData.size(); ++i) {
			LogEntry elem = logData.get(i);
			if (elem.priority >= priority)
				vec.add(elem);
   	}
   	
   	return vec;
   }

    /**
     * Returns the log entries with the given tag.
     *
     * @param tag the Tag you are looking for
     * @return a vector with all the elements<br>or null, if there is a problem with the Tag
     */
    public Vector<LogEntry> getLogElementsByTag(String tag) {
        // A null or empty tag returns null; otherwise the match is exact and case-sensitive, and
        // entries with a null tag never match.
        if (tag == null || tag.equals("")) {
            return null;
        }

        Vector<LogEntry> vec = new Vector<LogEntry>();

        synchronized (logData) {
            int size = logData.size();
            for (int i = 0; i < size; i++) {
                LogEntry elem = logData.get(i);
                if (elem.tag != null && elem.tag.equals(tag)) {
                    vec.add(elem);
                }
            }
        }

        return vec;
    }

    /**
     * Returns all the LogElement elements in the time frame specified by "from" and
     * "to" values
     *
     * @param from time is represented in milliseconds!
     * @param to time is represented in milliseconds!
     *
     * @return the vector containing the values
     */
   public Vector<LogEntry> getLogElementsByTimeStamp(long from, long to){
   	// Both bounds are inclusive. A reversed range or an upper bound below 1 returns null instead
   	// of an empty vector.
   	if(to < from || to < 1L)
   		return null;
   	
   	Vector<LogEntry> vec = new Vector<LogEntry>();
   	
   	synchronized(logData){
   					int size = logData.size();
	   				for(int i=0; i< size; i++){
	   					LogEntry elem = logData.get(i);
	   					if(elem.when >= from && elem.when <= to)
	   						vec.add(elem);
	   				}
			}
		
   	return vec;
   }
   
   /**
    * Core method of the logger - all functionality of the above methods is through this one.<br><br>
    *
    * Entries with a priority of at least the log level are stored, optionally with the calling location.
    * If enabled, the message is also written to the Android log.
    *
    */
   public void log(int priority, String tag, String message, Throwable ex, String location){
   	
   	StringBuffer locationString = new StringBuffer(SPACE+BRACKET_OPEN);
   	
   	if (this.canLog()) {
			// Only entries whose priority is at least mLogLevel are stored. With the default ERROR
			// that means ERROR, ASSERT and FATAL, and PERF entries need a level of 1 or lower.
			if (this.mLogLevel <= priority) {
				// The stack is walked only when no location was passed. With logFullLocation off
				// and no location, the entry's caller stays null.
				if (logFullLocation && (location == null || location.equals(""))) { // set the location too!
					Throwable e = new Throwable();
					e.fillInStackTrace();
					StackTraceElement[] elem = e.getStackTrace();
					// Frame 0 is this method and frame 1 its direct caller, usually a level method
					// such as d(); frame 2 is then the code that called that method. A direct call
					// to log() therefore reports the frame one step above the actual caller.
					int valAt = 1;
					if ((elem.length <= 2)) {
						valAt = 1; // show the class and method here
					} else {
						valAt = 2; // show the class and method of the calling function
					}
					locationString.append(elem[valAt].getClassName()).append(COLON);
					locationString.append(elem[valAt].getMethodName()).append(COLON);
					locationString.append(elem[valAt].getLineNumber()).append(BRACKET_CLOSE);
					location = locationString.toString();
				}

				// Every stored entry carries this process's id, which getLogElementsByPID filters
				// on.
				logData.add(new LogEntry(priority, tag, message, ex, location, android.os.Process.myPid()));
				checkLogSize();
			}
		}
   	
   	// Write to ADB logcat
		if (this.logToAndroid) {
			switch (priority) {
				case Log.INFO:
					Log.i(tag, message, ex);
					return;

				case Log.WARN:
					Log.w(tag, message, ex);
					return;

				case Log.DEBUG:
					Log.d(tag, message, ex);
					return;

				case Log.ERROR:
					Log.e(tag, message, ex);
					break;

				case Log.VERBOSE:
					Log.v(tag, message, ex);
					break;

				case 1: // PERF
					Log.i(tag, message, ex);
					break;

				case Log.ASSERT:
					// Log.println takes no Throwable, so an exception passed with ASSERT is not
					// forwarded. PERF goes out as info, and priorities outside the listed cases
					// are not forwarded.
					Log.println(Log.ASSERT, tag, message);
					break;

				case 8: // FATAL
					Log.wtf(tag, message, ex);
					break;
			}
		}
   }
   
   /**
    * @see ISDMLogger#getLogLevel()
    */
   final public int getLogLevel(){
   	return this.mLogLevel;
   }
   
	/**
	 * Creates a log entry with priority INFO in the logger
	 *
	 * @param tag context or package name from which the call is called
	 * @param message the debug message to be put into the log
	 */
   public void i(String tag, String message){
   	log(Log.INFO, tag, message, null, null);
   }
   
   /**
    * @see ISDMLogger#i(String, String, Throwable)
    */
   public void i(String tag, String message, Throwable throwable){
   	log(Log.INFO, tag, message, throwable, null);
   }
   
   /**
	 * Creates a log entry with priority INFO in the logger
	 *
	 * @param tag context or package name from which the call is called
	 * @param message the debug message to be put into the log
	 * @param location location is the classname : method name in String in which the location is
    */
   public void i(String tag, String message, String location){
   	log(Log.INFO, tag, message, null, location);
   }
   
   /**
	 * Creates a log entry with priority INFO in the logger
	 *
	 * @param message the debug message to be put into the log
	 * @param location location is the classname : method name in String in which the location is
	 * @param throwable the exception which leads to that situation
    */
   public void i(String tag, String message, Throwable throwable, String location){
   	log(Log.INFO, tag, message, throwable, location);
   }
   
   /**
    * @see ISDMLogger#logFullLocation(boolean)
    */
   public void logFullLocation(boolean decision){
   	logFullLocation = decision;
   }

   /**
    * Sets the minimum priority of the entries to be logged.
    *
    * @param level the desired level of logging
    */
    public void setLogLevel(int level){
    	this.mLogLevel = level;
    }
   
   /**
    * Sets whether the android log methods are called additionally to the main Logger methods.
    * NOTE : The generated logs can be retrieved using the "logcat" commands over the adb shell.
    *
    */
   public void logToAndroid(boolean toAndroid){
   	logToAndroid = toAndroid;
   }
   
   /**
    * @see ISDMLogger#logsFullLocation()
    */
	public boolean logsFullLocation() {
		return logFullLocation;
	}

	/**
	 * Returns whether messages are logged to android device.
	 * @return whether messages are logged to android device
	 */
	public boolean logsToAndroid() {
		return logToAndroid;
	}

	/**
	 * Creates a log entry with priority PERF in the logger
	 *
	 * @param tag context or package name from which the call is called
	 * @param message the debug message to be put into the log
	 */
	public void p(String tag, String message){
		log(1, tag, message, null, null);
	}
	
	/**
	 * Creates a log entry with priority PERF in the logger
	 *
	 * @param tag context or package name from which the call is called
	 * @param message the debug message to be put into the log
	 * @param location location is the classname : method name in String in which the location is
	 */
	public void p(String tag, String message, String location){
		log(1, tag, message, null, location);
	}

	/**
	 * Reads persisted log entries and appends them to the log.
	 */
	public void read(BufferedReader reader) throws SDMPersistenceException {
		
		BoundedBufferedReader br = new BoundedBufferedReader(reader);

		synchronized (logData) {
			try {
				int size = br.read();              
				
				for(int i=0; i < size; i++){
					
					// Fill the data
					LogEntry newElement = new LogEntry();
					
					// Fields are read in the order write() emits them: time, priority character,
					// tag, message, caller, PID. A malformed time or PID line throws
					// NumberFormatException, which is not an IOException and so leaves this
					// method; entries added before that point stay in the log.
					newElement.setWhen(new Long(br.readLine()))
								.setPriority(br.read())
								.setTag(br.readLine())
								.setMessage(br.readLine())
								.setCaller(br.readLine())
								.setPID(Integer.parseInt(br.readLine()));
					
					String throwableMessage = br.readLine();					
					String wrappedThrowableMessage = br.readLine();					
					
					if((throwableMessage != null) && !throwableMessage.equals("")){
						Throwable t = null;
						
						// An empty second line means the exception had no cause, or a cause
						// without a message, so a plain Throwable is rebuilt. Any other value
						// becomes the message of a rebuilt cause.
						if ((wrappedThrowableMessage != null) && wrappedThrowableMessage.equals("")) {
							t = new Throwable(throwableMessage);
						} else {
							Throwable wrappedT = new Throwable(wrappedThrowableMessage);
							t = new Throwable(throwableMessage, wrappedT);
						}
						
						newElement.setThrowable(t);
					}
					
					// Restored entries are appended after whatever the log already holds. Nothing
					// is cleared first, and no rotation check is made.
					logData.add(newElement);
				}
												
			} catch (IOException e) {
				e("SDMLogger", "Error in reading myself!", e);
			}
		}
	}
   
	/**
	 * @see ISDMLogger#setHeaderData(String, String, String, String,
	 *      String, String, String, String, String)
	 */
	public void setHeaderData(String osVersion, String appName,
			String appVersion, String thirdParty, String hwVersion, String user,
			String timezone, String language, String baseURL) {
		
		// Only values which have not been set yet are filled in.
		
    	if(osVersion != null && header.osVersion.equals("")) header.osVersion = osVersion;
    	// A null argument leaves a field as is, and once a field is non-empty this method can no
    	// longer change it. Passing "" keeps the field fillable.
    	if(appName != null && header.appName.equals("")) header.appName = appName;
    	if(appVersion != null && header.appVersion.equals("")) header.appVersion = appVersion;
    	if(thirdParty != null && header.thirdParty.equals("")) header.thirdParty = thirdParty;
    	if(hwVersion != null && header.hwVersion.equals("")) header.hwVersion = hwVersion;
    	if(user != null && header.user.equals("")) header.user = user;
    	if(timezone != null && header.timezone.equals("")) header.timezone = timezone;
    	if(language != null && header.language.equals("")) header.language = language;
    	if(baseURL != null && header.baseUrl.equals("")) header.baseUrl = baseURL;
	}
   
	/**
	 * Creates a log entry with priority VERBOSE in the logger
	 *
	 * @param tag context or package name from which the call is called
	 * @param message the debug message to be put into the log
	 */
	public void v(String tag, String message) {
		log(Log.VERBOSE, tag, message, null, null);
	}
   
	/**
	 * @see ISDMLogger#v(String, String, Throwable)
	 */
	public void v(String tag, String message, Throwable throwable) {
		log(Log.VERBOSE, tag, message, throwable, null);
	}
   
	/**
	 * @see ISDMLogger#v(String, String, String)
	 */
	public void v(String tag, String message, String location) {
		log(Log.VERBOSE, tag, message, null, location);
	}
   
	/**
	 * @see ISDMLogger#v(String, String, Throwable, String)
	 */
	public void v(String tag, String message, Throwable throwable, String location) {
		log(Log.VERBOSE, tag, message, throwable, location);
	}
   
	/**
	 * Creates a log entry with priority WARN in the logger
	 *
	 * @param tag context or package name from which the call is called
	 * @param message the debug message to be put into the log
	 */
	public void w(String tag, String message){
   		log(Log.WARN, tag, message, null, null);
   	}

	/**
	 * @see ISDMLogger#w(String, String, Throwable)
	 */
	public void w(String tag, String message, Throwable throwable){
   		log(Log.WARN,tag, message, throwable, null);
   	}

	/**
	 * @see ISDMLogger#w(String, String, String)
	 */
	public void w(String tag, String message, String location){
		log(Log.WARN, tag, message, null, location);
   	}

	/**
	 * @see ISDMLogger#w(String, String, Throwable, String)
	 */
	public void w(String tag, String message, Throwable throwable, String location){
		log(Log.WARN, tag, message, throwable, location);
   	}
   
	/**
	 * Creates a log entry with priority FATAL in the logger
	 *
	 * @param tag context or package name from which the call is called
	 * @param message the debug message to be put into the log
	 */
	public void wtf(String tag, String message){
   		log(8, tag, message, null, null);
   	}
   
	/**
	 * @see ISDMLogger#wtf(String, String, Throwable)
	 */
   	public void wtf(String tag, String message, Throwable throwable){
		log(8, tag, message, throwable, null);
   	}
   
	/**
	 * @see ISDMLogger#wtf(String, String, String)
	 */
	public void wtf(String tag, String message, String location){
   		log(8, tag, message, null, location);
   	}
   
	/**
	 * @see ISDMLogger#wtf(String, String, Throwable, String)
	 */
	public void wtf(String tag, String message, Throwable throwable, String location){
   		log(8, tag, message, throwable, location);
   	}
	
	/** Clear up the data */
	public void terminate(){
		// Clears the entries only; the header fields keep their values.
		logData.clear();
	}

	/**
	 * @see ISDMLogger#w(String, Throwable)
	 */
	public void w(String tag, Throwable throwable){
		log(Log.WARN, tag, null, throwable, null);
	}

	/**
	 * @see ISDMLogger#w(String, Throwable, String)
	 */
	public void w(String tag, Throwable throwable, String location) {
		log(Log.WARN, tag, null, throwable, location);
	}

	/**
	 * @see ISDMLogger#wtf(String, Throwable)
	 */
	public void wtf(String tag, Throwable throwable){
		log(8, tag, null, throwable, null);
	}

	/**
	 * @see ISDMLogger#wtf(String, Throwable, String)
	 */
	public void wtf(String tag, Throwable throwable, String location) {
		log(8, tag, null, throwable, location);
	}
	
	/**
	 * Formatted string representation of the object.
	 * @return The string representation of the object.
	 */
    @Override
    public synchronized String toString(){
        final StringBuffer result = new StringBuffer();

		// Pump the header
		result.append(header.toString());

		// Pump the logData elements
		int size = logData.size();
		for (int i = 0; i < size; i++) {
			result.append(logData.elementAt(i).toString()).append("\n");
		}

		return result.toString();
    }
    
    
	private static String oneLine(String s) {
		return s == null ? "" : s.replace('\r', ' ').replace('\n', ' ');
	}

	/**
	 * Writes all log entries to the writer.
	 */
	public void write(BufferedWriter writer) throws SDMPersistenceException {
		
		synchronized (logData) {
			int size = logData.size();

			try {

				// The count is written with Writer.write(int), which emits one character holding
				// the low 16 bits. read() must therefore fetch it as a single character, and only
				// counts up to 65535 survive the round trip.
				writer.write(size);

				for (int i = 0; i < size; i++) {

					LogEntry elem = logData.elementAt(i);
					
					writer.write(new Long(elem.when).toString());
					writer.newLine();
					// The priority is also a single character with no line break after it, and the
					// tag follows on the same line. That is why read() takes the priority with
					// read() and the tag with readLine(); both methods must keep this exact field
					// order.
					writer.write(elem.priority);
					// Null strings are stored as empty lines, so a persisted null tag, message or
					// caller comes back as "" rather than null.
					writer.write(oneLine(elem.tag));
					writer.newLine();
					writer.write(oneLine(elem.message));
					writer.newLine();
					writer.write(oneLine(elem.caller));
					writer.newLine();
					writer.write(Integer.toString(elem.PID));
					writer.newLine();
					
					String throwableMessage = null;
					String wrappedThrowableMessage = null;
					
					if (elem.ex != null) {
						throwableMessage = elem.ex.getMessage();
						
						Throwable ex = elem.ex.getCause();
						wrappedThrowableMessage = (ex == null) ? null : ex.getMessage();
					}
					
					// Only the messages of the exception and its direct cause are kept; the type
					// and stack trace are lost. An exception whose own message is null or empty is
					// not restored at all on read.
					writer.write(oneLine(throwableMessage)); // write "" for null entries plus to readLine
					writer.newLine();
					writer.write(oneLine(wrappedThrowableMessage)); // write "" for null entries plus to readLine
					writer.newLine();
				}

			} catch (IOException e) {
				// The failure is recorded in this same log while the lock on logData is held; that
				// works because the lock is reentrant.
				e("SDMLogger", "Error in writing myself!", e);
			}
		}
	}
}
