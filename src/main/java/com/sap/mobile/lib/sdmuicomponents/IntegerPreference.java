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
 * editable text field for Integers. The XML definition could look like this:
 * 
 * <pre>
 * 
 * &lt;com.sap.mobile.lib.sdmuicomponents.IntegerPreference android:enabled=&quot;true&quot;
 *     android:key=&quot;sdm.preferences.testcategory.test__INTEGER&quot; android:title=&quot;@string/RMSNumberOfDays&quot;
 *     android:summary=&quot;@string/RMSNumberOfDaysSummary&quot; android:defaultValue=&quot;3&quot;
 *     android:dialogLayout=&quot;@layout/preference_dialog_integer&quot; /&gt;
 * 
 * 
 * &lt;/pre&gt;
 */

@SuppressWarnings("serial")
@Deprecated 
public class IntegerPreference extends
		DialogPreference {

	public Context mContext;
	public SharedPreferences sh;
	public EditText et;
	public int defaultValue = 0;
	public ViewGroup layout;

	/**
	 * A missing android:defaultValue gives 0.
	 */
	public IntegerPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		/* Parse the value from the XML into our defaultValue object: */
		this.defaultValue = attrs.getAttributeIntValue(
				"http://schemas.android.com/apk/res/android", "defaultValue",
				0);

		this.mContext = context;
		this.sh = PreferenceManager.getDefaultSharedPreferences(context);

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
					this.setText(mPreferences.getIntPreference(this.mKey).toString());
				} catch (SDMPreferencesException e) {
					this.setText(String.valueOf(defaultValue));
				}
			} else {
				this.setText(String.valueOf(defaultValue));
			}

			return true;
		}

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
		ISDMPreferences pref = new SDMPreferences(this.mContext,
				new SDMLogger());
		String key = this.getKey();

		this.et = new SDMEditText(this.mContext, pref, key);
		this.et.setSingleLine(true);
		this.et.setSelectAllOnFocus(true);

		// DigitsKeyListener() accepts digits only, with no sign and no decimal point, so only
		// non-negative whole numbers can be typed.
		InputFilter[] filters = new InputFilter[] { new DigitsKeyListener() };
		this.et.setFilters(filters);

		/* Look up details from the SDM Preferences or from available defaultValues */
		int pref_value = 0;

		// In both branches, a value saved in SharedPreferences wins. The SDM value or the XML
		// default only fills in when nothing has been saved. If the SDM read throws, the field
		// shows 0.
		if (pref.containsPreference(key)) {
			/*
			 * If it is set we shall look up the previous value from the SDM XML
			 * file or return the newer value if available
			 */

			try {
				pref_value = this.sh.getInt(key, pref.getIntPreference(key));
			} catch (SDMPreferencesException ex) {
				// If there is no preference an exception is thrown!
			}

		} else {

			/* No default Value -> 0; otherwise We edit over default value */
			pref_value = this.sh.getInt(key, this.defaultValue);
		}

		String value = new Integer(pref_value).toString();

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

		// Saves only on confirm. The text holds digits only, but anything above 2147483647, such
		// as "3000000000", makes parseInt throw NumberFormatException.
		if (positiveResult) {
			SharedPreferences.Editor editor = PreferenceManager
					.getDefaultSharedPreferences(this.mContext).edit();

			try {
				editor.putInt(this.getKey(),
						Integer.parseInt(this.et.getText().toString()));
			} catch (NumberFormatException e) {
				return;
			}

			editor.commit();
		}

	}

}
