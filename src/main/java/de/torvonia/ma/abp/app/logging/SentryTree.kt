package de.torvonia.ma.abp.app.logging

import android.content.Context
import android.util.Log

import de.torvonia.ma.abp.environment.Environment

import io.sentry.Sentry
import io.sentry.SentryLevel
import io.sentry.android.core.SentryAndroid

import timber.log.Timber

/**
 * Hands the app's log to Sentry: warnings and errors become events, lower levels breadcrumbs.
 * Sentry starts here (its DSN is the manifest's `io.sentry.dsn`; empty leaves it off).
 */
class SentryTree(context: Context, environment: Environment) : Timber.Tree() {

    init {
        SentryAndroid.init(context) { options ->
            options.release = "${environment.buildConstants.versionName} (${environment.buildConstants.versionCode})"
            options.environment = environment.buildConstants.flavor
        }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        when {
            priority < Log.WARN -> Sentry.addBreadcrumb(message, tag ?: "log")
            t != null -> Sentry.captureException(t, message)
            else -> Sentry.captureMessage(message, if (priority == Log.WARN) SentryLevel.WARNING else SentryLevel.ERROR)
        }
    }
}
