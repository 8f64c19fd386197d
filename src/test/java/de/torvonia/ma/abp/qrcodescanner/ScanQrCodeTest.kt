package de.torvonia.ma.abp.qrcodescanner

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import de.torvonia.ma.abp.activities.ui.reward.model.ActivityType
import de.torvonia.ma.abp.activities.ui.reward.model.RewardDto
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.navigation.newnavigation.ActivitiesModule
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule
import de.torvonia.ma.abp.app.navigation.newnavigation.Screen
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.NetworkManager
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.usecase.PermissionSettingsIntentCreatorUseCaseImpl
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.qrcodescanner.ui.R
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentAction
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentEffect
import de.torvonia.ma.abp.qrcodescanner.ui.content.ScanQRcodeContentViewModelImpl
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.MapNachweisNumericStatusUseCase
import de.torvonia.ma.abp.qrcodescanner.ui.mapping.QrCodeBackendErrorMapUseCase
import de.torvonia.ma.abp.repository.NachweisRepositoryImpl
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.objenesis.ObjenesisStd
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

/** A scanned "ABP:…M:<measure>;C:<campaign>;T:<code>" is sent as a proof of the measure and leads to its reward. */
@RunWith(AppTestRunner::class)
class ScanQrCodeTest {

    private val backstacks = mutableListOf<List<Screen>>()
    private val sent = mutableListOf<Payload>()
    private val effects = mutableListOf<ScanQRcodeContentEffect>()

    private fun viewModel(): ScanQRcodeContentViewModelImpl {
        val context = RuntimeEnvironment.getApplication()
        val objenesis = ObjenesisStd()
        val schedulers = object : SchedulerProvider {
            override fun computation() = Schedulers.trampoline()
            override fun io() = Schedulers.trampoline()
            override fun main() = Schedulers.trampoline()
        }
        val navigator = object : ABPNavigatorBackstack {
            override fun goBack() = Completable.complete()
            override fun goTo(screen: Screen) = Completable.complete()
            override fun isAbleToGoBack() = false
            override fun replaceTop(screen: Screen) = Completable.complete()
            override fun setNewBackstack(screens: List<Screen>) = Completable.fromAction { backstacks += screens }
        }
        // the server side of sending (police lookup, POST) is the repositories' job; here it answers "waiting for sync"
        val sender = object : CreateAndSendQrCodeNachweis(objenesis.newInstance(NachweisRepositoryImpl::class.java),
            objenesis.newInstance(PoliceRepository::class.java), objenesis.newInstance(Customization::class.java),
            object : TimeProvider { override fun getCurrentTimeMS() = System.currentTimeMillis() }) {
            override fun send(payload: Payload): Single<Nachweis> = Single.fromCallable {
                sent += payload
                Nachweis().apply { massnahmenID = payload.measureId.toInt(); punkte = 0; statusNumerisch = 100 }
            }
        }
        val effectSubject = PublishSubject.create<ScanQRcodeContentEffect>().also { it.subscribe { e -> effects += e } }
        return ScanQRcodeContentViewModelImpl(effectSubject, navigator, BehaviorSubject.createDefault(false),
            QRCodeValidateUseCase(), OfflineWithoutCacheUseCase(NetworkManager(context), CachePreferences(context)),
            CompositeDisposable(), schedulers, sender, MapNachweisNumericStatusUseCase(), QrCodeBackendErrorMapUseCase(),
            CacheInvalidator(context), PublishSubject.create(), PermissionSettingsIntentCreatorUseCaseImpl(context), PublishSubject.create())
    }

    private fun scan(text: String) = ScanQRcodeContentAction.CheckScanResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))

    @Test
    fun validCodeIsSentAsMeasureAndShowsTheReward() {
        viewModel().onAction(scan("ABP:M:12;C:Lauftreff;T:abc-1")).blockingAwait()

        assertEquals(listOf(Payload("ABP", "12", "Lauftreff", "abc-1")), sent)
        val backstack = backstacks.single()
        assertEquals(listOf<Screen>(DashboardModule.Dashboard, ActivitiesModule.ActivitiesOverview), backstack.take(2))
        assertEquals(RewardDto(ActivityType.QR, 12, 0, BigDecimal.ZERO), (backstack[2] as ActivitiesModule.ActivityReward).rewardDto)
    }

    @Test
    fun codeWithoutTransactionIsRejectedAndScanningRestarts() {
        viewModel().onAction(scan("ABP:M:12;C:Lauftreff")).blockingAwait()

        assertTrue(sent.isEmpty())
        assertTrue(effects.contains(ScanQRcodeContentEffect.ShowValidationError(R.string.qrscan_not_valid_error_message)))
        assertEquals(ScanQRcodeContentEffect.StartScan, effects.last())
    }
}
