package de.torvonia.ma.abp.chooseinsurer.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class ChooseInsurerViewModel extends ViewModel {

	/**
	 * Returns a Completable so the caller can observe when handling of the action finishes.
	 */
	public abstract Completable onAction(ChooseInsurerViewAction action);

}
