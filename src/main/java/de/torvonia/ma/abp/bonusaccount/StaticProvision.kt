package de.torvonia.ma.abp.bonusaccount

import io.reactivex.subjects.BehaviorSubject

import magnet.Instance

// can be used to share the filter selection across ViewModels and screens
@Instance(type = BehaviorSubject::class)
fun provideFilterBonusAccountSelectionInformation(): BehaviorSubject<FilterBonusAccountSelectionState> =
    BehaviorSubject.createDefault(FilterBonusAccountSelectionState())
