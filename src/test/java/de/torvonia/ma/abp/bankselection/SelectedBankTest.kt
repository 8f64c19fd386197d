package de.torvonia.ma.abp.bankselection

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewFragment
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import magnet.Magnet
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewAction
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewEffect
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewModelImpl
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState
import de.torvonia.ma.abp.bankselection.selectedbankview.SelectedBankViewState.AccountsLoaded
import de.torvonia.ma.abp.core.android.rx.DefaultSchedulerProvider
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.utils.DeviceTimeProvider
import de.torvonia.ma.abp.core.legacy.CacheInvalidator
import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.customization.formatting.FormattingPreferences
import de.torvonia.ma.abp.customization.formatting.PreferenceData
import de.torvonia.ma.abp.customization.usecase.UpdateFormattingPreferencesUseCase
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import de.torvonia.ma.abp.repository.BackendTestApp
import de.torvonia.ma.abp.repository.BankAccountRepository
import de.torvonia.ma.abp.repository.LocalBackendClient
import de.torvonia.ma.abp.repository.PoliceRepository
import de.torvonia.ma.abp.repository.ShadowSqlCipherLibs
import de.torvonia.ma.abp.untouched
import de.torvonia.stubs.backend.LocalBackend
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config as RobolectricConfig

/** The selected bank view shows the payout account: the police's bank, else the only account, else the user's choice. */
@RunWith(AppTestRunner::class)
@RobolectricConfig(application = BackendTestApp::class, shadows = [ShadowSqlCipherLibs::class])
class SelectedBankTest {

    private val schedulers = object : SchedulerProvider {
        override fun computation() = Schedulers.trampoline()
        override fun io() = Schedulers.trampoline()
        override fun main() = Schedulers.trampoline()
    }
    private val selection = BehaviorSubject.createDefault<BankSelectionState>(BankSelectionState.NotLoaded)
    private val state = BehaviorSubject.createDefault<SelectedBankViewState>(SelectedBankViewState.Initialising)

    private fun viewModel(accounts: BankAccountRepository, police: PoliceRepository = untouched(), customization: de.torvonia.ma.abp.customization.Customization = untouched()) =
        SelectedBankViewModelImpl(schedulers, accounts, police, customization, untouched(), CompositeDisposable(), selection, state,
            PublishSubject.create<SelectedBankViewEffect>(), BehaviorSubject.createDefault(true), untouched())

    @Test
    fun theBankOfThePoliceIsShown() = LocalBackendClient().use { client ->
        client.signIn("MAX", "Heldenbonus1")
        client.app.getSharedPreferences("bundles", 0).edit().putString("JSON_CONFIG_insurance",
            String(LocalBackend::class.java.getResourceAsStream("bundles/heldenbonus_local.config.json")!!.readBytes())).apply()
        val formatting = ModelStoreFactory().createStore<PreferenceData>(PlainStorage(client.app.filesDir, "formatting"), PreferenceData::class.java)
        val police = PoliceRepository(client.requestHelper, CachePreferences(client.app), CacheInvalidator(client.app), DeviceTimeProvider(),
            DefaultSchedulerProvider(), UpdateFormattingPreferencesUseCase(FormattingPreferences(formatting)))
        val viewModel = viewModel(BankAccountRepository(client.requestHelper, DefaultSchedulerProvider()), police, client.customization)
        val fragment = SelectedBankViewFragment().apply {
            arguments = bundleOf("IS_ONBOARDING_ARG" to false)
            scope = Magnet.createRootScope()
                .bind(SchedulerProvider::class.java, object : SchedulerProvider {
                    override fun computation() = Schedulers.trampoline()
                    override fun io() = Schedulers.trampoline()
                    override fun main() = AndroidSchedulers.mainThread()
                })
                .bind(SelectedBankViewModel::class.java, viewModel)
                .bind(BehaviorSubject::class.java, BehaviorSubject.createDefault(false), "RELOAD_BANKS_INDICATOR")
        }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).also { it.get().setTheme(R.style.AppTheme_NoActionBar) }.setup()
        host.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val shown = client.await(state.filter { it is AccountsLoaded }.firstOrError()).values().single() as AccountsLoaded.BankSelected
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("B1", shown.selectedBank.bankverbindungID)
        assertEquals(BankSelectionState.BankSelectionSet.BankSelected(shown.selectedBank), selection.value)
        val view = fragment.requireView()
        assertEquals("Testbank", view.findViewById<TextView>(R.id.bsu_sbvf_mtv_account_title).text.toString())
        assertEquals("**** **** **** **** **01 01", view.findViewById<TextView>(R.id.bsu_sbvf_mtv_account_text).text.toString())
        assertEquals(View.GONE, view.findViewById<View>(R.id.bsu_sbvf_pb_loading_indicator).visibility)
    }

    /** In the sign-up no police exists yet: the number of accounts decides, and a choice made in the bank selection is shown. */
    @Test
    fun withoutPoliceTheAccountsDecide() {
        fun load(vararg ibans: String): List<Bankverbindung> {
            val accounts = ibans.map { iban -> Bankverbindung().apply { this.iban = iban } }
            selection.onNext(BankSelectionState.NotLoaded)
            state.onNext(SelectedBankViewState.Initialising)
            viewModel(object : BankAccountRepository(untouched(), untouched()) {
                override fun getBankAccounts(noCache: Boolean) = Single.just(accounts)
            }).onAction(SelectedBankViewAction.LoadBankAccounts(isOnboarding = true)).blockingAwait()
            return accounts
        }

        load()
        assertEquals(AccountsLoaded.NoBankAvailable(false), state.value)
        assertEquals(BankSelectionState.BankSelectionSet.NoBankAvailable, selection.value)

        val one = load("DE02100100100006820101")
        assertEquals(AccountsLoaded.BankSelected(false, one[0], one), state.value)

        val two = load("DE02100100100006820101", "DE89370400440532013000")
        assertEquals(AccountsLoaded.NoBankSelected(false, two), state.value)
        selection.onNext(BankSelectionState.BankSelectionSet.BankSelected(two[1]))
        assertEquals(AccountsLoaded.BankSelected(false, two[1], two), state.value)
    }
}
