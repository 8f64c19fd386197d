/*
 * Serves as an RxJava error consumer through one shared instance: each item is cast to Throwable
 * and logged under the tag doInBackgroundError with its cause as the message, except
 * NullPointerExceptions, which are dropped silently.
 */
package com.garlerex.connector.commons.rx;

import com.garlerex.connector.sdk.logger.Logger;

import io.reactivex.functions.Consumer;

public final class LogErrorConsumer<T> implements Consumer<T> {
    public static final LogErrorConsumer INSTANCE;

    @Override
    public void accept(T o) {
        Throwable e = (Throwable) o;
        if (!(e instanceof NullPointerException)) {
            Logger.e("doInBackgroundError", String.valueOf(e.getCause()), e);
        }
    }

    static {
        INSTANCE = new LogErrorConsumer<>();
    }
}
