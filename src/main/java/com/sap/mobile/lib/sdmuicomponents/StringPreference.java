package com.sap.mobile.lib.sdmuicomponents;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.sap.mobile.lib.sdmconfiguration.ISDMPreferences;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferences;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferencesException;
import com.sap.mobile.lib.supportability.SDMLogger;

/**
 * For simple strings and writes to data as String values
<code>
<com.sap.mobile.lib.sdmuicomponents.StringPreference android:enabled="true" android:key="sdm.preferences.testcategory.test__STRING" android:title="@string/test_STRING" android:summary="@string/test_STRINGSummary" android:defaultValue="bar" android:dialogLayout="@layout/preference_dialog_string_value" >
 * </code>
 *
 */

@Deprecated
public class StringPreference extends
		DialogPreference {
    public Context mContext;
    public SharedPreferences sh;
    public EditText et;
    public String defaultValue = "";
    public ViewGroup layout;

    /**
     * getAttributeValue returns null when android:defaultValue is missing. That null replaces the
     * "" initializer.
     */
    public StringPreference(Context context, AttributeSet attrs) {
	super(context, attrs);

	/* Parse and convert the value from  the XML */
	this.defaultValue = attrs.getAttributeValue(
		"http://schemas.android.com/apk/res/android",
		"defaultValue");

	this.mContext = context;
	this.sh = PreferenceManager.getDefaultSharedPreferences(context);
    }
    
    @Override
    public View onCreateDialogView() {

	// Builds a new view tree every time the dialog opens, holding exactly one fresh field. Without
	// android:dialogLayout (res is 0), a vertical LinearLayout with 10 px padding is used.
	int res = this.getDialogLayoutResource();

	if (res == 0) {

	    LinearLayout layout = new LinearLayout(this.mContext);
	    layout.setOrientation(LinearLayout.VERTICAL);
	    layout.setPadding(10, 10, 10, 10);
	    this.layout = layout;

	} else {
	    this.layout = (ViewGroup) LayoutInflater.from(this.mContext)
		    .inflate(res, null);
	}

	/* Get the access to this SDM production: */
	ISDMPreferences pref = new SDMPreferences(this.mContext, new SDMLogger());

	String key = this.getKey();

	this.et = new SDMEditText(this.mContext, pref, key);
	// No input filter is set, so any single-line text can be typed.
	this.et.setSingleLine(true);
	this.et.setSelectAllOnFocus(true);

	/* get preference from the file or from previous value (otherwise the defaultValue is returned) */ 
	this.sh.getString(key, this.defaultValue);

	String pref_value = "";

	// When the SDM file has the key, a value saved in SharedPreferences wins, and a failed SDM
	// read leaves the field empty. Without the key, a saved value wins, else the XML default is shown. A null default shows
	// as an empty field, because setText treats null as empty.
	if (pref.containsPreference(key)) {
	    /*
	     * If it is set we shall look up the previous value from the SDM XML
	     * file or return the newer value if available
	     */
	    try {
		    pref_value = this.sh.getString(key, pref.getStringPreference(key));
	    } catch (SDMPreferencesException ex) {
	    }

	} else {

	    /* Read the default value and edit over it! */
	    pref_value = this.sh.getString(key, this.defaultValue);
	}

	this.et.setText(pref_value);

	this.layout.addView(this.et);

	/*
	 * Use the class specific layout and view for the new dialog whose
	 * content will be filled with user's inputs from our field
	 */
	return this.layout;
    }


    @Override
    public void onDialogClosed(boolean positiveResult) {

	super.onDialogClosed(positiveResult);

	if (positiveResult) {
	    SharedPreferences.Editor editor = PreferenceManager
		    .getDefaultSharedPreferences(this.mContext).edit();

	    // The text is stored exactly as typed, including an empty string.
	    editor.putString(this.getKey(), this.et.getText().toString());

	    editor.commit();
	}

    }
    
    /**
     * An inner, non-static class, so the restore item can fall back to the enclosing preference's
     * defaultValue.
     */
    public class SDMEditText extends EditText implements MenuItem.OnMenuItemClickListener {
	
	
	public ISDMPreferences mPreferences;

	public String mKey;

	public SDMEditText(Context context, ISDMPreferences pref, String key) {
	    super(context);

	    this.mPreferences = pref;
	    this.mKey = key;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu) {

	    super.onCreateContextMenu(menu);

	    // Create a menu item that defines a callback
	    // that listens for
	    // menu item clicks:
	    menu.add("Restore to default").setOnMenuItemClickListener(
		    this);
	}

	/**
	 * Only the field text changes here; SharedPreferences stay untouched until the dialog is
	 * confirmed. The XML default is shown when the key is gone after the reset or its read throws.
	 */
	public boolean onMenuItemClick(MenuItem item) {
	    // restore the default value

	    this.mPreferences.resetPreference(this.mKey);

	    if (this.mPreferences.containsPreference(this.mKey)) {
		try {
		    this.setText(mPreferences.getStringPreference(this.mKey).toString());
		} catch (SDMPreferencesException e) {
		    this.setText(defaultValue);
		}
	    } else {
		this.setText(defaultValue);
	    }

	    return true;
	}

    }
}
