package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

import io.reactivex.subjects.PublishSubject
import magnet.Scope
import magnet.internal.InstanceFactory

class ConnectFitnessAppViewModelKtCreateEffectSubjectMagnetFactory : InstanceFactory<Any>() {
    override fun create(scope: Scope): Any = PublishSubject.create<ConnectFitnessAppEffect>()

    override fun getLimit(): String = "fragment"
}
