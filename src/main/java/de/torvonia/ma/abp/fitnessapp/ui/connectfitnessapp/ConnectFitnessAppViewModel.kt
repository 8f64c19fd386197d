package de.torvonia.ma.abp.fitnessapp.ui.connectfitnessapp

import androidx.lifecycle.ViewModel
import io.reactivex.Completable
import io.reactivex.Observable

abstract class ConnectFitnessAppViewModel : ViewModel() {
    abstract fun observeEffects(): Observable<ConnectFitnessAppEffect>

    abstract fun onAction(action: ConnectFitnessAppAction): Completable
}
