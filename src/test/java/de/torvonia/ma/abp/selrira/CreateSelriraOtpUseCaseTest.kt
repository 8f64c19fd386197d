package de.torvonia.ma.abp.selrira

import de.torvonia.common.selrira.SelriraErrorException
import de.torvonia.common.selrira.SelriraManagerInterface
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.selrira.common.SelriraLockedState
import de.torvonia.ma.abp.selrira.common.UpdateSelriraLockedStateUseCaseImpl
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.selrira.pin.SelriraPinStorage
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.session.CreateSelriraOtpUseCase
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.subjects.BehaviorSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import kotlin.random.Random

/** The one-time password for a session comes from the SDK login with the stored PIN, and locking errors lock the app. */
class CreateSelriraOtpUseCaseTest {

    @get:Rule val dir = TemporaryFolder()

    private val lockedState = BehaviorSubject.create<SelriraLockedState>()
    private var sdkAnswer: Single<String> = Single.just("123456")
    private val logins = mutableListOf<Pair<String, String>>()

    private val sdk = object : SelriraManagerInterface {
        override fun reinitializeSelriraSession(): Completable = Completable.complete()
        override fun loginUser(pin: CharArray, selriraUser: String): Single<String> {
            logins += String(pin) to selriraUser
            return sdkAnswer
        }
        override fun activate(pin: CharArray, selriraUser: String, activationCode: CharArray) =
            Single.just(SelriraManagerInterface.ActivationResult.DEVICE_ACTIVATED)
        override fun deactivate(selriraUser: String): Completable = Completable.complete()
        override fun getDeviceId() = 1
    }

    private fun useCase(): CreateSelriraOtpUseCase {
        val credentials = PlainStorage(dir.root, "credentials").apply { write("LoginPass:MAX\nsecret".toByteArray()) }
        return CreateSelriraOtpUseCase(
            sdk,
            SelriraPinRepository(SelriraPinStorage(PlainStorage(dir.root, "selrira-pin")), Random(1)),
            GetCurrentLoginUseCase(CredentialHolder(credentials)),
            UpdateSelriraLockedStateUseCaseImpl(lockedState),
            SelriraPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(dir.root, "prefs"), PreferenceData::class.java))
        )
    }

    @Test
    fun otpIsCreatedWithTheStoredPinAndUnlocks() {
        val pin = SelriraPinRepository(SelriraPinStorage(PlainStorage(dir.root, "selrira-pin")), Random(7))
            .getPin(false).blockingGet()

        assertEquals("123456", useCase().createSelriraOtp().blockingGet())
        assertEquals(listOf(pin to "MAX"), logins)
        assertEquals(20, pin.length)
        assertEquals(SelriraLockedState.Unlocked, lockedState.value)
    }

    @Test
    fun withoutPinNoLoginIsTriedAndLockingErrorsLock() {
        useCase().createSelriraOtp().test().assertError(SelriraException.PinNotSet)
        assertTrue(logins.isEmpty())

        PlainStorage(dir.root, "selrira-pin").write("pin".toByteArray())
        sdkAnswer = Single.error(SelriraErrorException.UserLockedError)
        useCase().createSelriraOtp().test().assertError(SelriraErrorException.UserLockedError)
        assertEquals(SelriraLockedState.Locked(SelriraErrorException.UserLockedError), lockedState.value)
    }
}
