package de.torvonia.ma.abp.app.code.usecase

import de.torvonia.ma.abp.app.code.store.AppCodeSecuredStorage
import de.torvonia.ma.abp.customization.model.root.PasswordPolicy
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Test

/** The start gate asks for the app code only while a code is set and its storage is still locked. */
class CheckAppCodeUseCaseTest {

    private fun storage(initialized: Boolean, unlocked: Boolean) = object : AppCodeSecuredStorage {
        override fun isInitialized() = initialized
        override fun isUnlocked(): Single<Boolean> = if (initialized) Single.just(unlocked) else Single.error(IllegalStateException("no vault"))
        override fun unlock(appCode: CharArray): Single<Boolean> = throw UnsupportedOperationException()
        override fun isAppCodeValid(appCode: CharArray): Single<Boolean> = throw UnsupportedOperationException()
        override fun saveAppCode(appCode: CharArray, passwordPolicy: PasswordPolicy): Completable = throw UnsupportedOperationException()
    }

    @Test
    fun storageIsLockedOnlyWhenACodeIsSetAndNotUnlocked() {
        val locked = listOf(false to false, true to false, true to true).map { (initialized, unlocked) ->
            CheckAppCodeUseCase(storage(initialized, unlocked)).isStorageLocked().blockingGet()
        }
        assertEquals(listOf(false, true, false), locked)
    }
}
