/*
 * Lets a Kotlin one-argument function serve as an RxJava Consumer; each accepted item is passed
 * straight to the callback, and its Unit result is discarded.
 */
package com.garlerex.connector.commons.rx;

import io.reactivex.functions.Consumer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackConsumer<T> implements Consumer<T> {
    public final Function1<T, Unit> callback;
    public CallbackConsumer(Function1<T, Unit> callback) {
        this.callback = callback;
    }


    @Override
    public final void accept(T o) {
        callback.invoke(o);
    }
}
