/*
 * Answers a yes/no check chosen by id. Id 0 unlocks the app-code vault with the key in flag,
 * installs the vault's encryption key and fills a missing username or password in the credential
 * holder from the vault; it fails on a bad key, or on missing credentials while a cid is stored.
 * Ids 1 and 2 compare flag with the backstack top or history, and id 3 checks the permission named
 * by flag.
 */
package unnamed

import android.content.pm.PackageManager
import android.text.TextUtils

import androidx.core.content.ContextCompat

import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sybase.persistence.DataVaultException

import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.bankselection.getScope
import de.torvonia.ma.abp.core.android.navigation.interceptor.FilterSameNavStateResultInterceptor
import de.torvonia.ma.abp.core.android.utils.CheckPermissionUseCase
import de.torvonia.ma.abp.credentials.Credentials
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage

import timber.log.Timber

import java.util.Locale
import java.util.concurrent.Callable

class VaultUnlockOrPermissionCallable(
    private val receiver: Any,
    private val id: Int,
    private val flag: Any? = null
) : Callable<Boolean> {
    /**
     * An unknown id yields null, and the trailing !! then throws NullPointerException.
     */
    override fun call(): Boolean {
        return when (id) {
            0 -> {
                val receiver = receiver as VaultHandlerAppCodeStorage
                val vaultHandler = checkNotNull(receiver.vaultHandlerHolder.vaultHandler)
                val key = flag as CharArray

                vaultHandler.requireVault()
                try {
                    if (vaultHandler.mVault.isLocked()) {
                        vaultHandler.mVault.doUnlock(key, null, true)
                    }
                } catch (e: DataVaultException) {
                    Timber.w("Cannot unlock vault; wrong credentials given? Error code: %d", e.m_iErrorCode)
                    return false
                }

                // This is set only after the unlock step, from the vault's key entry and with the
                // application.
                EncryptionKeyManager.setEncryptionKey(
                    vaultHandler.mVault.getString("key"),
                    vaultHandler.mApplication
                )

                val cid = vaultHandler.mApplication
                    .getScope()
                    .getSingle(AppCidStorage::class.java, "")
                    .read()

                // Fall back to the credentials stored in the vault when the holder has none
                var username = vaultHandler.credentialHolder.userName
                if (username.isEmpty()) {
                    vaultHandler.requireVault()
                    // The vault username is upper-cased with the German locale and trimmed before
                    // use, while the holder's own username is taken as is.
                    username = vaultHandler.mVault.getString("username")
                        .uppercase(Locale.GERMAN).trim()
                }

                // Holder credentials of any kind other than LoginAndPassword count as an empty
                // password.
                var password = (vaultHandler.credentialHolder.load() as? Credentials.LoginAndPassword)?.password ?: ""
                if (password.isEmpty()) {
                    vaultHandler.requireVault()
                    password = vaultHandler.mVault.getString("password")
                }

                if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                    vaultHandler.credentialHolder.setLoginAndPassword(username, password)
                }

                // The result is false only when a non-empty cid is stored and a credential is
                // still missing; for example, a null cid with an empty username gives true.
                if (!(cid == null || cid.isEmpty()) && (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))) {
                    Timber.e("Not logged in - User '$username'")
                    false
                } else true
            }
            1 -> ((flag as Screen?) == (receiver as FilterSameNavStateResultInterceptor)
                .backstack.top())

            2 -> ((flag as List<*>?) == (receiver as FilterSameNavStateResultInterceptor)
                .backstack.history)

            3 -> ContextCompat.checkSelfPermission(
                (receiver as CheckPermissionUseCase).context,
                flag as String
            ) == PackageManager.PERMISSION_GRANTED

            else -> null
        }!!
    }
}
