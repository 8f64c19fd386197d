package de.torvonia.ma.abp.selrira

import de.torvonia.ma.abp.app.navigation.newnavigation.ActivationModule
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.selrira.activation.DeliveryMethod
import de.torvonia.ma.abp.selrira.activation.MapStepToViewStateUseCase
import de.torvonia.ma.abp.selrira.activation.SelriraStep
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.preferences.SelriraState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder

/** The activation flow's steps lead to their screens, and its state survives a restart until the app is reset. */
class ActivationStateTest {

    @get:Rule val dir = TemporaryFolder()

    private fun prefs() = SelriraPreferences(
        ModelStoreFactory().createStore<PreferenceData>(PlainStorage(dir.root, "selrira-preferences"), PreferenceData::class.java))

    @Test
    fun stepsLeadToTheirScreens() {
        val map = MapStepToViewStateUseCase()
        val expired = map.mapStepToViewState(SelriraStep.CodeExpired).blockingGet()
        assertTrue(expired is ActivationModule.RequestCode && expired.isCodeExpired)
        assertEquals(ActivationModule.CodeSentByEmail, map.mapStepToViewState(SelriraStep.CodeRequested(DeliveryMethod.EMAIL)).blockingGet())
        assertEquals(ActivationModule.CodeSentByPost, map.mapStepToViewState(SelriraStep.CodeRequested(DeliveryMethod.POST)).blockingGet())
        assertEquals(ActivationModule.DeviceActivated, map.mapStepToViewState(SelriraStep.DeviceActivated).blockingGet())
    }

    @Test
    fun finishedStateIsKeptUntilCleared() {
        assertEquals(SelriraState.NONE, prefs().getSelriraState().blockingGet())
        prefs().setSelriraState(SelriraState.FINISHED).blockingAwait()
        val restarted = prefs()
        assertEquals(SelriraState.FINISHED, restarted.getSelriraState().blockingGet())

        restarted.clearPreferences()
        assertEquals(SelriraState.NONE, restarted.getSelriraState().blockingGet())
        assertEquals(SelriraState.NONE, prefs().getSelriraState().blockingGet())
    }
}
