package de.torvonia.ma.abp.filestorage

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.encryption.AESInitializer
import de.torvonia.ma.abp.encryption.AndroidKeyStoreImpl
import de.torvonia.ma.abp.encryption.FindOrCreateKeyUseCase
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** Files written through the storage factory are encrypted under the file's key and read back. */
@RunWith(AppTestRunner::class)
class EncryptedStorageTest {

    private val context = RuntimeEnvironment.getApplication()
    private val factory = StorageFactory(context, FindOrCreateKeyUseCase(AndroidKeyStoreImpl()), AESInitializer())

    @Test
    fun encryptedFileReadsBackAndIsNotPlainOnDisk() {
        val secret = "LoginPass:USER\nsecret".toByteArray()

        factory.createInternal("credentials").write(secret)

        val onDisk = PlainStorage(context.filesDir, "credentials").read()
        assertFalse(String(onDisk).contains("secret"))
        assertEquals(16 + 32, onDisk.size)
        assertArrayEquals(secret, factory.createInternal("credentials").read())
    }

    @Test
    fun plainStorageCannotAskForUserAuthentication() {
        assertThrows(IllegalArgumentException::class.java) {
            factory.createInternal("x", encrypted = false, userAuthenticationRequired = true)
        }
    }
}
