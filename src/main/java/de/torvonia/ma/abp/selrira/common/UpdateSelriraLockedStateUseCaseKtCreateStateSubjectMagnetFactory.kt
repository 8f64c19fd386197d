package de.torvonia.ma.abp.selrira.common

import io.reactivex.subjects.BehaviorSubject

import magnet.internal.InstanceFactory

/**
 * Magnet factory providing the application-wide subject of the [SelriraLockedState], starting unlocked.
 */
@Suppress("ClassName", "UNCHECKED_CAST")
class UpdateSelriraLockedStateUseCaseKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {

    override fun create(scope: magnet.Scope): Any {
        // New subscribers get Unlocked until the first onNext replaces it.
        return BehaviorSubject.createDefault<SelriraLockedState>(SelriraLockedState.Unlocked)
    }

    override fun getLimit(): String {
        return "application"
    }
}
