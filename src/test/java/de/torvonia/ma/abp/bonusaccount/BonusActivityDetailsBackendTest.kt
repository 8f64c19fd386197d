package de.torvonia.ma.abp.bonusaccount

import de.torvonia.ma.abp.activities.GetActivityCategoryUseCaseImpl
import de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionForUseCaseImpl
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsAction
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsState
import de.torvonia.ma.abp.bonusaccount.ui.details.BonusActivityDetailsViewModelImpl
import de.torvonia.ma.abp.bonusaccount.ui.details.usecase.GenerateUIContentUseCaseImpl
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.MassnahmeRepositoryImpl
import de.torvonia.ma.abp.repository.MassnahmenKategorieRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.untouched
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.subjects.BehaviorSubject
import java.time.format.DateTimeFormatter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** An approved proof's details: its measure's texts (validity, ages, gender) and the done state, loaded for the insurer's police. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class BonusActivityDetailsBackendTest {

    @Test
    fun approvedProofShowsItsMeasure() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        val app = client.app
        app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = FormattingPreferences(ModelStoreFactory().createStore<PreferenceData>(PlainStorage(app.filesDir, "formatting"), PreferenceData::class.java))
        val police = PoliceRepository(client.requestHelper, CachePreferences(app), CacheInvalidator(app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(formatting))
        val useCase = GenerateUIContentUseCaseImpl(app.resources, DateTimeFormatter.ofPattern("dd.MM.yyyy"), FormatPointsOrAmountUseCaseImpl(formatting, app.resources),
            MassnahmeRepositoryImpl(client.requestHelper, CachePreferences(app), DefaultSchedulerProvider(), untouched()),
            GetActivityCategoryUseCaseImpl(police, MassnahmenKategorieRepositoryImpl(client.requestHelper, CachePreferences(app), DefaultSchedulerProvider()),
                client.customization),
            police, client.customization, GenerateFrequencyDescriptionForUseCaseImpl(app.resources))
        val state = BehaviorSubject.createDefault<BonusActivityDetailsState>(BonusActivityDetailsState.LoadContent)
        val proof = Nachweis().apply { policeID = "P1"; massnahmenID = 1; massnahmenkategorieID = 1; massnahmenText = "Zahnvorsorge"
            statusNumerisch = Nachweis.NUMERICAL_STATUS_GENEHMIGT; betrag = java.math.BigDecimal(15) }

        client.await(BonusActivityDetailsViewModelImpl(state, useCase).onAction(BonusActivityDetailsAction.LoadContent(proof)).toSingleDefault(Unit))
            .assertNoErrors()
        val content = (state.value as BonusActivityDetailsState.DisplayContent).uiContent
        assertEquals("Zahnvorsorge", content.headerTitle)
        assertEquals(app.getString(R.string.bok_status_done_text), content.stateDescription)
        assertEquals(app.getString(R.string.act_validity_from_to, "01.01.2020", "31.12.2099"), content.dateDescription)
        // Age 0 means no lower limit.
        assertEquals(app.getString(R.string.act_age_until, 120), content.ageDescription)
        assertEquals(app.getString(R.string.act_gender_all_text), content.genderDescription)
        assertEquals(true, content.isRedeemable)
    }
}
