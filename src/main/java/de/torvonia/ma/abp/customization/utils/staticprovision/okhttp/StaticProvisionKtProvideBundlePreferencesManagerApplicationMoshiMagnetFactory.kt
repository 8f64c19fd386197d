/*
 * Builds the BundlePreferencesManager on encrypted shared preferences and moves a plain store into
 * them when needed. create first checks whether the store under BUNDLE_PREFERENCES_NAME already
 * holds the encrypted keyset. If it does, that store is opened as it is. If not, each supported
 * entry of the plain store is copied over, the copy is committed and the plain file is deleted.
 * Both paths hand the same encrypted instance, together with the scope's Moshi, to the manager.
 */
package de.torvonia.ma.abp.customization.utils.staticprovision.okhttp

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import com.squareup.moshi.Moshi

import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.common.core.ResourceName
import de.torvonia.common.core.android.SharedPreferencesFactory
import java.io.File

import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

import timber.log.Timber

class StaticProvisionKtProvideBundlePreferencesManagerApplicationMoshiMagnetFactory :
    InstanceFactory<BundlePreferencesManager>() {
  companion object {
    @JvmStatic
    fun getType(): Class<BundlePreferencesManager> = BundlePreferencesManager::class.java
  }

  override fun create(scope: Scope): BundlePreferencesManager {
    scope as MagnetScope
    val application: Application = scope.getSingle(Application::class.java, "")
    val moshi: Moshi = scope.getSingle(Moshi::class.java, "")
    val oldPrefsName = "acl-customizing-bundle"
    val name: ResourceName = BundlePreferencesManager.BUNDLE_PREFERENCES_NAME
    // The plain store is deleted after migration, so the encrypted store must not share its name.
    if (name.identifier == oldPrefsName) {
      throw IllegalStateException(
          "'${name.identifier}' cannot be used for EncryptedSharedPreferences. Use different name.")
    }
    val sharedPreferences = application.getSharedPreferences(name.identifier, Context.MODE_PRIVATE)
    // An existing keyset means the encrypted preferences were already set up
    val contains = sharedPreferences.contains("__androidx_security_crypto_encrypted_prefs_key_keyset__")
    // Lazy keeps its first result, so the migration editor and the returned value use one
    // instance.
    val newPrefs = lazy { SharedPreferencesFactory.getEncryptedSharedPreferences(application, name) }
    val exists = File(application.dataDir, "shared_prefs/$oldPrefsName.xml").exists()
    val value: SharedPreferences
    if (contains) {
      value = newPrefs.value
    } else {
      if (!exists) {
        Timber.w("'$oldPrefsName' does not exist and cannon be migrated to EncryptedSharedPreferences.")
      }
      // Copy every entry of the old plain preferences into the encrypted ones
      val editor = newPrefs.value.edit()
      val all = application.getSharedPreferences(oldPrefsName, Context.MODE_PRIVATE).all
      // Each value goes to its typed setter: for example, {"a"="x", "n"=3} becomes putString("a",
      // "x") and putInt("n", 3).
      for ((key, entryValue) in all) {
        when (entryValue) {
          is String -> editor.putString(key, entryValue)
          is Int -> editor.putInt(key, entryValue)
          is Long -> editor.putLong(key, entryValue)
          is Float -> editor.putFloat(key, entryValue)
          is Boolean -> editor.putBoolean(key, entryValue)
          null -> editor.remove(key)
          else -> Timber.wtf("Unhandled type for $key")
        }
      }
      // commit writes synchronously, so the copied entries are stored before the plain file below
      // is removed.
      editor.commit()
      File(application.dataDir, "shared_prefs/$oldPrefsName.xml").delete()
      value = newPrefs.value
    }
    return BundlePreferencesManager(value, moshi)
  }
}
