package de.torvonia.ma.abp.selrira

import android.Manifest
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import de.torvonia.common.selrira.SelriraManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.selrira.activation.IsDeviceActivationRequiredUseCase
import de.torvonia.ma.abp.selrira.common.GetCurrentLoginUseCase
import de.torvonia.ma.abp.core.android.CheckPhonePermissionUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.selrira.activation.SelriraStep
import de.torvonia.ma.abp.selrira.activation.UpdateActivationStateUseCase
import de.torvonia.ma.abp.selrira.model.SelriraAction
import de.torvonia.ma.abp.selrira.model.SelriraStartReason
import de.torvonia.ma.abp.selrira.preferences.PreferenceData
import de.torvonia.ma.abp.selrira.preferences.SelriraPreferences
import de.torvonia.ma.abp.selrira.usecase.CheckForActivationStatusChangeUseCase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Only the activated step ends the activation flow; the start then initialises the SDK session and skips it once the phone permission is there. */
@RunWith(AppTestRunner::class)
class ActivationTransitionTest {

    @Test
    fun deviceActivatedStepFinishesTheFlow() {
        val app = RuntimeEnvironment.getApplication()
        // The SDK hands its native side the app's launch intent.
        shadowOf(app.packageManager).addResolveInfoForIntent(
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = app.packageName; name = "Start" } })
        val prefs = SelriraPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "selrira"), PreferenceData::class.java))
        val credentials = CredentialHolder(PlainStorage(app.filesDir, "credentials")).apply { setLoginAndPassword("JONAS", "Heldenbonus7") }
        val selrira = SelriraManager(app, "1.2.300", "ABP", "sdk")
        val manager = ActivationStatusManager(prefs, IsDeviceActivationRequiredUseCase(selrira, GetCurrentLoginUseCase(credentials)), CheckPhonePermissionUseCase(app))
        val update = UpdateActivationStateUseCase(manager)
        val changed = CheckForActivationStatusChangeUseCase(manager).isStateChanged
        val notActivated = SelriraAction.Start(SelriraStartReason.NOT_ACTIVATED)

        update.updateActivationState(SelriraStep.ActivateDevice).blockingAwait()
        assertEquals(notActivated, manager.decideSelriraAction().blockingGet())

        update.updateActivationState(SelriraStep.DeviceActivated).blockingAwait()
        assertEquals(SelriraAction.Start(SelriraStartReason.PERMISSION_MISSING), manager.decideSelriraAction().blockingGet())

        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        // With the permission the SDK session is initialised before the SDK is asked; it asks for no activation.
        val action = manager.decideSelriraAction().blockingGet()
        assertTrue(selrira.initialized)
        assertEquals(SelriraAction.Skip, action)
        assertEquals(false, changed.apply(action))
        assertEquals(true, changed.apply(notActivated))
    }
}
