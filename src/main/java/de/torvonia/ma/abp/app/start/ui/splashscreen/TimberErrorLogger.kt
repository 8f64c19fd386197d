/*
 * Shared error callback that logs any Throwable through Timber.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen

import timber.log.Timber

val TimberErrorLogger: (Throwable) -> Unit = { Timber.e(it) }
