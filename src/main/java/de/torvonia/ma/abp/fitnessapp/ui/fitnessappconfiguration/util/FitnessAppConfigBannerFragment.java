/*
 * Banner fragment for the fitness configuration screen: it supplies a fixed event-bus classifier
 * and caches views looked up by id under its root view, then clears that cache when the view is
 * destroyed.
 */
package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration.util;

import android.view.View;

import de.torvonia.ma.abp.core.android.ui.banner.BannerFragment;

import java.util.HashMap;

public final class FitnessAppConfigBannerFragment extends BannerFragment {
    public final String bannerEventBusClassifier = "FITNESS_CONFIG_BANNER_EVENT_SUBJECT";
    public HashMap _$_findViewCache;

    public String getBannerEventBusClassifier() {
        return this.bannerEventBusClassifier;
    }

    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(id);
        if (view == null) {
            View rootView = this.getView();
            if (rootView != null) {
                view = rootView.findViewById(id);
                // A null result is stored as well, but since get then returns null, the next call
                // searches the view tree again.
                this._$_findViewCache.put(id, view);
            } else {
                view = null;
            }
        }

        return view;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView drops references to the destroyed views, so a
        // recreated view is searched afresh.
        this._$_clearFindViewByIdCache();
    }
}
