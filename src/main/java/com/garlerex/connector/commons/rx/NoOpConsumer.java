/*
 * Gives RxJava one shared Consumer that accepts any item and ignores it, for subscriptions whose
 * values are not needed.
 */
package com.garlerex.connector.commons.rx;

import io.reactivex.functions.Consumer;

public final class NoOpConsumer<T> implements Consumer<T> {
    public static final NoOpConsumer INSTANCE;

    @Override
    public final void accept(T value) {
    }

    static {
        INSTANCE = new NoOpConsumer<>();
    }

}
