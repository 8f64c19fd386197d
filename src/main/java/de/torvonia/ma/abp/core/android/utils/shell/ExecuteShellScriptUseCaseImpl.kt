package de.torvonia.ma.abp.core.android.utils.shell

import de.torvonia.ma.abp.core.android.rx.SchedulerProvider

/**
 * Its scheduler provider supplies the io scheduler that the wait timeout runs on.
 */
open class ExecuteShellScriptUseCaseImpl(
    private val executeInRuntimeUseCase: ExecuteInRuntimeUseCaseImpl,
    val schedulerProvider: SchedulerProvider
) : ExecuteShellScriptUseCase
