package com.garlerex.connector.sdk.logger

/**
 * The connector's log: hands each entry to the registered [GarlerexLogProcessor]s (see [BaseLogger]) while
 * logging is enabled. Messages may be given as text or built lazily.
 */
object Logger : BaseLogger() {

    enum class Verbosity { VERBOSE, DEBUG, INFO, WARNING, ERROR }

    @JvmStatic
    @JvmOverloads
    fun log(verbosity: Verbosity, tag: String?, message: String?, throwable: Throwable? = null) {
        if (isEnabled()) notify(verbosity, tag, message, throwable)
    }

    @JvmStatic @JvmOverloads
    fun v(tag: String?, message: String?, throwable: Throwable? = null) = log(Verbosity.VERBOSE, tag, message, throwable)
    @JvmStatic @JvmOverloads
    fun d(tag: String?, message: String?, throwable: Throwable? = null) = log(Verbosity.DEBUG, tag, message, throwable)
    @JvmStatic @JvmOverloads
    fun i(tag: String?, message: String?, throwable: Throwable? = null) = log(Verbosity.INFO, tag, message, throwable)
    @JvmStatic @JvmOverloads
    fun w(tag: String?, message: String?, throwable: Throwable? = null) = log(Verbosity.WARNING, tag, message, throwable)
    @JvmStatic @JvmOverloads
    fun e(tag: String?, message: String?, throwable: Throwable? = null) = log(Verbosity.ERROR, tag, message, throwable)

    @JvmStatic fun d(tag: String?, throwable: Throwable) = d(tag, throwable.message, throwable)
    @JvmStatic fun i(tag: String?, throwable: Throwable) = i(tag, throwable.message, throwable)
    @JvmStatic fun w(tag: String?, throwable: Throwable) = w(tag, throwable.message, throwable)
    @JvmStatic fun e(tag: String?, throwable: Throwable) = e(tag, throwable.message, throwable)

    fun v(tag: String?, message: () -> String?) { if (isEnabled()) v(tag, message()) }
    fun d(tag: String?, messageFactory: () -> String?) { if (isEnabled()) d(tag, messageFactory()) }
    fun i(tag: String?, messageFactory: () -> String?) { if (isEnabled()) i(tag, messageFactory()) }
    fun w(tag: String?, messageFactory: () -> String?) { if (isEnabled()) w(tag, messageFactory()) }
    fun e(tag: String?, message: () -> String?) { if (isEnabled()) e(tag, message()) }
}
