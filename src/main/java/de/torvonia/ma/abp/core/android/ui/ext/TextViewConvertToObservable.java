package de.torvonia.ma.abp.core.android.ui.ext;

import android.widget.EditText;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

/**
 * Wraps a single EditText, which is fixed at construction, and emits its text changes while
 * subscribed.
 */
public final class TextViewConvertToObservable<T> implements FlowableOnSubscribe<EditTextFlow> {

    public final EditText editText;

    public TextViewConvertToObservable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void subscribe(FlowableEmitter<EditTextFlow> emitter) {
        EditTextWatcher watcher = new EditTextWatcher(emitter);
        editText.addTextChangedListener(watcher);
        emitter.setCancellable(() -> editText.removeTextChangedListener(watcher));
    }
}
