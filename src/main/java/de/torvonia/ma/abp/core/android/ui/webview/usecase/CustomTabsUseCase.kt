/*
 * Wraps the Context that CreateExternalUrlIntentUseCase uses for PackageManager and color lookups.
 */
package de.torvonia.ma.abp.core.android.ui.webview.usecase

import android.content.Context

class CustomTabsUseCase(internal val context: Context)
