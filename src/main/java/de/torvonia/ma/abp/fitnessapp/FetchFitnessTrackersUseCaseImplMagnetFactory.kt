package de.torvonia.ma.abp.fitnessapp

import magnet.Scope
import magnet.internal.InstanceFactory

class FetchFitnessTrackersUseCaseImplMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any = FetchFitnessTrackersUseCaseImpl()

    companion object {
        @JvmStatic
        fun getType(): Class<*> = FetchFitnessTrackersUseCaseImpl::class.java
    }
}
