package com.garlerex.connector.commons.rx

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Runs function on an io thread and hands its result to callback. A null result ends as a
 * NullPointerException, which LogErrorConsumer leaves unlogged.
 */
fun <T> doInBackground(function: () -> T, callback: (T) -> Unit = {}): Disposable =
    Single.fromCallable(CallableAdapter(function))
        .subscribeOn(Schedulers.io())
        .subscribe(CallbackConsumer(callback), LogErrorConsumer.INSTANCE)
