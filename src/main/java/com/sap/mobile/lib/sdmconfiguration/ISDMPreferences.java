package com.sap.mobile.lib.sdmconfiguration;

/** Implemented by {@link SDMPreferences}. */
public interface ISDMPreferences {
	boolean containsPreference(String key);
	Boolean getBooleanPreference(String key) throws SDMPreferencesException;
	Float getFloatPreference(String key) throws SDMPreferencesException;
	Integer getIntPreference(String key) throws SDMPreferencesException;
	Long getLongPreference(String key) throws SDMPreferencesException;
	String getStringPreference(String key) throws SDMPreferencesException;
	void registerPreferenceChangeListener(String key, ISDMPreferenceChangeListener changeListener);
	void removePreference(String key) throws SDMPreferencesException;
	void resetPreference(String key);
	void setBooleanPreference(String key, boolean value) throws SDMPreferencesException;
	void setFloatPreference(String key, float value) throws SDMPreferencesException;
	void setIntPreference(String key, int value) throws SDMPreferencesException;
	void setLongPreference(String key, long value) throws SDMPreferencesException;
	void setStringPreference(String key, String value) throws SDMPreferencesException;
	void unRegisterPreferenceChangeListener(String key, ISDMPreferenceChangeListener changeListener);
}
