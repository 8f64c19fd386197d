/*
 * Turns a Boolean from an RxJava stream into the Completable of follow-up work, with the
 * constructor id choosing which captured object to cast and what to build. Most ids return
 * CompletableEmpty on false, so the stream completes without doing anything, while ids 1, 4, 7, 9
 * and 10 do work on both outcomes and id 6 ignores the flag. Ids 10 and 9 work together, because
 * id 10 on false feeds the biometric enrollment result into a new instance with id 9. The capture
 * must be the type the chosen id casts to, and an unknown id throws NullPointerException.
 */
package unnamed

import de.torvonia.ma.abp.activities.ui.overview.ActivitiesOverviewViewModelImpl
import de.torvonia.ma.abp.activities.ui.overview.`ActivitiesOverviewViewModelImpl$checkMeasureLimit$1`
import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.ui.codechange.AppCodeChangeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.EnterAppCodeViewModelImpl
import de.torvonia.ma.abp.app.code.ui.enterappcode.biometric.DefaultEnterAppCodeBiometricSetupViewModel
import de.torvonia.ma.abp.app.code.usecase.EnterAppCodeUseCase
import de.torvonia.ma.abp.app.code.usecase.LockAppCodeUseCase
import de.torvonia.ma.abp.app.navigation.newnavigation.AppCodeModule.EnterAppCodeBiometricSetupScreen
import de.torvonia.ma.abp.app.navigation.newnavigation.DashboardModule.Dashboard
import de.torvonia.ma.abp.app.start.ui.splashscreen.SplashScreenViewModelImpl
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstackImpl
import de.torvonia.ma.abp.customization.model.insurer.InsurerCustomization
import de.torvonia.ma.abp.customization.model.insurer.MeasureLimit
import de.torvonia.ma.abp.selrira.ui.codesentbyogs.DefaultCodeSentByOgsViewModel
import de.torvonia.ma.abp.selrira.ui.permissionmissing.DefaultPermissionMissingViewModel
import de.torvonia.ma.abp.selrira.ui.usecase.CreateExternalScreenUseCase
import de.torvonia.ma.abp.moremenu.ui.MoreMenuViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.details.PartnerDetailsViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.list.PartnerListViewModelImpl
import de.torvonia.ma.abp.qrcodepartner.ui.sheet.search.PartnerSearchViewModelImpl
import de.torvonia.ma.abp.statuslevel.ui.overview.listOf
import de.torvonia.ma.abp.tracker.manager.`DefaultFitnessTrackerManager$connect$1`
import de.torvonia.ma.abp.tracker.manager.usecase.CreateFitnessActivationNewsUseCase
import de.torvonia.ma.abp.tracker.manager.usecase.`CreateFitnessActivationNewsUseCase$createNews$1`

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableEmpty
import io.reactivex.internal.operators.completable.CompletableFromSingle

/**
 * Maps a Boolean flag to the follow-up Completable of one of several view models or use cases.
 * [id] selects the mapping, [capture] is the object that mapping works on.
 */
class MeasureLimitCheckFunction<T, R>(private val id: Int, private val capture: Any?) : Function<T, R> {

    /**
     * Some branches call a method on the capture while apply runs, to get its Completable. The
     * fromAction, fromCallable and Single-based branches run their work only when the returned
     * Completable is subscribed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun apply(t: T): R {
        // Holds the branch result as Any?; it is cast to R on return.
        val completableEmpty: Any? = when (id) {
            0 -> if (t as Boolean) {
                // The insurer customization is loaded again on every call, so a changed
                // customization is picked up the next time true arrives.
                val checkMeasureLimit = capture as `ActivitiesOverviewViewModelImpl$checkMeasureLimit$1`
                val customization: InsurerCustomization? =
                    checkMeasureLimit.`this$0`.customization.loadInsurerCustomization()
                val measureLimit: MeasureLimit? = customization?.measureLimit
                val massnahmenLimitInfoText: String? = measureLimit?.massnahmenLimitInfoText
                // With no customization, measure limit or info text, this branch returns an empty
                // Completable.
                if (massnahmenLimitInfoText != null) {
                    val impl: ActivitiesOverviewViewModelImpl = checkMeasureLimit.`this$0`
                    // The info text is handed to the action together with the view model, so the
                    // action can use it when it runs on subscription.
                    Completable.fromAction(CapturedActionRunner(11, impl, massnahmenLimitInfoText))
                } else {
                    // Without a configured limit text the empty Completable completes at once.
                    CompletableEmpty.INSTANCE
                }
            } else {
                CompletableEmpty.INSTANCE
            }
            1 -> {
                val impl = capture as AppCodeChangeViewModelImpl
                // A false flag returns the Completable from handleWrongCode instead of an empty
                // one, so a wrong code leads to its own follow-up work.
                if (t as Boolean) {
                    Completable.fromAction(ActionLambdaGroup(23, impl))
                } else {
                    impl.handleWrongCode()
                }
            }
            2 -> if (t as Boolean) {
                Completable.fromAction(ActionLambdaGroup(45, capture as EnterAppCodeViewModelImpl))
            } else {
                CompletableEmpty.INSTANCE
            }
            3 -> if (t as Boolean) {
                val impl = capture as EnterAppCodeViewModelImpl
                // andThen subscribes to finishAppCodeEntry only after checkCreateSession
                // completes, and if the session check fails, the entry is not finished.
                impl.createSessionIfNecessaryUseCase.checkCreateSession().andThen(impl.finishAppCodeEntry())
            } else {
                CompletableEmpty.INSTANCE
            }
            4 -> {
                val model = capture as DefaultEnterAppCodeBiometricSetupViewModel
                if (t as Boolean) {
                    Completable.fromAction(ActionLambdaGroup(50, model))
                } else {
                    val enterAppCodeUseCase: EnterAppCodeUseCase = model.enterAppCodeUseCase
                    // The callable runs on subscription, and its result decides the Completable
                    // from RetryCompletableMapper. The doOnSubscribe consumer is called when the
                    // chain is subscribed, before the callable runs.
                    Single.fromCallable(RemainingUnlockTriesCallable(1, enterAppCodeUseCase))
                        .flatMapCompletable(RetryCompletableMapper(2, model))
                        .doOnSubscribe(SubscriptionEffectConsumer(10, model))
                }
            }
            5 -> if (t as Boolean) {
                val vaultHandlerAppCodeStorage =
                    (capture as LockAppCodeUseCase).appCodeSecuredStorage as VaultHandlerAppCodeStorage
                Completable.fromAction(ActionLambdaGroup(13, vaultHandlerAppCodeStorage))
            } else {
                CompletableEmpty.INSTANCE
            }
            // The flag is not read, so both true and false lead to retryUpdateBundle.
            6 -> (capture as SplashScreenViewModelImpl).retryUpdateBundle()
            7 -> {
                val model = capture as DefaultCodeSentByOgsViewModel
                if (t as Boolean) {
                    Completable.fromAction(ActionLambdaGroup(128, model))
                } else {
                    val createExternalScreenUseCase: CreateExternalScreenUseCase = model.createExternalScreenUseCase
                    val customization: InsurerCustomization? =
                        createExternalScreenUseCase.customization.loadInsurerCustomization()
                    val ogsMailUrl: String = customization?.ogsMailUrl
                        ?: throw IllegalStateException("Required value was null.")
                    // The Single's mapped value is discarded, and the result completes when the
                    // external activity has been created and mapped.
                    CompletableFromSingle(
                        createExternalScreenUseCase.createExternalActivityFromLink(ogsMailUrl)
                            .map(OgsActivityMapper(1, model))
                    )
                }
            }
            8 -> if (t as Boolean) {
                val navigatorBackstack: ABPNavigatorBackstack =
                    (capture as DefaultPermissionMissingViewModel).navigatorBackstack
                (navigatorBackstack as ABPNavigatorBackstackImpl).setNewBackstack(listOf(Dashboard))
            } else {
                CompletableEmpty.INSTANCE
            }
            9 -> {
                val impl = capture as MoreMenuViewModelImpl
                if (t as Boolean) {
                    val abpNavigatorBackstack: ABPNavigatorBackstack = impl.abpNavigatorBackstack
                    (abpNavigatorBackstack as ABPNavigatorBackstackImpl).goTo(EnterAppCodeBiometricSetupScreen)
                } else {
                    // Callable variant 1 is the not-enrolled path, while variant 0 is used by id
                    // 10 on true.
                    Completable.fromCallable(MoreMenuBiometricEffectCallable(1, impl))
                }
            }
            10 -> {
                val impl = capture as MoreMenuViewModelImpl
                if (t as Boolean) {
                    Completable.fromCallable(MoreMenuBiometricEffectCallable(0, impl))
                } else {
                    // The enrollment check's Boolean goes into a new instance with id 9 on the
                    // same view model. For example, false here followed by enrolled true navigates
                    // to the setup screen, and false followed by false runs callable variant 1.
                    impl.biometricRequirementsUseCase.isBiometricFactorEnrolled()
                        .flatMapCompletable(MeasureLimitCheckFunction<Boolean, Completable>(9, impl))
                }
            }
            // Ids 11 and 12 behave the same, and so do ids 13 and 14.
            11 -> if (t as Boolean) {
                (capture as PartnerDetailsViewModelImpl).updateLastLocation()
            } else {
                CompletableEmpty.INSTANCE
            }
            12 -> if (t as Boolean) {
                (capture as PartnerDetailsViewModelImpl).updateLastLocation()
            } else {
                CompletableEmpty.INSTANCE
            }
            13 -> if (t as Boolean) {
                (capture as PartnerListViewModelImpl).updateLastLocation()
            } else {
                CompletableEmpty.INSTANCE
            }
            14 -> if (t as Boolean) {
                (capture as PartnerListViewModelImpl).updateLastLocation()
            } else {
                CompletableEmpty.INSTANCE
            }
            15 -> if (t as Boolean) {
                (capture as PartnerSearchViewModelImpl).handleDoSearch("")
            } else {
                CompletableEmpty.INSTANCE
            }
            16 -> if (t as Boolean) {
                val createFitnessActivationNewsUseCase: CreateFitnessActivationNewsUseCase =
                    (capture as `DefaultFitnessTrackerManager$connect$1`).`this$0`.createFitnessActivationNewsUseCase
                // The news item is built on subscription, and NewsItemSaveFunction then saves it
                // with the same use case.
                Single.fromCallable(`CreateFitnessActivationNewsUseCase$createNews$1`(createFitnessActivationNewsUseCase))
                    .flatMapCompletable(NewsItemSaveFunction(4, createFitnessActivationNewsUseCase))
            } else {
                CompletableEmpty.INSTANCE
            }
            else -> throw NullPointerException()
        }
        // Unchecked cast: R must be Completable.
        return completableEmpty as R
    }
}
