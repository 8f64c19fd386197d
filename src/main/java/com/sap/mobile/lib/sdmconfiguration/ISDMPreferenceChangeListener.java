package com.sap.mobile.lib.sdmconfiguration;

/** Told when a preference it is registered for changes. */
public interface ISDMPreferenceChangeListener {
	void onPreferenceChanged(String key, Object value);
}
