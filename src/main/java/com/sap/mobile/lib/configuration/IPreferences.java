package com.sap.mobile.lib.configuration;

/** The library settings the parser reads. */
public interface IPreferences {
	Integer getIntPreference(String key) throws PreferencesException;

	String getStringPreference(String key) throws PreferencesException;

	void setIntPreference(String key, int value) throws PreferencesException;

	void setStringPreference(String key, String value) throws PreferencesException;

	void registerPreferenceChangeListener(String key, IPreferenceChangeListener changeListener);
}
