package com.selrira.AndroidInterface;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import de.torvonia.ma.abp.app.R;

/**
 * Fragment that StrongBoxHandler hands to BiometricPrompt as its host. It takes no arguments and
 * adds nothing beyond its inflated layout.
 */
public class BiometricDialog extends DialogFragment
{
    private EditText mEditText;

    public static BiometricDialog newInstance() {
        BiometricDialog frag = new BiometricDialog();
        
        return frag;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.selrira_biometric_dialog, container);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }
}
