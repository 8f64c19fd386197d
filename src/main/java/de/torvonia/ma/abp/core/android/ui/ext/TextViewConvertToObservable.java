package de.torvonia.ma.abp.core.android.ui.ext;

import android.widget.EditText;

/**
 * Wraps a single EditText, which is fixed at construction.
 */
public final class TextViewConvertToObservable<T> {

    public final EditText editText;

    public TextViewConvertToObservable(EditText editText) {
        this.editText = editText;
    }
}
