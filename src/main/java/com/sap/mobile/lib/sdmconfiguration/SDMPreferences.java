/*
 * Keeps an app's configuration in Android's default SharedPreferences, with a fixed table of
 * default values underneath whatever is stored there, and validates writes for a set of known
 * keys. The constructor builds the defaults, reads the log level from the store or the default,
 * then registers itself for store changes. Typed getters read the stored value and fall back to
 * the default of the same key. Setters run checkPreference before committing, so a rejected value
 * is never written. When the store changes for a key that has registered listeners,
 * confirmPreference re-reads the value, replaces a wrongly typed or out-of-range stored value with
 * the default, and passes the result to each listener.
 */
package com.sap.mobile.lib.sdmconfiguration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import com.sap.mobile.lib.supportability.ISDMLogger;

import java.io.File;
import java.security.Security;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * The Class SDMPreferences.
 * 
 */
@Deprecated
public class SDMPreferences implements ISDMPreferences, SDMConstants, OnSharedPreferenceChangeListener {

	/** The logger. */
	public ISDMLogger logger;

	/** The Constant SDMPREFERENCES. */
	public static final String SDMPREFERENCES = "SDMPreferences";

	/**
	 * Gates this class's own logging: debug output only when it is 3 or less, info at 4 or less,
	 * warnings at 5 or less and errors at 6 or less. It starts at 6, so only errors are logged
	 * until the constructor or a check of the log level key changes it.
	 */
	public int logLevel = 6;

	/** The shared preferences. */
	public final SharedPreferences sharedPreferences;

	/**
	 * Maps each key to the listeners registered for it. Sets are created on first registration and
	 * changed only inside the synchronized register and unregister methods, while notification
	 * iterates over a copy taken under the same lock.
	 */
	public Hashtable<String, Set<ISDMPreferenceChangeListener>> preferenceChangeListeners = new Hashtable<String, Set<ISDMPreferenceChangeListener>>();

	/** Default values for some predefined preferences. */
	public Hashtable<String, Object> defaultPreferences = new Hashtable<String, Object>();

	/**
	 * Appended to the app's files directory to form the default parser folder path.
	 */
	public static final String DEFAULT_PARSER_STRING_SUBFOLDER_NAME = "SDMParser";
	/**
	 * Appended to the app's cache directory to form the default persistence folder path.
	 */
	public static final String DEFAULT_PERSISTENCE_STRING_SUBFOLDER_NAME = "SDMPersistence";

	/**
	 * Instantiates a new SDMPreferences.
	 * 
	 * @param context
	 *            the application context.
	 */
	@SuppressWarnings("deprecation")
	public SDMPreferences(Context context, ISDMLogger logger) {
		super();
		// Both arguments are checked before any state is set, so a failed construction leaves no
		// listener registered on the store.
		if (logger == null) {
			throw new IllegalArgumentException("Argumnet 'logger' must not be null.");
		}
		if (context == null) {
			throw new IllegalArgumentException("Argument 'context' must not be null.");
		}
		this.logger = logger;

		// Uses the app-wide default preferences file, so values written to that same file by other
		// code are read here and reach the change callback.
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		// Defaults must exist before the log level read below. With nothing stored,
		// getIntPreference returns the default 6 from this table; without the table it would
		// return null and the unboxing would throw NullPointerException.
		fillDefaults(context);

		// A stored log level of another type makes getIntPreference throw SDMPreferencesException,
		// which is swallowed so the initial 6 stays in force.
		try {
			logLevel = getIntPreference("SDM_LOG_LEVEL").intValue();
		} catch (SDMPreferencesException e) {
			// if there is no log level preference this is not really a problem here; just keep
			// default initial log level
		}

		// Pushes the resolved level to the logger so that its own filtering matches the level this
		// class gates on.
		logger.setLogLevel(logLevel);
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Logger for SDMPreferences has been set. Log level is: SDM_LOG_LEVEL");
		}
		// Registered last so that no change callback runs before the defaults and the log level
		// are in place.
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);

		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "SDMPreferences registered as SharedPreference ChangeListener");
		}

	}

	public void addDefaultPreferences() {

	}

	/**
	 * Checks whether the value is valid for the key.
	 * 
	 * @param key
	 *            the key
	 * @param value
	 *            the value
	 * @throws SDMPreferencesException
	 */
	private void checkPreference(String key, Object value) throws SDMPreferencesException {

		// Validates a value against the rules for a known key. Each known key has its own branch
		// that returns on success, and keys without a branch fall through and are accepted as they
		// are. Type and range failures throw SDMPreferencesException, while a null value throws
		// IllegalArgumentException for the capacity, search result, buffer size, secure mode and
		// persistence folder keys. Some branches also have side effects: null search attributes
		// reset the stored value, the folder check may create directories, and the log level check
		// updates logLevel and the logger.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'checkPreference' with key: " + key);
		}

		// The value must be an Integer from 0 to 1000 inclusive. A number passed through
		// setLongPreference arrives boxed as a Long and fails the type check, and 1001 fails the
		// range check.
		if (key.equals("SDM_CACHE_MAX_SEARCH_RESULTS")) {
			if (value == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Maximum number of search results must not be null");
				}
				throw new IllegalArgumentException("Maximum number of search results must not be null");
			}
			if (!(value instanceof Integer)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Maximum number of search results must be an Integer");
				}
				throw new SDMPreferencesException(252007,
						"Maximum number of search results must be an Integer");
			}

			Integer value2 = (Integer) value;

			if ((value2.intValue() < 0) || (value2.intValue() > 1000)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Maximum number of search results (" + value
							+ ") must be between 0 and 1000");
				}
				throw new SDMPreferencesException(252008,
						"Maximum number of search results must be between 0 and 1000");
			}

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_CACHE_MAX_SEARCH_RESULTS checked");
			}
			return;
		}

		// Same rules as the search result limit, an Integer from 0 to 1000 inclusive, so the
		// default 250 passes and -1 fails.
		if (key.equals("SDM_CACHE_CAPACITY")) {
			if (value == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Capacity of SDMCache must not be null");
				}
				throw new IllegalArgumentException("Capacity of SDMCache must not be null");
			}
			if (!(value instanceof Integer)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Capacity of SDMCache must be an Integer");
				}
				throw new SDMPreferencesException(252009,
						"Capacity of SDMCache must be an Integer");
			}

			Integer value2 = (Integer) value;

			if ((value2.intValue() < 0) || (value2.intValue() > 1000)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Capacity of cache (" + value + ") must be between 0 and 1000");
				}
				throw new SDMPreferencesException(252010,
						"Capacity of cache must be between 0 and 1000");
			}

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_CACHE_CAPACITY checked");
			}
			return;
		}

		// A null attribute is not an error here: the stored value is removed so that reads return
		// the default again, and the method returns without further checks.
		if (key.equals("SDM_CACHE_PARSER_SEARCH_ATTRIBUTE")) {
			if (value == null) {
				resetPreference(key);
				return;
			}
			if (!(value instanceof String)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Search attribute must be a string");
				}

				throw new SDMPreferencesException(252011,
						"Search attribute must be a string");
			}
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_CACHE_PARSER_SEARCH_ATTRIBUTE checked");
			}
			return;
		}

		// Same handling as the search attribute: null resets the key to its default, and any
		// non-String fails.
		if (key.equals("SDM_CACHE_SEARCH_ATTRIBUTE_XMLNS")) {
			if (value == null) {
				resetPreference(key);
				return;
			}
			if (!(value instanceof String)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Search attribute namespace must be a string");
				}
				throw new SDMPreferencesException(252012,
						"Search attribute namespace must be a string");
			}
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_CACHE_SEARCH_ATTRIBUTE_XMLNS checked");
			}
			return;
		}

		// Both bounds are inclusive, so 1024 and 131072 pass while 1023 fails. The default 16384
		// lies between them.
		if (key.equals("SDM_PERSISTENCE_BYTE_BUFFER_SIZE")) {
			if (value == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Default buffer size must not be null");
				}
				throw new IllegalArgumentException("Default buffer size must not be null");
			}
			if (!(value instanceof Integer)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Default buffer size must be an integer");
				}
				throw new SDMPreferencesException(252013,
						"Default buffer size must be an integer");
			}

			int bufferSize = ((Integer) value).intValue();

			if ((bufferSize < 1024) || (bufferSize > 131072)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Default buffer size (" + value
							+ ") must be between 1024 and 131072");
				}
				throw new SDMPreferencesException(252014,
						"Default buffer size must be between 1024 and 131072");
			}

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_PERSISTENCE_BYTE_BUFFER_SIZE checked");
			}
			return;
		}

		// Null and non-String values share one error code. A String passes only if
		// Security.getProviders finds an installed provider for "Cipher." followed by the value,
		// because that lookup returns null when none match; for example the default "AES" is
		// looked up as "Cipher.AES".
		if (key.equals("SDM_PERSISTENCE_CIPHER_TRANSFORMATION")) {
			if (value == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Invalid cipher name; " + value);
				}
				throw new SDMPreferencesException(252015, "Invalid cipher name");
			}
			if (!(value instanceof String)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Invalid cipher name;");
				}
				throw new SDMPreferencesException(252015, "Invalid cipher name");
			}
			if (Security.getProviders("Cipher." + (String) value) == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Invalid cipher name; " + value);
				}
				throw new SDMPreferencesException(252016,
						"Invalid cipher provider");
			}

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_PERSISTENCE_CIPHER_TRANSFORMATION checked");
			}
			return;
		}

		// Both timeout keys share this branch. Any Integer of zero or more passes and values below
		// zero fail. Null fails with the type error, since null is not an instance of Integer.
		if (key.equals("SDM_CONNECTIVITY_CONNECTION_TIMEOUT")
				|| key.equals("SDM_CONNECTIVITY_SOCKET_CONNECTION_TIMEOUT")) {
			if (value instanceof Integer) {
				if (((Integer) value).intValue() < 0) {
					if (logLevel <= 6) {
						logger.e(SDMPREFERENCES, "Timeout must be greater than 0");
					}
					throw new SDMPreferencesException(252017,
							"Timeout (" + value + ") must be greater than 0");
				}

				if (logLevel <= 3) {
					logger.d(SDMPREFERENCES, "SDM_CONNECTIVITY_CONNECTION_TIMEOUT checked");
				}
				return;

			} else {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Timeout must be Integer");
				}
				throw new SDMPreferencesException(252018,
						"Timeout must be Integer");
			}
		}

		// Only a non-null Boolean is accepted; its value itself is not checked further.
		if (key.equals("SDM_PERSISTENCE_SECUREMODE")) {
			if (value == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "SDMPersistence Secure Mode preference must not be null");
				}
				throw new IllegalArgumentException("SDMPersistence Secure Mode preference must not be null");
			}
			if (!(value instanceof Boolean)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "SDMPersistence Secure Mode preference must be a Boolean");
				}
				throw new SDMPreferencesException(252019,
						"SDMPersistence Secure Mode preference must be a Boolean");
			}

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_PERSISTENCE_SECUREMODE checked");
			}
			return;
		}

		// Unlike the other branches, this check touches the file system. A missing folder is
		// created with mkdirs, and both a failed creation and an existing folder that cannot be
		// written produce the same error code.
		if (key.equals("SDM_PERSISTENCE_FOLDER_PATH")) {

			if (value == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "SDMPersistence folder path must not be null");
				}
				throw new IllegalArgumentException("SDMPersistence folder path must not be null");
			}
			if (!(value instanceof String)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "SDMPersistence folder path must be a String");
				}
				throw new SDMPreferencesException(252020,
						"SDMPersistence folder path must be a String");
			}
			File folder = new File((String) value);

			if (!folder.exists()) {
				// The exception thrown when mkdirs returns false is caught right below, along with
				// any other failure such as a SecurityException, so every creation failure is
				// logged and rethrown as one error.
				try {
					if (!folder.mkdirs()) {
						throw new SDMPreferencesException(252021,
								"Invalid SDMPersistence folder path; folder can not be written");
					}
				} catch (Exception e) {
					if (logLevel <= 6) {
						logger.e(SDMPREFERENCES, "Invalid SDMPersistence folder path (" + value
								+ "); folder can not be written;");
					}
					throw new SDMPreferencesException(252021,
							"Invalid SDMPersistence folder path; folder can not be written");
				}
			}
			// Checked even right after creation, so a folder that exists but is not writable still
			// fails.
			if (!folder.canWrite()) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Invalid SDMPersistence folder path (" + value
							+ "); folder can not be written;");
				}
				throw new SDMPreferencesException(252021,
						"Invalid SDMPersistence folder path; folder can not be written");
			}
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_PERSISTENCE_FOLDER_PATH checked");
			}
			return;
		}

		// fillDefaults always puts this key in the default table, so every attempt to set it is
		// rejected whatever the value. The value itself is never inspected.
		if (key.equals("SDM_PARSER_FOLDER_PATH")) {
			if (defaultPreferences.containsKey("SDM_PARSER_FOLDER_PATH")) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "SDMParser folder path can not be modified");
				}
				throw new SDMPreferencesException(252022,
						"SDMParser folder path can not be modified");
			}

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_PARSER_FOLDER_PATH checked");
			}
			return;
		}

		// Accepts only an Integer from 1 to 8. For example, setIntPreference with 3 passes, sets
		// logLevel to 3 and turns on debug output here, while 0 or 9 fail with the range error.
		if (key.equals("SDM_LOG_LEVEL")) {
			if (value == null) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Invalid log level: " + value);
				}
				throw new SDMPreferencesException(252023, "Invalid log level");
			}
			if (!(value instanceof Integer)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Invalid log level tpye");
				}
				throw new SDMPreferencesException(252024,
						"Invalid log level type");
			}

			Integer value2 = (Integer) value;

			if ((value2.intValue() < 1) || (value2.intValue() > 8)) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Invalid log level: " + value);
				}
				throw new SDMPreferencesException(252023, "Invalid log level");
			}

			// set the logLevel
			this.logLevel = value2.intValue();

			// sets the new logLeval for SDMLogger; this is done because preference 'SDM_LOG_LEVEL' has been
			// changed from application
			logger.setLogLevel(logLevel);

			// Tested against the new level, so lowering the level to 3 or less logs this line at
			// once.
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "SDM_LOG_LEVEL checked");
			}

			return;
		}

		// Reached only for keys with no branch above, which are accepted without any check.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Exiting from method 'checkPreference'");
		}
	}

	/**
	 * Fill defaults.
	 * 
	 * @param context
	 *            the context
	 */
	private void fillDefaults(Context context) {
		// Fills the in-memory table that every getter, containsPreference and removePreference
		// consult; nothing is written to the store. The value types matter: each typed getter
		// casts the default, so a key with an Integer default can be read only through
		// getIntPreference.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'fillDefaults'");
		}

		// add default values for predefined preferences
		defaultPreferences.put("SDM_CONNECTIVITY_CONNECTION_TIMEOUT", 20000);
		defaultPreferences.put("SDM_CONNECTIVITY_SOCKET_CONNECTION_TIMEOUT", 20000);
		defaultPreferences.put("SDM_CONNECTIVITY_HTTP_PORT", 1080);
		defaultPreferences.put("SDM_CONNECTIVITY_HTTPS_PORT", 443);
		defaultPreferences.put("SAP_APPLICATIONID_HEADER_VALUE", "APP.1.0.0.0");
		defaultPreferences.put("SDM_CONNECTIVITY_PROXY_HOST", "");
		defaultPreferences.put("SDM_CONNECTIVITY_PROXY_PORT", 0);

		defaultPreferences.put("SDM_CONNECTIVITY_HANDLER_CLASS_NAME",
				"com.sybase.mobile.lib.client.IMOConnectionHandler");

		// Built from the app's private files directory: the files directory, a separator, then the
		// parser subfolder name.
		String dfpath = context.getFilesDir().getAbsolutePath() + File.separator
				+ DEFAULT_PARSER_STRING_SUBFOLDER_NAME;
		defaultPreferences.put("SDM_PARSER_FOLDER_PATH", dfpath);
		// Unlike the parser folder, this one lies under the cache directory.
		defaultPreferences
				.put("SDM_PERSISTENCE_FOLDER_PATH", context.getCacheDir().getAbsolutePath()
						+ File.separator + DEFAULT_PERSISTENCE_STRING_SUBFOLDER_NAME);
		defaultPreferences.put("SDM_PERSISTENCE_SECUREMODE", Boolean.TRUE);
		// The defaults here satisfy checkPreference: 16384 lies within 1024 to 131072, 250 and 25
		// lie within 0 to 1000, and 6 lies within 1 to 8.
		defaultPreferences.put("SDM_PERSISTENCE_BYTE_BUFFER_SIZE", 16384);
		defaultPreferences.put("SDM_PERSISTENCE_CIPHER_TRANSFORMATION", "AES");
		defaultPreferences.put("SDM_CACHE_CAPACITY", 250);
		defaultPreferences.put("SDM_CACHE_MAX_SEARCH_RESULTS", 25);

		defaultPreferences.put("SDM_CACHE_SEARCH_ATTRIBUTE_XMLNS", "http://www.sap.com/Protocols/SAPData");
		defaultPreferences.put("SDM_CACHE_PARSER_SEARCH_ATTRIBUTE", "searchable");
		defaultPreferences.put("SDM_LOG_LEVEL", 6);

		defaultPreferences.put("SAPPASSPORT_ENABLED", Boolean.FALSE);
		defaultPreferences.put("BUSINESSTRANSACTION_ENABLED", Boolean.FALSE);

		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Default preferences has been built up.");
		}
	}

	/**
	 * Gets the preference.
	 * 
	 * @param key
	 *            the key
	 * @return the preference
	 */
	@SuppressWarnings("unchecked")
	private <T extends Object> T getPreference(String key) {
		// Returns the value for a key whatever its type by trying the typed getters in the order
		// Boolean, String, Integer, Long, Float. A getter fails when either the stored value or
		// the key's default has another type, because it casts the default and SharedPreferences
		// throws ClassCastException on a mismatch. Each failure is swallowed and the next type is
		// tried.
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		// Returning null here lets callers tell an unknown key apart from a type problem, which
		// instead ends in the ClassCastException at the end.
		if (!sharedPreferences.contains(key) && !defaultPreferences.containsKey(key)) {
			return null;
		}

		try {
			// For example, a key with Integer default 20000 and nothing stored fails the Boolean
			// and String casts and is returned by the Integer getter. A key stored as a String
			// with no default fails the Boolean read and is returned by the String getter.
			Boolean booleanPreference = getBooleanPreference(key);
			if (booleanPreference != null) {
				return (T) booleanPreference;
			}
		} catch (ClassCastException e) {
			// do nothing since next preference value has to be read
		} catch (SDMPreferencesException e) {
			// do nothing since next preference value has to be read
		}

		try {
			String stringPreference = getStringPreference(key);
			if (stringPreference != null) {
				return (T) stringPreference;
			}
		} catch (ClassCastException e) {
			// do nothing since next preference value has to be read
		} catch (SDMPreferencesException e) {
			// do nothing since next preference value has to be read
		}

		try {
			Integer intPreference = getIntPreference(key);
			if (intPreference != null) {
				return (T) intPreference;
			}
		} catch (ClassCastException e) {
			// do nothing since next preference value has to be read
		} catch (SDMPreferencesException e) {
			// do nothing since next preference value has to be read
		}

		try {
			Long longPreference = getLongPreference(key);
			if (longPreference != null) {
				return (T) longPreference;
			}
		} catch (ClassCastException e) {
			// do nothing since next preference value has to be read
		} catch (SDMPreferencesException e) {
			// do nothing since next preference value has to be read
		}

		try {
			Float floatPreference = getFloatPreference(key);
			if (floatPreference != null) {
				return (T) floatPreference;
			}
		} catch (ClassCastException e) {
			// do nothing since next preference value has to be read
		} catch (SDMPreferencesException e) {
			// do nothing since next preference value has to be read
		}

		// Reached when no getter matches. For example, with a Long stored under a key whose
		// default is an Integer, the Integer getter fails on the stored value and the Long and
		// Float getters fail on the default.
		throw new ClassCastException("There is no preference with the expected class with key + '" + key + "'");
	}

	/*
	 * Reads the preference and resets it to its default value if the stored value is invalid.
	 */
	public Object confirmPreference(String key) {
		// Reads a key through getPreference and validates it with checkPreference, so the result
		// either passes the rules or is the key's default. A wrongly typed or invalid stored value
		// is removed from the store before the default is returned, so later reads agree with it.
		// Unknown keys give null.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'confirmPreferencePreference' with key: " + key);
		}

		Object preference;
		try {
			preference = getPreference(key);
		} catch (ClassCastException e) {
			// A stored value of an unexpected type is removed, and the default is used instead.
			Editor edit = sharedPreferences.edit();
			// commit writes synchronously, so the removal is persisted before the default is
			// handed back.
			edit.remove(key);
			edit.commit();

			if (logLevel <= 5) {
				logger.w(SDMPREFERENCES, "Invalid preference type set for preference '" + key
						+ "'; preference has been reseted to its default value.");
			}
			// For a key without a default this gives null.
			return defaultPreferences.get(key);
		}

		// Null means the key is neither stored nor defaulted, so there is nothing to validate.
		if (preference == null) {
			return null;
		}

		try {
			// Validation can also have side effects here, such as updating logLevel for the log
			// level key or creating the persistence folder.
			checkPreference(key, preference);
		} catch (SDMPreferencesException e) {
			Editor edit = sharedPreferences.edit();
			edit.remove(key);
			edit.commit();

			// For example, the parser folder key always fails its check, so any stored path is
			// removed here and the default path is returned.
			preference = defaultPreferences.get(key);

			if (logLevel <= 5) {
				logger.w(SDMPREFERENCES, "Invalid preference value set for preference '" + key
						+ "'; preference has been reseted to its default value.");
			}
		}

		return preference;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#containsPreference(java.lang.String)
	 */
	public boolean containsPreference(String key) {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'containsPreference' with key: " + key);
		}

		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		// True for every key in the default table even if nothing was ever stored, so it does not
		// tell whether the app set a value.
		boolean contains = defaultPreferences.containsKey(key) || sharedPreferences.contains(key);

		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Exiting from method 'containsPreference' with result value:" + contains);
		}

		return contains;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#getBooleanPreference(java.lang.String)
	 */
	public Boolean getBooleanPreference(String key) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'getBooleanPreference' with key: " + key);
		}

		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		// A key yields null only when it has neither a default nor a stored value; otherwise the
		// stored value wins and the default fills in.
		Object object = defaultPreferences.get(key);

		if ((object == null) && !sharedPreferences.contains(key)) {
			return null;
		}

		try {
			// The cast of the default sits inside the try, so a default of another type also
			// becomes SDMPreferencesException, as does a stored value of another type. The
			// fallback false applies only when there is no default, and then the key is stored, so
			// the stored value is returned.
			boolean value = sharedPreferences.getBoolean(key, (object != null) ? ((Boolean) object)
					.booleanValue() : false);

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Exiting from method 'getBooleanPreference' with result value:"
						+ value);
			}

			return Boolean.valueOf(value);
		} catch (ClassCastException e) {
			throw new SDMPreferencesException(252005,
					"Preference with key '" + key + "' is not a 'boolean' preference", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#getFloatPreference(java.lang.String)
	 */
	public Float getFloatPreference(String key) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'getFloatPreference' with key: " + key);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		Object object = defaultPreferences.get(key);

		if ((object == null) && !sharedPreferences.contains(key)) {
			return null;
		}

		try {
			// Same pattern as the Boolean getter. No default in the table is a Float, so reading
			// any defaulted key here throws SDMPreferencesException.
			float value = sharedPreferences.getFloat(key, (object != null) ? ((Float) object)
					.floatValue() : 0f);

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Exiting from method 'getFloatPreference' with result value:"
						+ value);
			}

			return Float.valueOf(value);
		} catch (ClassCastException e) {
			throw new SDMPreferencesException(252002,
					"Preference with key '" + key + "' is not a float preference", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#getIntPreference(java.lang.String)
	 */
	public Integer getIntPreference(String key) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'getIntPreference' with key: " + key);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		Object object = defaultPreferences.get(key);

		if ((object == null) && !sharedPreferences.contains(key)) {
			return null;
		}

		try {
			// Works for keys whose default is an Integer. For example, the cache capacity reads
			// 250 when nothing is stored, otherwise the stored int.
			int value = sharedPreferences.getInt(key, (object != null) ? ((Integer) object)
					.intValue() : 0);

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Exiting from method 'getIntPreference' with result value:" + value);
			}

			return Integer.valueOf(value);
		} catch (ClassCastException e) {
			throw new SDMPreferencesException(252003,
					"Preference with key '" + key + "' is not an 'int' preference", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#getLongPreference(java.lang.String)
	 */
	public Long getLongPreference(String key) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'getLongPreference' with key: " + key);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		Object object = defaultPreferences.get(key);

		if ((object == null) && !sharedPreferences.contains(key)) {
			return null;
		}

		try {
			// Integer defaults are not Longs, so a defaulted key such as the HTTP port fails here
			// even though its value would fit in a long.
			long value = sharedPreferences.getLong(key, (object != null) ? ((Long) object)
					.longValue() : 0);

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Exiting from method 'getLongPreference' with result value:" + value);
			}

			return Long.valueOf(value);
		} catch (ClassCastException e) {
			throw new SDMPreferencesException(252004,
					"Preference with key '" + key + "' is not a 'long' preference", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#getStringPreference(java.lang.String)
	 */
	public String getStringPreference(String key) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'getStringPreference' with key: " + key);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		Object object = defaultPreferences.get(key);

		if ((object == null) && !sharedPreferences.contains(key)) {
			return null;
		}

		try {
			// With no default the fallback is null, but in that case the key is stored, so the
			// stored String is returned. A stored value of another type throws ClassCastException,
			// which becomes SDMPreferencesException.
			String value = sharedPreferences.getString(key, (object != null) ? (String) object
					: null);
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Exiting from method 'getStringPreference' with result value:" + value);
			}
			return value;

		} catch (ClassCastException e) {
			throw new SDMPreferencesException(252006,
					"Preference with key '" + key + "' is not a 'String' preference", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.content.SharedPreferences.OnSharedPreferenceChangeListener#onSharedPreferenceChanged(android.content.
	 * SharedPreferences, java.lang.String)
	 */
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Called by SharedPreferences when the store changes, including changes made by this
		// class's own setters and resets.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'onSharedPreferenceChanged' with key: " + key);
		}

		// Work is done only for keys with registered listeners. For other keys an invalid stored
		// value stays until confirmPreference is called for them.
		Set<ISDMPreferenceChangeListener> keyListeners = preferenceChangeListeners.get(key);

		if ((keyListeners != null) && !keyListeners.isEmpty()) {

			// Listeners receive the validated value: an invalid stored value is removed and the
			// default is passed on instead.
			Object preference = confirmPreference(key);

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Preference changed outside to: " + key + " = " + preference);
			}

			if ("SDM_LOG_LEVEL".equalsIgnoreCase(key)) {
				// Keeps logLevel equal to the value handed to listeners, including a default
				// chosen after a reset, which checkPreference does not see.
				this.logLevel = ((Integer) preference).intValue();
			}

			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Preference change listener notifications have been started for key: " + key);
			}

			Set<ISDMPreferenceChangeListener> listenersToNotify;
			// The copy is taken under the same lock as register and unregister, so listeners run
			// outside the lock and may unregister themselves without disturbing the iteration.
			synchronized (this) {
				listenersToNotify = new HashSet<ISDMPreferenceChangeListener>(keyListeners);
			}
			// The try wraps the whole loop, so an exception from one listener is logged and the
			// remaining listeners in the copy are not called for this change.
			try {
				for (ISDMPreferenceChangeListener changeListener : listenersToNotify) {
					changeListener.onPreferenceChanged(key, preference);
				}
			} catch (Exception e) {
				if (logLevel <= 6) {
					logger.e(SDMPREFERENCES, "Preference change listener for key '" + key
							+ "' has thrown an exception ", e);
				}
			}
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Exiting from method 'onSharedPreferenceChanged'");
			}
		} else {
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "No preference change listener to notify for key: " + key);
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#registerPreferenceChangeListener(java.lang.String,
	 * com.sap.mobile.lib.sdmconfiguration.ISDMPreferenceChangeListener)
	 */
	public synchronized void registerPreferenceChangeListener(String key,
			ISDMPreferenceChangeListener changeListener) {
		// Several listeners may share a key. Registering the same listener twice keeps one entry,
		// because the set is a HashSet.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'registerPreferenceChangeListener' with key: " + key);
		}
		if (changeListener == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'changeListener' must not be null.");
			}
			throw new IllegalArgumentException("Argument 'changeListener' must not be null.");
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null.");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null.");
		}
		Set<ISDMPreferenceChangeListener> keyListeners = preferenceChangeListeners.get(key);

		// The set is created on first use and stays in the map after its last listener is removed.
		if (keyListeners == null) {
			keyListeners = new HashSet<ISDMPreferenceChangeListener>();
			preferenceChangeListeners.put(key, keyListeners);
		}

		keyListeners.add(changeListener);
		if (logLevel <= 4) {
			logger.i(SDMPREFERENCES, "Preference change listener has been added for key: " + key);
		}
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Exiting from method 'registerPreferenceChangeListener'");
		}
	}

	@Override
	public void removePreference(String key) throws SDMPreferencesException {
		// Deletes only keys the app added: keys with a default can only be reset, and a key must
		// be stored to be removed. A null or empty key is rejected. Unlike the other methods, its
		// error logging is not gated by logLevel.
		if (key == null || "".equals(key)) {
			logger.e(SDMPREFERENCES, "No such key");
			throw new IllegalArgumentException();
		}
		if (this.defaultPreferences.containsKey(key)) {
			logger.e(SDMPREFERENCES, "This preferences can not be deleted");
			throw new SDMPreferencesException(252027,
					"This preferences can not be deleted");
		}
		if (!this.sharedPreferences.contains(key)) {
			logger.e(SDMPREFERENCES, "No such preferences exists");
			throw new SDMPreferencesException(252028,
					"No such preferences exists");
		}
		Editor edit = sharedPreferences.edit();
		edit.remove(key);
		edit.commit();

	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#resetPreference(java.lang.String)
	 */
	public void resetPreference(String key) {
		// Removing the stored value is how a key returns to its default, since every getter falls
		// back to the table. For a key without a default, later reads return null. Works whether
		// or not the key was stored.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'resetPreference' with key: " + key);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}
		// Also reached from checkPreference for null search attributes, so a setter given null for
		// those keys resets them.
		Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.commit();

		if (logLevel <= 4) {
			logger.i(SDMPREFERENCES, "Preference '" + key + "' has been reseted to it's default value.");
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#setBooleanPreference(java.lang.String, boolean)
	 */
	public void setBooleanPreference(String key, boolean value) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'setBooleanPreference' with: " + key + " = " + value);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		// Validation runs before the edit, so a rejected value leaves the store untouched. The
		// boolean is boxed, so only the secure mode key and keys without a check branch accept it;
		// for example, setting the secure mode key to false passes.
		checkPreference(key, value);

		// A changed value committed here reaches onSharedPreferenceChanged, which reads and
		// validates it again before notifying listeners.
		Editor edit = sharedPreferences.edit();
		edit.putBoolean(key, value);
		edit.commit();
		if (logLevel <= 4) {
			logger.i(SDMPREFERENCES, "Preference '" + key + "' (boolean) has been changed to " + value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#setFloatPreference(java.lang.String, float)
	 */
	public void setFloatPreference(String key, float value) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'setFloatPreference' with: " + key + " = " + value);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		// A float passes only for keys without a check branch, since every known key expects
		// another type. For example, a timeout given as 5.0f fails the Integer type check.
		checkPreference(key, value);

		Editor edit = sharedPreferences.edit();
		edit.putFloat(key, value);
		edit.commit();
		if (logLevel <= 4) {
			logger.i(SDMPREFERENCES, "Preference '" + key + "' (float) has been changed to " + value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#setIntPreference(java.lang.String, int)
	 */
	public void setIntPreference(String key, int value) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'setIntPreference' with: " + key + " = " + value);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}

		// The int arrives boxed as an Integer, the type most numeric keys expect. For the log
		// level key, a valid value already changes logLevel here, before the commit.
		checkPreference(key, value);

		Editor edit = sharedPreferences.edit();
		edit.putInt(key, value);
		edit.commit();
		if (logLevel <= 4) {
			logger.i(SDMPREFERENCES, "Preference '" + key + "' (int) has been changed to " + value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#setLongPreference(java.lang.String, long)
	 */
	public void setLongPreference(String key, long value) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'setLongPreference' with: " + key + " = " + value);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}
		// Boxed as a Long, which no known key accepts, so only keys without a check branch can be
		// set this way.
		checkPreference(key, value);

		Editor edit = sharedPreferences.edit();
		edit.putLong(key, value);
		edit.commit();
		if (logLevel <= 4) {
			logger.i(SDMPREFERENCES, "Preference '" + key + "' (long) has been changed to " + value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#setStringPreference(java.lang.String,
	 * java.lang.String)
	 */
	public void setStringPreference(String key, String value) throws SDMPreferencesException {
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'setStringPreference' with: " + key + " = " + value);
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}
		// A String is accepted for the search attribute, namespace, cipher and persistence folder
		// keys. For the folder key, the check can create the directory before anything is stored.
		checkPreference(key, value);

		Editor edit = sharedPreferences.edit();
		edit.putString(key, value);
		edit.commit();
		if (logLevel <= 4) {
			logger.i(SDMPREFERENCES, "Preference '" + key + "' (String) has been changed to " + value);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.sap.mobile.lib.sdmconfiguration.ISDMPreferences#unRegisterPreferenceChangeListener(java.lang.String,
	 * com.sap.mobile.lib.sdmconfiguration.ISDMPreferenceChangeListener)
	 */
	public synchronized void unRegisterPreferenceChangeListener(String key,
			ISDMPreferenceChangeListener changeListener) {
		// Removing a listener that was never registered, or from a key with no set, is not an
		// error: the method simply returns or logs at debug level.
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Entering to method 'runRegisterPreferenceChangeListener' with key: " + key);
		}
		if (changeListener == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'changeListener' must not be null.");
			}
			throw new IllegalArgumentException("Argument 'changeListener' must not be null.");
		}
		if (key == null) {
			if (logLevel <= 6) {
				logger.e(SDMPREFERENCES, "Argument 'key' must not be null.");
			}
			throw new IllegalArgumentException("Argument 'key' must not be null.");
		}

		Set<ISDMPreferenceChangeListener> keyListeners = preferenceChangeListeners.get(key);

		if (keyListeners == null) {
			return;
		}

		boolean remove = keyListeners.remove(changeListener);

		// A successful removal is logged at info level. A listener that was not found is logged
		// only when logLevel is 3 or less.
		if (logLevel <= 4 && remove) {
			logger.i(SDMPREFERENCES, "Preference change listener has been removed for key: " + key);
		} else {
			if (logLevel <= 3) {
				logger.d(SDMPREFERENCES, "Preference change listener not found; could not be removed for key: "
						+ key);
			}
		}
		if (logLevel <= 3) {
			logger.d(SDMPREFERENCES, "Exiting from method 'unRegisterPreferenceChangeListener'");
		}
	}

}
