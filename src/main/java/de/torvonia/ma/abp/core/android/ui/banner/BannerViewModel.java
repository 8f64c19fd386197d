/*
 * An abstract AndroidX ViewModel that handles each banner action as a Completable.
 */
package de.torvonia.ma.abp.core.android.ui.banner;

import androidx.lifecycle.ViewModel;

import io.reactivex.Completable;

public abstract class BannerViewModel extends ViewModel {
   public abstract Completable onAction(BannerViewAction action);
}
