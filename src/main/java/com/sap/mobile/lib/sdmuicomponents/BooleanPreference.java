package com.sap.mobile.lib.sdmuicomponents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.preference.CheckBoxPreference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sap.mobile.lib.sdmconfiguration.ISDMPreferences;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferences;
import com.sap.mobile.lib.sdmconfiguration.SDMPreferencesException;
import com.sap.mobile.lib.supportability.SDMLogger;

/**
 * Class for presenting a boolean preferences from an SDM Preferences file with or without a default value.<br> 
 * Use it like CheckBoxPreference and add a key and a defaultValue property to it.<br>
 * If no default value is set the preference active state will be false. The default value will be overruled by a available value from an SDM XML file.
 * <br><br>
 * Example:
 * <pre>
 * {@code <?xml version="1.0" encoding="utf-8"?> 
 * <PreferenceScreen xmlns:android="http://schemas.android.com/apk/res/android">
 * 	<PreferenceCategory android:title="sdm.ghost.prefs.MainPage.EXISTING_PASSENGERS_TITLE" />
 *  <com.sap.mobile.lib.sdmuicomponents.BooleanPreference key="sdm.prefs.passenger1.FLYING" 
 *  android:title="Passenger" android:summary="Tickey number 1" defaultValue="false" />
 * </PreferenceScreen>}
 * </pre> 
 *
 */

@SuppressWarnings("unused")
@Deprecated
public class BooleanPreference extends CheckBoxPreference implements View.OnClickListener, View.OnLongClickListener {

    public Context mContext;
    public String key;


    public Boolean defaultValue = null;
    public View mView ;

    public ISDMPreferences pref;

    
    @Override
    public void onClick(View v) {
	super.onClick();
    }
    
    /**
     * Runs each time the row view is created and reloads the SDM value, so the checkbox follows
     * the SDM file. A key that exists but cannot be read as a boolean gives false.
     */
    @Override
    public View onCreateView(ViewGroup parent) {
	
	key = this.getKey();
	
	pref = new SDMPreferences (this.getContext(), new SDMLogger()); 
	
	if (pref.containsPreference(key)) {
	    
		try {
		    this.defaultValue = pref.getBooleanPreference(key);
		}
		catch (final SDMPreferencesException e) {
		    this.defaultValue = false;
		}


	}
	
	// If the SDM file has no such key, defaultValue keeps its current value (null unless assigned)
	// and the checked state is left as it is.
	if (defaultValue != null) {
	    this.setChecked(defaultValue);
	}

	mView = super.onCreateView(parent);

	// Both listeners go on the whole row view. A short click is passed to the preference's own
	// onClick so it toggles as usual. A long click opens the edit menu instead.
	mView.setOnLongClickListener(this);
	mView.setOnClickListener(this);
	
	return mView;
    }	


    /**
     * Will reset the current preference to the value in the XML file or to the default value.
     */
    public final Runnable mRestoreDefault = new Runnable() {

	
	// pref and key are assigned in onCreateView. This is only posted from the long-click menu, so
	// the view always exists by then. If the read after the reset throws, the checkbox keeps its
	// current state.
	@Override
	public void run () {
	    
	    pref.resetPreference(key); 
	    
	    try {
		setChecked(pref.getBooleanPreference(key));
    	    } catch (SDMPreferencesException e) {
    		e.printStackTrace();
    	    }

	}
    };

    public final Runnable mChangeSelection = new Runnable() {
	@Override
	public void run () {
	    setChecked(!isChecked());
	}
    };
    
    public final Handler mHandler = new Handler();

    
    
    
    

    @Override
    public boolean onLongClick(View v) {
	
	// The items are shown in a fixed order: index 0 restores and index 1 toggles, matching the
	// switch below. The second label shows the state at the moment the dialog opens.
	final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
	
	final String itemsMsg[] = new String[2];
	itemsMsg[0] = new String("Restore defaults");
	if (this.isChecked()) {
	    itemsMsg[1] = new String("Unselect");
	}
	else {
	    itemsMsg[1] = new String("Select");
	}	
	
	    builder.setTitle("Edit preference");
	    builder.setItems(itemsMsg, new DialogInterface.OnClickListener() {
		
  		public void onClick(DialogInterface dialog, 
  				    int item) {
  		    
  		    // Both actions are posted to mHandler. They run later, on the looper of the thread
  		    // that built this preference, after the dialog click returns.
  		    switch(item) {
  		    case 0: 
  			mHandler.post(mRestoreDefault);
  			break;
  		    case 1:
  			mHandler.post(mChangeSelection);
			break;
  		    }
		
	        }
	    });
	    AlertDialog alert = builder.create();
	    alert.show();    	
	
	// Returning true consumes the long click, so no short-click toggle follows it.
	return true;
    }
    

    public BooleanPreference(final Context context) {
        super(context);
        this.mContext = context;
    }
    
    public BooleanPreference(final Context context, final AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
    }
    
    public BooleanPreference(final Context context, final AttributeSet attr, final int defStyle) {
        super(context, attr, defStyle);
        this.mContext = context;
    }
}
