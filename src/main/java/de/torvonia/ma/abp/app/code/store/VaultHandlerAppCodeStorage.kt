/*
 * Keeps the app code as the password of a private data vault reached through the
 * VaultHandlerHolder. unlock opens the vault with the code, hands the stored key to
 * EncryptionKeyManager and restores login credentials. isAppCodeValid tests a code by unlocking,
 * and saveAppCode recreates the vault around a new code. Every method except isInitialized needs a
 * non-null handler and fails through checkNotNull without one. The isUnlocked, unlock and
 * saveAppCode bodies run only on subscription, while isAppCodeValid does its work at call time.
 */
package de.torvonia.ma.abp.app.code.store

import android.text.TextUtils
import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sap.mobile.lib.persistence.PersistenceException
import com.sybase.persistence.LowLevelTransactionalStorage
import com.sybase.persistence.PrivateDataVault
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import de.torvonia.ma.abp.odata.client.exception.CreateVaultException
import io.reactivex.Completable
import java.util.Arrays
import com.sybase.persistence.DataVaultException
import de.torvonia.ma.abp.bankselection.getScope
import de.torvonia.ma.abp.credentials.Credentials
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.odata.client.vault.VaultHandlerHolder
import java.util.Locale
import io.reactivex.Single
import timber.log.Timber

open class VaultHandlerAppCodeStorage(
    val vaultHandlerHolder: VaultHandlerHolder
) : AppCodeSecuredStorage {

    /**
     * Without a handler this is false; otherwise it uses the static existence check rather than
     * the handler's own vault object.
     */
    override fun isInitialized(): Boolean =
        if (vaultHandlerHolder.vaultHandler != null) VaultHandler.vaultExistsStatic() else false

    override fun isUnlocked(): Single<Boolean> =
        Single.fromCallable { checkNotNull(vaultHandlerHolder.vaultHandler).isVaultUnlocked() }

    override fun unlock(appCode: CharArray): Single<Boolean> = Single.fromCallable {
        val vaultHandler = checkNotNull(vaultHandlerHolder.vaultHandler)
        vaultHandler.requireVault()
        try {
            // A vault that is already open is not unlocked again; a failed unlock is reported as
            // false instead of an error.
            if (vaultHandler.mVault.isLocked()) {
                vaultHandler.mVault.doUnlock(appCode, null, true)
            }
        } catch (e: DataVaultException) {
            Timber.w("Cannot unlock vault; wrong credentials given? Error code: %d", e.m_iErrorCode)
            return@fromCallable false
        }
        // The key that saveAppCode wrote under "key" is handed back to EncryptionKeyManager on
        // every successful unlock.
        EncryptionKeyManager.setEncryptionKey(vaultHandler.mVault.getString("key"), vaultHandler.mApplication)
        // The cid decides the result below: without one, unlock succeeds even when no credentials
        // are found.
        val cid = vaultHandler.mApplication.getScope().getSingle(AppCidStorage::class.java, "").read()
        // Fall back to the credentials stored in the vault when the holder has none
        var username = vaultHandler.credentialHolder.userName
        if (username.isEmpty()) {
            vaultHandler.requireVault()
            // The stored username is uppercased with German locale rules and trimmed before use.
            username = vaultHandler.mVault.getString("username").uppercase(Locale.GERMAN).trim()
        }
        // A holder that loads anything other than LoginAndPassword counts as having no password.
        var password = (vaultHandler.credentialHolder.load() as? Credentials.LoginAndPassword)?.password ?: ""
        if (password.isEmpty()) {
            vaultHandler.requireVault()
            password = vaultHandler.mVault.getString("password")
        }
        // The holder is updated only when both values are present, so a partial pair is never
        // written back.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            vaultHandler.credentialHolder.setLoginAndPassword(username, password)
        }
        // False only when a cid exists and username or password is still empty.
        if (!(cid == null || cid.isEmpty()) && (TextUtils.isEmpty(username) || TextUtils.isEmpty(password))) {
            Timber.e("Not logged in - User '$username'")
            false
        } else true
    }

    /**
     * The check runs eagerly on the caller's thread, so a missing handler or vault throws here and
     * not inside the returned Single.
     */
    override fun isAppCodeValid(appCode: CharArray): Single<Boolean> {
        val vaultHandler = checkNotNull(vaultHandlerHolder.vaultHandler)

        vaultHandler.requireVault()
        // The code is valid if it unlocks the vault; a previously locked vault is locked again
        val isValid = try {
            val wasLocked = vaultHandler.mVault.isLocked
            // doUnlock is called even when the vault is open, and only a vault that was locked
            // beforehand is locked again afterwards.
            vaultHandler.mVault.doUnlock(appCode, null, true)
            if (wasLocked) {
                vaultHandler.mVault.lock()
            }
            true
        } catch (e: DataVaultException) {
            Timber.e(e, "isAppCodeValid")
            false
        }

        return Single.just(isValid)
    }

    /**
     * Creates the vault anew under the app code (`unnamed/MultiActionRunnable` 1): a temporary
     * password first, then the code with the policy, the database key and the retry limit.
     */
    override fun saveAppCode(appCode: CharArray, passwordPolicy: PasswordPolicy): Completable = Completable.fromAction {
        val vaultHandler = checkNotNull(vaultHandlerHolder.vaultHandler)
        if (VaultHandler.vaultExistsStatic()) {
            // Any existing vault is deleted first, so its key and stored credentials are lost
            // along with it.
            PrivateDataVault.deleteVault("HeBoVault")
        }
        try {
            vaultHandler.mVault = PrivateDataVault.createVault("HeBoVault", "1234".toCharArray())
        } catch (e: DataVaultException) {
            Timber.e(e, "Registration failed because vault could not be created.")
            throw CreateVaultException(e, "Registration failed because vault could not be created.")
        }
        val vault = vaultHandler.mVault
        if (vault.isLocked) {
            // The vault is opened with the temporary password so that changePassword can replace
            // it with the app code.
            vault.unlock("1234".toCharArray())
        }
        try {
            vaultHandler.changePassword(appCode, "1234".toCharArray(), vaultHandler.buildVaultPasswordPolicy(passwordPolicy))
            // The caller's array is zeroed only after a successful change; if the change fails, it
            // still holds the code.
            Arrays.fill(appCode, 0.toChar())
        } catch (e: DataVaultException) {
            // The error is rethrown with the original error code and a message naming the policy.
            throw DataVaultException("Requirements of PasswordPolicyDeprecated not fullfilled " + e.localizedMessage, e.m_iErrorCode)
        }
        var key = try {
            EncryptionKeyManager.getEncryptionKey(vaultHandler.mApplication)
        } catch (e: PersistenceException) {
            Timber.e(e)
            null
        }
        // An existing encryption key is reused. A new one is created only when reading it fails or
        // returns null, and if that also fails the save is aborted.
        if (key == null) {
            key = try {
                EncryptionKeyManager.resetEncryptionKey(vaultHandler.mApplication)
            } catch (e: PersistenceException) {
                Timber.e(e)
                null
            } ?: throw IllegalStateException("EncryptionKey could not be reset.")
        }
        vault.setString("key", key)
        val retryLimit = passwordPolicy.calculatedRetryLimit
        // A negative limit aborts here, after the new code and key have already been written to
        // the vault.
        if (retryLimit < 0) {
            throw DataVaultException("Numeric argument may not be negative", 4)
        }
        // The retry limit is written directly into the vault's meta information while holding its
        // write lock, after checking that the vault exists and is unlocked.
        val lock = vault.lock.writeLock()
        lock.lock()
        try {
            vault.checkIfExists()
            vault.checkIfUnlocked()
            vault.metaInformation.setEncryptedParameter(vault.metaInformation.retryParameterKeys, "RetryLimit",
                LowLevelTransactionalStorage.longToEntryValue(retryLimit.toLong()))
        } finally {
            lock.unlock()
        }
    }
}
