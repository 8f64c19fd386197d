package de.torvonia.ma.abp.moremenu.ui.reportbarrier;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

/**
 * Abstract view model taking ReportBarrierViewAction values through onAction, with each call
 * returning a Completable.
 */
public abstract class ReportBarrierViewModel extends ViewModel {

    public abstract Completable onAction(ReportBarrierViewAction action);

}
