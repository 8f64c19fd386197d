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
 * Handles a Android DialogPreference and shows it in the user interface as an editable text field. 
 * The XML definition can look like as shown in the code example below hwere also the optional default
 * value attribute is shown.
 * <pre>
 * &lt;com.sap.mobile.lib.sdmuicomponents.FloatPreference android:key="float" android:title="@string/float1" android:summary="@string/floatsummary1" android:defaultValue="0.1" android:dialogLayout="@layout/pref_dialog_float" /&gt;
 * <pre>
 *
 */

@Deprecated 
public class FloatPreference extends
	DialogPreference {
    public Context mContext;
    public SharedPreferences sh;
    public EditText et;
    public float defaultValue = 0.0f;
    public ViewGroup layout;

    /**
     * defaultValue comes from android:defaultValue. If the attribute is missing, it is 0.
     */
    public FloatPreference(Context context, AttributeSet attrs) {
	super(context, attrs);

	this.defaultValue = attrs
		.getAttributeFloatValue(
			"http://schemas.android.com/apk/res/android",
			"defaultValue", 0);

	this.mContext = context;
	this.sh = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Builds a new view tree every time the dialog opens, and adds one fresh field to it, so the
     * layout never holds two fields. Without android:dialogLayout (res is 0), a plain vertical
     * LinearLayout with 10 px padding is used.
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

	/* Accept decimal digits only, no sign */
	InputFilter[] filters = new InputFilter[] { new DigitsKeyListener(
		false, true) };
	// DigitsKeyListener(false, true) allows digits and a decimal point but no sign. "0.25" can be
	// typed; "-1" cannot.
	this.et.setFilters(filters);

	float pref_value = 0;

	// A value already saved in SharedPreferences wins, and the SDM value is only its fallback. If
	// the SDM read throws, the field shows 0.
	if (pref.containsPreference(key)) {
	    /*
	     * If it is set we shall look up the previous value from the SDM XML
	     * file or return the newer value if available
	     */

	    try {
		pref_value = this.sh.getFloat(key, pref
			.getFloatPreference(key));
	    } catch (SDMPreferencesException ex) {
		// If there is no preference an exception is thrown!
	    }

	} else {

	    /* A default value is given, hence We edit over it! */
	    pref_value = this.sh.getFloat(key, this.defaultValue);
	}

	// Float.toString prints the float value, so 0.1f shows as "0.1".
	String value = new Float(pref_value).toString();

	this.et.setText(value);

	this.layout.addView(this.et);

	/*
	 * Use the class specific layout and view for the new dialog whose
	 * content will be filled with user's inputs from our field
	 */
	return this.layout;
    }

    /**
     * Saves only when the dialog is confirmed, under the same key the field was read from.
     * commit() writes synchronously before it returns.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {

	super.onDialogClosed(positiveResult);

	if (positiveResult) {
	    SharedPreferences.Editor editor = PreferenceManager
		    .getDefaultSharedPreferences(this.mContext).edit();

	    try {
		editor.putFloat(this.getKey(), Float.parseFloat(this.et.getText()
			.toString()));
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
		    // Create a menu item that defines a callback for Float
		    // that listens for
		    // menu item clicks:
		    menu.add("Restore to default").setOnMenuItemClickListener(this);
		}
	
		/**
		 * Only the field text changes here; SharedPreferences stay untouched until the dialog is
		 * confirmed. The XML default is shown when the key is gone after the reset or its read
		 * throws.
		 */
		public boolean onMenuItemClick(MenuItem item) {
		    // restore the default value
	
		    this.mPreferences.resetPreference(this.mKey);
	
		    if (this.mPreferences.containsPreference(this.mKey)) {
			try {
			    this.setText(String.valueOf(mPreferences.getFloatPreference(this.mKey)));
			} catch (SDMPreferencesException e) {
			    this.setText(new Float(defaultValue).toString());
			}
		    } else {
			this.setText(new Float(defaultValue).toString());
		    }
	
		    return true;
		}
    }
}
