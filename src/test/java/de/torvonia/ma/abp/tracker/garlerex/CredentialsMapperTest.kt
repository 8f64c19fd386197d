package de.torvonia.ma.abp.tracker.garlerex

import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.environment.AppMode
import de.torvonia.ma.abp.environment.BuildConstants
import de.torvonia.ma.abp.environment.Configuration
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.tracker.garlerex.usecases.CredentialsUseCase
import de.torvonia.ma.abp.untouched
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The Garlerex credentials of a police: its id is the user token unless the configuration names one. */
@RunWith(AppTestRunner::class)
class CredentialsMapperTest {

    @Test
    fun policeWithoutIdAndNoConfiguredTokenGetsNoCredentials() {
        val environment = Environment(untouched(), Configuration(emptyList(), "local", emptyMap(), AppMode.FULL),
            BuildConstants("1", 1, "rev", false, "ABP", "test"))
        val impl = GarlerexCoreConnectorImpl(RuntimeEnvironment.getApplication(), CredentialsUseCase(environment),
            untouched(), untouched(), environment)
        val api = """{"partnercode":"p","appid":"a","appsecret":"s"}"""
        val police = Police().apply { garlerexCredentials = """{"username":"u","password":"pw","qa":$api,"production":$api}""".toByteArray() }

        assertNull(CredentialsMapper(impl).apply(police))
    }
}
