/*
 * Supplies RxJava functions that take a Boolean and return a Single, for use inside check chains;
 * selector picks the check and fixes what captured must be. Selectors 0, 2, 3 and 4 run their
 * check only for one value of the input and otherwise return a fixed Single at once. This lets
 * steps be folded one after another. For example, in case 3 an earlier true result is carried on
 * without running any later shell command.
 */
package unnamed

import com.garlerex.connector.shealth.SHealthConnector

import de.torvonia.ma.abp.app.code.store.VaultHandlerAppCodeStorage
import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase
import de.torvonia.ma.abp.app.start.ui.requirementscheck.check.DeviceActivationStatusCheck
import de.torvonia.ma.abp.core.android.rooting.check.RootingCheck
import de.torvonia.ma.abp.core.android.rooting.check.`RootingCheck$isRootingDetected$1`
import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCaseImpl
import de.torvonia.ma.abp.core.android.utils.shell.`ExecuteShellScriptUseCaseImpl$executeInShell$1`
import de.torvonia.ma.abp.core.android.utils.shell.`ExecuteShellScriptUseCaseImpl$executeInShell$2`
import de.torvonia.ma.abp.core.android.utils.shell.`ExecuteShellScriptUseCaseImpl$sam$io_reactivex_functions_Function$0`
import de.torvonia.ma.abp.selrira.ActivationStatusManager
import de.torvonia.ma.abp.selrira.`ActivationStatusManager$decideSelriraAction$1`
import de.torvonia.ma.abp.selrira.usecase.`CheckForActivationStatusChangeUseCase$isStateChanged$1`
import de.torvonia.ma.abp.tracker.garlerex.shealth.ShealthFitnessTracker
import de.torvonia.ma.abp.tracker.garlerex.shealth.`ShealthFitnessTracker$verifyConnection$1$1`

import io.reactivex.Single
import io.reactivex.functions.Function

import timber.log.Timber

/** Boolean-driven checks (app code, activation, interception, rooting, S Health); [selector] picks the check. */
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS", "LocalVariableName", "RemoveCurlyBracesFromTemplate", "PropertyName", "unused", "JoinDeclarationAndAssignment", "RedundantExplicitType", "NON_EXHAUSTIVE_WHEN", "RemoveRedundantBackticks")
    class ActivationCheckFunction (
        val selector: Int,
        val captured: Any?
    ) : Function<Any?, Any?>
    {
        override fun apply(o: Any?): Any?
        {
            return when (selector)
            {
                0 ->
                {
                    // A true input runs a callable over the use case's vault storage and maps its
                    // value with a shared Boolean function. A false input comes back as
                    // Single.just(false) without touching storage.
                    if ((o as Boolean)) Single.fromCallable(StorageStateCallables<Any>(1, ((captured as CheckAppCodeUseCase)?.appCodeSecuredStorage as VaultHandlerAppCodeStorage))).map(BooleanMapFunctions.`INSTANCE$0`) else Single.just((o as Boolean))
                }
                // In the zip branch the input is always false, so the zipper gets false. RxJava's
                // zip emits only after all four sources succeed and fails if any one fails.
                1 ->
                {
                    // If the input is true, only the Selrira phone permission is checked. Otherwise
                    // four sources are zipped together with the input: app code set, storage lock,
                    // local files configured and Selrira state change.
                    if ((o as Boolean)) (captured as DeviceActivationStatusCheck).checkPhonePermissionUseCase.isPhonePermissionGrantedForSelrira().map(BooleanMapFunctions.`INSTANCE$1`)
                    else Single.zip((captured as DeviceActivationStatusCheck).checkAppCodeUseCase.isAppCodeSet(), (captured as DeviceActivationStatusCheck).checkAppCodeUseCase.isStorageLocked().map(BooleanMapFunctions.`INSTANCE$2`), Single.fromCallable(StorageStateCallables<Any>(2, (captured as DeviceActivationStatusCheck).localFilesConfiguredStateUseCase)), (captured as DeviceActivationStatusCheck).checkForActivationStatusChangeUseCase.activationStatusManager.let {it: ActivationStatusManager -> it.selriraPreferences.getSelriraState().flatMap(`ActivationStatusManager$decideSelriraAction$1`(it)).map(`CheckForActivationStatusChangeUseCase$isStateChanged$1`.INSTANCE) }, ActivationStateZippers(0, (o as Boolean)))
                }
                2 ->
                {
                    // A true input becomes Single.just(true). Only a false input yields the
                    // captured Single, whose value then becomes the result.
                    if ((o as Boolean)) Single.just((o as Boolean)) else (captured as Single<Boolean?>?)
                }
                3 ->
                {
                    // The log line is written on every step, including steps that are skipped
                    // because rooting was already found.
                    Timber.tag("CheckRootingUseCase").v("foldRootingChecks: isRootingAlreadyDetected=%s nextRootingCheck: %s", (o as Boolean), (captured as RootingCheck))
                    // Once a check has reported rooting, true is passed on. With inputs false,
                    // true, the second step and every later step return true without running a
                    // command.
                    if ((o as Boolean)) Single.just((true as Boolean)) else
                    {
                        // Runs the check's shell command via "sh -c" and maps the result to a detection flag
                        val check = (captured as RootingCheck)
                        val content = check.shellCommand.content
                        val impl = (check.executeShellScriptUseCase as ExecuteShellScriptUseCaseImpl)
                        // The command runs in a callable when subscribed. Its result goes through
                        // the use case's flatMap function, and an error is replaced by the use
                        // case's fallback Single. The rooting check then maps the outcome to a
                        // Boolean.
                        Single.fromCallable(RuntimeCommandCallables<Any>(0, arrayOf<String>("sh", "-c", content)))
                            .flatMap(`ExecuteShellScriptUseCaseImpl$executeInShell$1`(impl))
                            .onErrorResumeNext(`ExecuteShellScriptUseCaseImpl$sam$io_reactivex_functions_Function$0`(`ExecuteShellScriptUseCaseImpl$executeInShell$2`(impl)))
                            .map(`RootingCheck$isRootingDetected$1`(check))
                    }
                }
                4 ->
                {
                    // isActive is queried first, so it runs even for a false input. Only when the
                    // connector is active and the input is true is the result true. Otherwise the
                    // tracker disconnects, and the Completable becomes a Single whose value comes
                    // from the given callable.
                    if ((captured as ShealthFitnessTracker).shealthConnection.shealthConnector.isActive(SHealthConnector.Service.SAMSUNG)
                        && (o as Boolean)
                    ) Single.just((true as Boolean)) else (captured as ShealthFitnessTracker).disconnect().toSingle(`ShealthFitnessTracker$verifyConnection$1$1`.INSTANCE)
                }
                else -> null!!
            }
        }
    }
