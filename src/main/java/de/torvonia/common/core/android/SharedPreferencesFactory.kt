package de.torvonia.common.core.android

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences.PrefKeyEncryptionScheme
import androidx.security.crypto.EncryptedSharedPreferences.PrefValueEncryptionScheme
import androidx.security.crypto.MasterKeys
import de.torvonia.common.core.ResourceName

object SharedPreferencesFactory {

    /**
     * Opens the encrypted shared preferences named by the identifier of [name], using the
     * AES256-GCM master key from the Android keystore (created if missing).
     */
    fun getEncryptedSharedPreferences(context: Context, name: ResourceName): SharedPreferences {
        val identifier = name.identifier

        // The same alias is returned on later calls, so earlier stored entries stay decryptable.
        val keystoreAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // Keys use deterministic AES256-SIV, so the same key name always maps to the same stored
        // entry.
        return EncryptedSharedPreferences.create(
            identifier,
            keystoreAlias,
            context,
            PrefKeyEncryptionScheme.AES256_SIV,
            PrefValueEncryptionScheme.AES256_GCM
        )
    }

}
