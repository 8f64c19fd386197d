/*
 * Constructing any subclass first calls PreferencesManager.initIfUnstable with the given context.
 */
package com.garlerex.connector.commons

import android.content.Context

import com.garlerex.connector.sdk.auth.PreferencesManager

abstract class CommonsConnector(context: Context) {
    init {
        PreferencesManager.initIfUnstable(context)
    }
}
