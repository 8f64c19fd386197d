package de.torvonia.ma.abp.app.code.preference

import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import de.torvonia.ma.abp.modelstore.DefaultModelStore

open class AppCodePreferences(
        val customization: Customization,
        val modelStore: DefaultModelStore<AppCodePreferenceData>
) {
    /**
     * Throws IllegalStateException when the store has nothing saved yet.
     */
    fun requireData(): AppCodePreferenceData {
        return checkNotNull(modelStore.load())
    }

    /**
     * Replaces the whole record, so setting a policy also resets the retry count to that policy's
     * calculated limit.
     */
    open fun setPasswordPolicy(passwordPolicy: PasswordPolicy) {
        modelStore.save(with(passwordPolicy) {
            AppCodePreferenceData(passwordPolicy, calculatedRetryLimit)
        })
    }
}
