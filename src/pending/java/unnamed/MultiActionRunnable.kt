/*
 * Runs one of four unrelated actions chosen by handlerId, with instance as the owning object and
 * arg1 and arg2 as its inputs. Case 0 rotates a stored photo in place, and case 1 recreates the
 * credential vault and stores a new password, encryption key and retry limit. Case 2 logs an
 * authentication error and publishes a result, and case 3 replaces part of a tracker view state.
 * Casts are unchecked, so a wrong argument type surfaces as a ClassCastException, and an unknown
 * handlerId throws.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.os.Bundle
import android.webkit.WebViewClient
import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sap.mobile.lib.persistence.PersistenceException
import com.sybase.persistence.DataVault
import com.sybase.persistence.DataVaultException
import com.sybase.persistence.LowLevelTransactionalStorage
import com.sybase.persistence.PrivateDataVault
import de.torvonia.ma.abp.activities.ui.details.usecase.PhotoFileRotateUseCaseImpl
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.biometric.AuthResult
import de.torvonia.ma.abp.biometric.BiometricAppCodeAuthenticationUseCaseImpl
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import de.torvonia.ma.abp.odata.client.exception.CreateVaultException
import de.torvonia.ma.abp.odata.client.vault.VaultHandler
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewModelImpl
import de.torvonia.ma.abp.tracker.garlerex.ui.GarlerexViewState
import io.reactivex.functions.Action
import timber.log.Timber
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Arrays

class MultiActionRunnable(
        private val handlerId: Int,
        private val instance: Any?,
        private val arg1: Any?,
        private val arg2: Any?
) : Action {
    override fun run() {
        when (handlerId) {
            0 -> {
                // An empty Optional leaves the photo untouched; otherwise its element is the
                // rotation in degrees, for example 90 turns a 400x300 image into 300x400.
                if (arg1 is Optional.Some<*>) {
                    val matrix = Matrix()
                    matrix.postRotate((arg1.element as Number).toFloat())
                    val it = arg2 as Uri
                    val inputStream = (instance as PhotoFileRotateUseCaseImpl).context.contentResolver.openInputStream(it) ?: throw IllegalArgumentException("Required value was null.")

                    // The whole image is decoded into memory and the input stream is closed before
                    // the same Uri is reopened for writing.
                    val bitmap: Bitmap = inputStream.use { BitmapFactory.decodeStream(it) }


                    val result = Bitmap.createBitmap(bitmap, 0, 0,
                            bitmap.width, bitmap.height, matrix, true)
                    val buffer = ByteArrayOutputStream()
                    // The JPEG is encoded at quality 90 into a memory buffer, so the file is only
                    // overwritten once the full output exists.
                    if (!result.compress(Bitmap.CompressFormat.JPEG, 90, buffer)) {
                        // A failed compress is logged and ends the action with an error before
                        // the source is opened for writing.
                        Timber.tag("PhotoFileRotateUseCase").e("Not able to write rotated image in $it")
                        throw IOException("Not able to write rotated image in $it")
                    }
                    val inputStream1 = instance.context.contentResolver.openOutputStream(it) ?: throw IllegalArgumentException("Required value was null.")
                    inputStream1.use { out ->
                        buffer.writeTo(out)
                    }
                }
            }
            1 -> {
                // arg1 is the new password as a char array, and arg2 is the policy that supplies
                // both the retry limit and the vault password rules.
                val (words, passwordPolicy) = arg1 as CharArray to arg2 as PasswordPolicy

                val RetryLimit: Int = passwordPolicy.calculatedRetryLimit

                val vaultHandler = (instance as VaultHandlerAppCodeStorage).vaultHandlerHolder.vaultHandler
                        ?: throw IllegalStateException("Required value was null.")

                val WordsPolicy: DataVault.DVPasswordPolicy

                // Any existing vault is deleted first, so every run starts from a freshly created
                // vault and its earlier contents are lost.
                if (VaultHandler.vaultExistsStatic()) {
                    PrivateDataVault.deleteVault("HeBoVault")
                }
                // The vault is created with a temporary password that is replaced below
                try {
                    vaultHandler.mVault = PrivateDataVault.createVault("HeBoVault", "1234".toCharArray())
                } catch (e: DataVaultException) {
                    Timber.e(e, "Registration failed because vault could not be created.")
                    throw CreateVaultException(e, "Registration failed because vault could not be created.")
                }

                // A locked vault is unlocked with the same temporary password that changePassword
                // below passes as the old one.
                if (vaultHandler.mVault!!.isLocked) {
                    vaultHandler.mVault!!.unlock("1234".toCharArray())
                }

                WordsPolicy = vaultHandler.buildVaultPasswordPolicy(passwordPolicy)

                try {
                        // After a successful change, the caller's password array is overwritten
                        // with zero chars; a DataVaultException is rethrown with a policy message
                        // and its original error code.
                        vaultHandler.changePassword(words, "1234".toCharArray(), WordsPolicy)
                        Arrays.fill(words, 0.toChar())

                } catch (e: DataVaultException) {
                    throw DataVaultException(
                            "Requirements of PasswordPolicyDeprecated not fullfilled " + e.localizedMessage,
                            e.m_iErrorCode
                    )
                }

                // The stored encryption key is read first and regenerated with resetEncryptionKey
                // only if reading fails or yields null. If both attempts give no key, the action
                // stops with IllegalStateException.
                var key = try {
                    EncryptionKeyManager.getEncryptionKey(vaultHandler.mApplication)
                } catch (e: PersistenceException) {
                    Timber.e(e)
                    null
                }

                if (key == null) {
                    key = try {
                        EncryptionKeyManager.resetEncryptionKey(vaultHandler.mApplication)
                    } catch (e: PersistenceException) {
                        Timber.e(e)
                        null
                    }
                    if (key == null) {
                        throw IllegalStateException("EncryptionKey could not be reset.")
                    }
                }

                vaultHandler.mVault!!.setString("key", key)
                val Dataclass = vaultHandler.mVault ?: throw NullPointerException()
                // A negative retry limit is rejected here, after the vault, password and key have
                // already been written.
                if (RetryLimit < 0) {
                    throw DataVaultException("Numeric argument may not be negative", 4)
                }
                // Store the retry limit encrypted in the vault's meta information
                val lock = Dataclass.lock.writeLock()
                // The write lock is held across the existence check, the unlock check and the
                // update, and the finally block releases it even when a check throws.
                lock.lock()
                try {
                    Dataclass.checkIfExists()
                    Dataclass.checkIfUnlocked()
                    val `this` = Dataclass
                    `this`.metaInformation.setEncryptedParameter(
                        `this`.metaInformation.retryParameterKeys, "RetryLimit",
                        LowLevelTransactionalStorage.longToEntryValue(RetryLimit.toLong())
                    )
                } finally {
                    lock.unlock()
                }
            }
            2 ->{
                // arg1 is only logged; the AuthResult in arg2 is what subscribers of
                // authResultPublisher receive.
                val (e, authResult) =  arg1 as Throwable to arg2 as AuthResult
                Timber.e(e)
                (instance as BiometricAppCodeAuthenticationUseCaseImpl).authResultPublisher.onNext(authResult)

            }
            3 -> {
                // The current state must already hold a value. trackerId and isConnecting are
                // carried over, while the bundle from arg1 and the possibly null WebViewClient
                // from arg2 replace the old ones.
                val state = (instance as GarlerexViewModelImpl).state.value
                        ?: throw IllegalStateException("Required value was null.")
                val bundle = arg1 as Bundle
                val client = arg2 as WebViewClient?
                instance.state.onNext(
                    GarlerexViewState(
                        state.trackerId,
                        state.isConnecting,
                        bundle,
                        client
                    )
                )
            }
            else -> throw NullPointerException()
        }
    }

}
