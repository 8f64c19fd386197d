/*
 * Turns Android text-change callbacks into a stream. Each of the three TextWatcher hooks pushes an
 * EditTextFlow into the emitter given at construction, holding the current text as a String and
 * tagged BEFORE, ON or AFTER.
 */
package de.torvonia.ma.abp.core.android.ui.ext;

import android.text.Editable;
import android.text.TextWatcher;

import io.reactivex.FlowableEmitter;

public final class EditTextWatcher
  implements TextWatcher {

    public final FlowableEmitter emitter;

    public EditTextWatcher(FlowableEmitter emitter) {
        this.emitter = emitter;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // String.valueOf turns a null Editable into the text "null". The edit positions passed to
        // these callbacks are never forwarded.
        emitter.onNext(new EditTextFlow(String.valueOf(editable), EditTextFlow.Type.AFTER));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        emitter.onNext(new EditTextFlow(String.valueOf(charSequence), EditTextFlow.Type.BEFORE));
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        emitter.onNext(new EditTextFlow(String.valueOf(charSequence), EditTextFlow.Type.ON));
    }
}
