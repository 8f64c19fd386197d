/*
 * Abstract Android ViewModel contract for the choose-insurer screen: actions go in through
 * onAction, while state and one-off effects come out as RxJava streams.
 */
package de.torvonia.ma.abp.chooseinsurer.ui;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class ChooseInsurerViewModel extends ViewModel {

	/**
	 * Public key constant; nothing in this class reads it.
	 */
	public static final String KEY_STATE = "VIEW_MODEL_INSTANCE_STATE";

	public abstract Completable onAction(ChooseInsurerViewAction action);

	public abstract Observable<ChooseInsurerViewState> observeState();

	public abstract Observable<ChooseInsurerViewEffect> observeEffects();

}
