/*
 * A banner fragment for the status level screen that names its event bus by a fixed classifier. It
 * also keeps a lazily built map from view id to looked-up View, filled on first lookup and emptied
 * in onDestroyView.
 */
package de.torvonia.ma.abp.statuslevel.ui.overview;

import android.view.View;

import de.torvonia.ma.abp.core.android.ui.banner.BannerFragment;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class StatusLevelBannerFragment extends BannerFragment {


    /**
     * This is the same string the view model factory uses to request its banner PublishSubject, so
     * the two must stay identical.
     */
    public final String bannerEventBusClassifier = "STATUS_LEVEL_BANNER_EVENT_SUBJECT";

    public HashMap _$_findViewCache;
    @Override
    @NotNull
    public String getBannerEventBusClassifier() {
        return this.bannerEventBusClassifier;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    /**
     * Returns null without caching anything when the fragment has no view at the moment, so the
     * lookup can be retried later once the view exists.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            view = rootView.findViewById(id);
            this._$_findViewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the map after the view is destroyed keeps views from the old hierarchy from
        // being handed out once the view is recreated.
        this._$_clearFindViewByIdCache();
    }
}
