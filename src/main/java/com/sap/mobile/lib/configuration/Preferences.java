package com.sap.mobile.lib.configuration;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.preference.PreferenceManager;

import com.sap.mobile.lib.supportability.ILogger;

import java.io.File;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Set;

/**
 * The library settings, kept in the app's default shared preferences, with defaults for the keys the
 * parser and the connectivity read. Sets the logger to the stored LOG_LEVEL when built.
 */
public class Preferences implements IPreferences, OnSharedPreferenceChangeListener {

	public static final String PREFERENCES = "Preferences";

	public final ILogger logger;

	public final SharedPreferences sharedPreferences;

	public final Hashtable<String, Object> defaultPreferences = new Hashtable<String, Object>();

	public final Hashtable<String, Set<IPreferenceChangeListener>> preferenceChangeListeners = new Hashtable<String, Set<IPreferenceChangeListener>>();

	public Preferences(Context context, ILogger logger) {
		if (logger == null) {
			throw new IllegalArgumentException("Argument 'logger' must not be null.");
		}
		if (context == null) {
			throw new IllegalArgumentException("Argument 'context' must not be null.");
		}
		this.logger = logger;
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);

		defaultPreferences.put("LOG_LEVEL", 6);
		defaultPreferences.put("PARSER_FOLDER_PATH", new File(context.getFilesDir(), "Parser").getAbsolutePath());
		defaultPreferences.put("PERSISTENCE_BYTE_BUFFER_SIZE", 16384);
		defaultPreferences.put("CONNECTIVITY_CONNECTION_TIMEOUT", 20000);
		defaultPreferences.put("CONNECTIVITY_SOCKET_CONNECTION_TIMEOUT", 20000);

		try {
			logger.setLogLevel(getIntPreference("LOG_LEVEL"));
		} catch (PreferencesException e) {
			logger.w(PREFERENCES, "Preference error!", e);
		}
		sharedPreferences.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public Integer getIntPreference(String key) throws PreferencesException {
		if (key == null) {
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}
		Object object = defaultPreferences.get(key);
		if (object == null && !sharedPreferences.contains(key)) {
			return null;
		}
		try {
			return sharedPreferences.getInt(key, object != null ? (Integer) object : 0);
		} catch (ClassCastException e) {
			throw new PreferencesException("Preference with key '" + key + "' is not an 'int' preference", e);
		}
	}

	@Override
	public String getStringPreference(String key) throws PreferencesException {
		if (key == null) {
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}
		Object object = defaultPreferences.get(key);
		if (object == null && !sharedPreferences.contains(key)) {
			return null;
		}
		try {
			return sharedPreferences.getString(key, (String) object);
		} catch (ClassCastException e) {
			throw new PreferencesException("Preference with key '" + key + "' is not a 'String' preference", e);
		}
	}

	@Override
	public void setIntPreference(String key, int value) throws PreferencesException {
		if (key == null) {
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}
		sharedPreferences.edit().putInt(key, value).commit();
	}

	@Override
	public void setStringPreference(String key, String value) throws PreferencesException {
		if (key == null) {
			throw new IllegalArgumentException("Argument 'key' must not be null");
		}
		sharedPreferences.edit().putString(key, value).commit();
	}

	@Override
	public synchronized void registerPreferenceChangeListener(String key, IPreferenceChangeListener changeListener) {
		if (changeListener == null || key == null) {
			throw new IllegalArgumentException("Arguments 'key' and 'changeListener' must not be null.");
		}
		Set<IPreferenceChangeListener> listeners = preferenceChangeListeners.get(key);
		if (listeners == null) {
			listeners = new HashSet<IPreferenceChangeListener>();
			preferenceChangeListeners.put(key, listeners);
		}
		listeners.add(changeListener);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		Set<IPreferenceChangeListener> listeners = preferenceChangeListeners.get(key);
		if (listeners == null || listeners.isEmpty()) {
			return;
		}
		Object value = sharedPreferences.getAll().get(key);
		for (IPreferenceChangeListener listener : listeners) {
			listener.onPreferenceChanged(key, value);
		}
	}
}
