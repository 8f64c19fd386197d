package com.sap.mobile.lib.configuration;

/** Told when a preference it is registered for changes. */
public interface IPreferenceChangeListener {
	void onPreferenceChanged(String key, Object value);
}
