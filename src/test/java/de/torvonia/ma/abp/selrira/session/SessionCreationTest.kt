package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivatedUseCase
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** An activated device (in a new process too) logs in to the security SDK with its PIN and opens a backend session with the one-time password. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class SessionCreationTest {

    @Test
    fun activatedDeviceGetsASessionFromItsOneTimePassword() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        // As in a new process: the SDK is not initialised.
        client.selrira.sdk.exit(0)
        client.selrira.initialized = false
        client.selriraPreferences.setSelriraState(SelriraState.FINISHED).blockingAwait()
        val holder = SessionIdHolder()

        client.await(CreateSessionIfNecessaryUseCaseImpl(client.sessions, holder, IsDeviceActivatedUseCase(client.selriraPreferences))
            .checkCreateSession().toSingleDefault(Unit)).assertComplete()
        assertTrue(holder.sessionId.orEmpty().matches(Regex("[0-9a-f]{32}")))
    }
}
