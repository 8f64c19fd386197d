/*
 * Provides the initial state subject, which starts with Initialising so the first subscriber
 * receives a value at once.
 */
package de.torvonia.ma.abp.servicetermination.ui

import io.reactivex.subjects.BehaviorSubject

import magnet.Scope
import magnet.internal.InstanceFactory

class ServiceTerminationViewModelKtCreateStateSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any {
        return BehaviorSubject.createDefault(ServiceTerminationViewState.Initialising)
    }

    /**
     * Limits this instance to the fragment scope.
     */
    override fun getLimit(): String {
        return "fragment"
    }
}
