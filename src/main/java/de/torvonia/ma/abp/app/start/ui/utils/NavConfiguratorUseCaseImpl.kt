package de.torvonia.ma.abp.app.start.ui.utils

import android.app.Activity
import com.zhuinden.simplestack.StateChanger
import com.zhuinden.simplestack.navigator.Navigator
import io.reactivex.Completable
import magnet.Scope

import de.torvonia.ma.abp.app.code.usecase.CheckAppCodeUseCase
import de.torvonia.ma.abp.selrira.SelriraUriHolder

import javax.inject.Inject

/**
 * selriraUriHolder is public so CreateInitialNavHistoryFunction can write deep-link data into it.
 */
class NavConfiguratorUseCaseImpl @Inject constructor(
    val checkAppCodeUseCase: CheckAppCodeUseCase,
    val selriraUriHolder: SelriraUriHolder,
    private val globalStateChanger: StateChanger
) {
    /**
     * The first history follows whether an app code is set (and the activation deep link); the
     * activity's backstack is then installed with the global state changer, on the calling (main)
     * thread, before the host's helper fragments ask for it in onStart.
     */
    fun onCreateConfigureInitialNavigation(activity: Activity, scope: Scope): Completable =
        checkAppCodeUseCase.isAppCodeSet()
            .map(CreateInitialNavHistoryFunction(this, activity.intent))
            .map(ConfigureInitialNavigationFunction(Navigator.configure().apply { stateChanger = globalStateChanger }, this, activity))
            .ignoreElement()
}
