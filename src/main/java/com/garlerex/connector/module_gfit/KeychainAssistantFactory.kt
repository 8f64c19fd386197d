/*
 * Builds a new KeychainAssistant from the manager's application context on every call, so each
 * caller gets its own instance.
 */
package com.garlerex.connector.module_gfit

import com.garlerex.connector.module_gfit.service.GFitSyncDataManager
import com.garlerex.connector.sdk.auth.KeychainAssistant

internal class KeychainAssistantFactory(private val manager: GFitSyncDataManager) : () -> KeychainAssistant {
    override fun invoke(): KeychainAssistant = KeychainAssistant(this.manager.context.applicationContext)
}
