/*
 * Abstract view model whose onAction turns each screen action into a Completable.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbyogs;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class CodeSentByOgsViewModel extends ViewModel {
    public abstract Completable onAction(CodeSentByOgsViewAction action);
}
