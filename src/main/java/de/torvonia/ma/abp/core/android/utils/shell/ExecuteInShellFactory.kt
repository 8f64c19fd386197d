/*
 * Turns a started process into a Single that waits for its exit and destroys the process once the
 * wait succeeds, fails or is disposed.
 */
package de.torvonia.ma.abp.core.android.utils.shell

import de.torvonia.ma.abp.core.android.utils.shell.ExecuteShellScriptUseCase.Result
import io.reactivex.Single
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.Callable

internal class ExecuteInShellFactory(private val impl: ExecuteShellScriptUseCaseImpl) :
    Function<Process, Single<Result>> {
    /**
     * The process already exists, so the resource supplier only hands it over.
     */
    override fun apply(process: Process): Single<Result> =
        Single.using(
            //resourceSupplier
            Callable { process },
            //singleFunction
            WaitForProcessFunction(impl).let { Function(it) },
            //disposer
            DestroyProcessFunction(impl).let { Consumer(it) }
        )
}
