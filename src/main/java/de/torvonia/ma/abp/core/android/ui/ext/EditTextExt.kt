package de.torvonia.ma.abp.core.android.ui.ext

import android.widget.EditText
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable

/** The text changes of this field (before, on and after each edit); the latest wins under backpressure. */
fun EditText.convertToObservable(): Flowable<EditTextFlow> =
    Flowable.create(TextViewConvertToObservable<EditTextFlow>(this), BackpressureStrategy.LATEST)
