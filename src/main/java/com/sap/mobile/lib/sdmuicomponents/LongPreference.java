package com.sap.mobile.lib.sdmuicomponents;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.DialogPreference;
import android.preference.PreferenceManager;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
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
 * Handles a Android DialogPreference and shows it in the user interface as an
 * editable text field for Long values.<br>
 * The XML definition could look like this:
 * <br><br>
 * Example:<code>
 * &lt;com.sap.mobile.lib.sdmuicomponents.LongPreference android:enabled="true" android:key="sdm.preferences.testcategory.test__LONG" 
 * android:title="@string/RMSNumberOfDays" android:summary="@string/RMSNumberOfDaysSummary" 
 * android:defaultValue="123454" android:dialogLayout="@layout/preference_dialog_long_value" /&gt;
 * </code>
 */

@SuppressWarnings("serial")
@Deprecated
public class LongPreference extends
	DialogPreference {

    public Context mContext;
    public SharedPreferences sh;
    public EditText et;
    public Long defaultValue = null;
    public ViewGroup layout;

    /**
     * getAttributeValue returns null for a missing attribute, and Long.parseLong(null) throws
     * NumberFormatException. So a missing default and a non-numeric default both give 0, as in
     * IntegerPreference.
     */
    public LongPreference(Context context, AttributeSet attrs) {
	super(context, attrs);

	String def = attrs
		.getAttributeValue(
			"http://schemas.android.com/apk/res/android",
			"defaultValue");

	try {
	    this.defaultValue = Long.parseLong(def);
	} catch (NumberFormatException e) {
	    this.defaultValue = 0L;
	}

	this.mContext = context;
	this.sh = PreferenceManager.getDefaultSharedPreferences(context);

    }

    /**
     * Builds a new view tree every time the dialog opens, holding exactly one fresh field. Without
     * android:dialogLayout (res is 0), a vertical LinearLayout with 10 px padding is used.
     */
    @Override
    public View onCreateDialogView() {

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
	this.et.setSingleLine(true);
	this.et.setSelectAllOnFocus(true);

	// Digits only, with no sign and no decimal point.
	InputFilter[] filters = new InputFilter[] { new DigitsKeyListener() };
	this.et.setFilters(filters);

	Long pref_value = (long) 0;

	/*
	 * get preference from the file or from previous value (otherwise the
	 * defaultValue is returned)
	 */
	this.sh.getLong(key, this.defaultValue);

	// When the SDM file has the key, a value saved in SharedPreferences wins over the SDM one, and
	// a failed SDM read leaves 0. Without the key, a saved value wins, else the XML default is
	// used.
	if (pref.containsPreference(key)) {
	    /*
	     * If it is set we shall look up the previous value from the SDM XML
	     * file or return the newer value if available
	     */

	    try {
		pref_value = this.sh.getLong(key, pref
			.getLongPreference(key));
	    } catch (SDMPreferencesException ex) {
		// If there is no preference an exception is thrown!
	    }

	} else {

	    /* A default value is given, hence We edit over it! */
	    pref_value = this.sh.getLong(key, this.defaultValue);
	}

	String value = new Long(pref_value).toString();

	this.et.setText(value);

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

	    // Saves only on confirm. Text above 9223372036854775807 makes parseLong throw
	    // NumberFormatException.
	    try {
		editor.putLong(this.getKey(), Long.parseLong(
			this.et.getText().toString()));
	    } catch (NumberFormatException ex) {
		return;
	    }

	    editor.commit();
	}

    }

    /**
     * An inner, non-static class, so the restore item can fall back to the enclosing preference's
     * defaultValue.
     */
    public class SDMEditText extends EditText implements
		MenuItem.OnMenuItemClickListener {

		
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
		    // that listens for menu item clicks:
		    menu.add("Restore to default").setOnMenuItemClickListener(this);
		}
	
		/**
		 * Only the field text changes here; SharedPreferences stay untouched until the dialog is
		 * confirmed. The XML default is used when the key is gone after the reset or its read
		 * throws.
		 */
		public boolean onMenuItemClick(MenuItem item) {
		    // restore the default value
	
		    this.mPreferences.resetPreference(this.mKey);
	
		    if (this.mPreferences.containsPreference(this.mKey)) {
			try {
			    this.setText(mPreferences.getLongPreference(this.mKey).toString());
			} catch (SDMPreferencesException e) {
			    this.setText(new Long(defaultValue).toString());
			}
		    } else {
			this.setText(new Long(defaultValue).toString());
		    }
	
		    return true;
		}
	
    }
}
