package de.torvonia.ma.abp.statuslevel.ui.overview

import io.reactivex.functions.Consumer
import io.reactivex.plugins.RxJavaPlugins

/** The app-wide handler of RxJava errors that reach no subscriber; HeldenbonusApp sets it at start. */
var errorHandler: Consumer<in Throwable>?
    get() = RxJavaPlugins.getErrorHandler()
    set(value) = RxJavaPlugins.setErrorHandler(value)
