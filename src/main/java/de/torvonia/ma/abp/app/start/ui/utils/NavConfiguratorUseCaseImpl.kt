package de.torvonia.ma.abp.app.start.ui.utils

import android.app.Activity
import com.zhuinden.simplestack.StateChanger
import com.zhuinden.simplestack.navigator.Navigator
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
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
     * activity's backstack is then installed on the main thread with the global state changer.
     */
    fun onCreateConfigureInitialNavigation(activity: Activity, scope: Scope): Completable =
        checkAppCodeUseCase.isAppCodeSet()
            .map(CreateInitialNavHistoryFunction(this, activity.intent))
            .observeOn(scope.getSingle(SchedulerProvider::class.java).main())
            .map(ConfigureInitialNavigationFunction(Navigator.configure().apply { stateChanger = globalStateChanger }, this, activity))
            .ignoreElement()
}
