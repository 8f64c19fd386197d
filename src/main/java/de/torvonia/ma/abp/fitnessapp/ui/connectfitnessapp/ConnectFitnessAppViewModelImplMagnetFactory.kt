package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

import de.torvonia.ma.abp.core.android.navigation.ABPNavigatorBackstack
import de.torvonia.ma.abp.tracker.manager.FitnessTrackerManager
import io.reactivex.subjects.PublishSubject
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class ConnectFitnessAppViewModelImplMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        scope as MagnetScope
        @Suppress("UNCHECKED_CAST")
        return ConnectFitnessAppViewModelImpl(
            scope.getSingle(PublishSubject::class.java, "CONNECT_FITNESS_APP_VIEW_EFFECT_SUBJECT") as PublishSubject<ConnectFitnessAppEffect>,
            scope.getSingle(FitnessTrackerManager::class.java, ""),
            scope.getSingle(ABPNavigatorBackstack::class.java, "")
        )
    }

    override fun getLimit(): String = "fragment"

    companion object {
        @JvmStatic
        fun getType(): Class<*> = ConnectFitnessAppViewModel::class.java
    }
}
