package de.torvonia.ma.abp.biometric

import de.torvonia.ma.abp.modelstore.DefaultModelStore

/**
 * Not thread safe / atomic. Basically a wrapper around ModelStore to provide some more domain specific functionality
 */
open class BiometricPreferences (val modelStore: DefaultModelStore<PreferenceData>) {

    /**
     * Returns the stored data, or saves and returns a default PreferenceData when none exists, so
     * later reads see the same defaults.
     */
    fun load(): PreferenceData {
        var data = modelStore.load()
        if (data == null) {
            data = PreferenceData()
            modelStore.save(data)
        }
        return data
    }

    /**
     * Load, copy and save is not atomic: two concurrent setters can overwrite each other's change.
     */
    open fun setFingerprintActivated(fingerprintActivated: Boolean) {
        val data = load()
        // Data class "copy" does a sort of cloning
        modelStore.save(data.copy(fingerprintActivated = fingerprintActivated))
    }


    open fun setFingerprintCode(encryptedFingerprintCode: String) {
        val data = load()
        // Data class "copy" does a sort of cloning
        modelStore.save(data.copy(fingerprintCode = encryptedFingerprintCode))
    }
}
