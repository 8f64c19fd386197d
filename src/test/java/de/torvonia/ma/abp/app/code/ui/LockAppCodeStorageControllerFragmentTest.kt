package de.torvonia.ma.abp.app.code.ui

import androidx.fragment.app.FragmentActivity
import com.sybase.persistence.PrivateDataVault
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.app.code.ui.util.LockAppCodeStorageControllerFragment
import de.torvonia.ma.abp.app.code.usecase.LockAppCodeUseCase
import de.torvonia.ma.abp.core.android.ui.util.SkipCheckFollowUpQuestionHolderImpl
import de.torvonia.ma.abp.core.android.utils.SkipAppLockOnceHolderImpl
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import magnet.Magnet
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** When the app goes to the background, the host's controller fragment locks the app-code storage. */
@RunWith(AppTestRunner::class)
@Config(application = BackendTestApp::class)
class LockAppCodeStorageControllerFragmentTest {

    @Test
    fun stoppingTheHostLocksTheUnlockedStorage() {
        val app = RuntimeEnvironment.getApplication() as BackendTestApp
        app.scope.bind(CredentialHolder::class.java, CredentialHolder(PlainStorage(app.filesDir, "credentials")))
        val holder = VaultHandlerHolder().apply { vaultHandler = VaultHandler(app) }
        PrivateDataVault.createVault("HeBoVault", "4711ab".toCharArray())
        assertTrue(holder.vaultHandler!!.isVaultUnlocked())
        val fragment = LockAppCodeStorageControllerFragment().apply {
            scope = Magnet.createRootScope().apply {
                bind(LockAppCodeUseCase::class.java, LockAppCodeUseCase(VaultHandlerAppCodeStorage(holder)))
                bind(SkipAppLockOnceHolderImpl::class.java, SkipAppLockOnceHolderImpl())
                bind(SkipCheckFollowUpQuestionHolderImpl::class.java, SkipCheckFollowUpQuestionHolderImpl())
            }
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        host.get().supportFragmentManager.beginTransaction().add(fragment, "lock").commitNow()

        host.pause().stop()

        assertFalse(holder.vaultHandler!!.isVaultUnlocked())
        PrivateDataVault.deleteVault("HeBoVault")
    }
}
