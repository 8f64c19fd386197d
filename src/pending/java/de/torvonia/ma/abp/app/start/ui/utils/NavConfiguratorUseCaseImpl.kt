package de.torvonia.ma.abp.app.start.ui.utils

import com.zhuinden.simplestack.StateChanger

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase
import de.torvonia.ma.abp.selrira.SelriraUriHolder

import javax.inject.Inject

/**
 * selriraUriHolder is public so CreateInitialNavHistoryFunction can write deep-link data into it.
 */
class NavConfiguratorUseCaseImpl @Inject constructor(
    private val checkAppCodeUseCase: CheckAppCodeUseCase,
    val selriraUriHolder: SelriraUriHolder,
    private val globalStateChanger: StateChanger
) {
}
