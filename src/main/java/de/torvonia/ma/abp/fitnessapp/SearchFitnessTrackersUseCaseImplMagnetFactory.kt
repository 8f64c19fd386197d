package de.torvonia.ma.abp.fitnessapp

import android.content.res.Resources
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope

class SearchFitnessTrackersUseCaseImplMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        scope as MagnetScope
        return SearchFitnessTrackersUseCaseImpl(
            scope.getSingle(FetchFitnessTrackersUseCaseImpl::class.java, ""),
            scope.getSingle(Resources::class.java, "")
        )
    }

    companion object {
        @JvmStatic
        fun getType(): Class<*> = SearchFitnessTrackersUseCase::class.java
    }
}
