package de.torvonia.ma.abp.dashboard

import com.squareup.moshi.Moshi
import de.torvonia.common.bundle.persistence.BundlePreferencesManager
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.customization.Customization
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The dashboard's buttons: QR scan and partners only where the insurer offers them, one withdraw button by payout state. */
@RunWith(AppTestRunner::class)
class DashboardFeaturesTest {

    private fun useCase(qrCodeScanner: Int): GenerateOtherFeaturesButtonsUseCaseImpl {
        val context = RuntimeEnvironment.getApplication()
        val preferences = context.getSharedPreferences("bundles-$qrCodeScanner", 0)
        preferences.edit().putString("JSON_CONFIG_insurance",
            """{"data_version":6,"use_qr_code_scanner":$qrCodeScanner,"tarif_id":"T1","terms_conditions":[]}""").commit()
        return GenerateOtherFeaturesButtonsUseCaseImpl(Customization(BundlePreferencesManager(preferences, Moshi.Builder().build()), context))
    }

    @Test
    fun buttonsFollowInsurerAndPayoutState() {
        assertEquals(listOf(Feature.QRCode, Feature.Partner, Feature.BonusKonto, Feature.WithdrawEnabled),
            useCase(1).getButtons(true, true).call())
        assertEquals(listOf(Feature.BonusKonto, Feature.WithdrawAmountZero), useCase(0).getButtons(true, false).call())
        assertEquals(listOf(Feature.BonusKonto, Feature.WithdrawNotPossible), useCase(0).getButtons(false, true).call())
    }
}
