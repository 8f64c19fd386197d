/*
 * Abstract view model: onAction takes ContactViewAction values and returns a Completable, while
 * observeState streams ContactViewState values.
 */
package de.torvonia.ma.abp.moremenu.ui.contact;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;
import io.reactivex.Observable;

public abstract class ContactViewModel extends ViewModel {

    public abstract Completable onAction(ContactViewAction action);

    public abstract Observable<ContactViewState> observeState();

}
