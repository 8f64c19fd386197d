package de.torvonia.ma.abp.app.code.usecase

import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.squareup.moshi.Moshi
import com.sybase.persistence.PrivateDataVault
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.code.AppCodeUtils
import de.torvonia.ma.abp.app.code.preference.AppCodePreferenceData
import de.torvonia.ma.abp.app.code.preference.AppCodePreferences
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.legacy.persistancestate.PersistenceStateManager
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.credentials.Credentials
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import de.torvonia.ma.abp.repository.BackendTestApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A wrong app code leaves the vault locked and costs a try; the right one opens it and restores the login kept in it. */
@RunWith(AppTestRunner::class)
@Config(application = BackendTestApp::class)
class EnterAppCodeUseCaseTest {

    @Test
    fun wrongCodeCostsATryAndTheRightOneUnlocks() {
        val app = RuntimeEnvironment.getApplication() as BackendTestApp
        val credentials = CredentialHolder(PlainStorage(app.filesDir, "credentials"))
        app.scope.bind(CredentialHolder::class.java, credentials)
        app.scope.bind(AppCidStorage::class.java, AppCidStorage(PlainStorage(app.filesDir, "app-cid")))
        // Registration generated the database key before the app code was set.
        EncryptionKeyManager.setPref("KeyAlreadyGenerated", true, app)
        val holder = VaultHandlerHolder().apply { vaultHandler = VaultHandler(app) }
        PrivateDataVault.createVault("HeBoVault", "4711ab".toCharArray()).apply {
            setString("key", "db-key"); setString("username", "max"); setString("password", "Heldenbonus1"); lock()
        }
        val customization = Customization(BundlePreferencesManager(app.getSharedPreferences("bundles", 0), Moshi.Builder().build()), app)
        val preferences = AppCodePreferences(customization,
            ModelStoreFactory().createStore<AppCodePreferenceData>(PlainStorage(app.filesDir, "app-code"), AppCodePreferenceData::class.java))
        preferences.setPasswordPolicy(PasswordPolicy(lengthRequired = 6, retryLimit = 3, digitRequiredAsInt = 1))
        val useCase = EnterAppCodeUseCase(VaultHandlerAppCodeStorage(holder), AppCodeUtils(customization, preferences), customization,
            NetworkManager(app), PersistenceStateManager(app, CachePreferences(app)))

        assertEquals(EnterAppCodeResult.APP_CODE_FALSE, useCase.unlock("4711ac".toCharArray()).blockingGet())
        assertEquals(2, useCase.getRemainingUnlockTries().blockingGet())
        assertEquals(false, useCase.isAppCodeValid("0000aa".toCharArray()).blockingGet())

        assertEquals(EnterAppCodeResult.APP_CODE_OK, useCase.unlock("4711ab".toCharArray()).blockingGet())
        assertEquals(Credentials.LoginAndPassword("MAX", "Heldenbonus1"), credentials.load())
    }
}
