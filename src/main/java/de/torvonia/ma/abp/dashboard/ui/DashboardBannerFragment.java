/*
 * Shows the dashboard banner by extending BannerFragment and answering its classifier request with
 * a fixed string. It also keeps a lazy map from view id to view inside the fragment's current view
 * hierarchy, and that map is emptied whenever the view is destroyed.
 */
package de.torvonia.ma.abp.dashboard.ui;

import android.view.View;

import de.torvonia.ma.abp.core.android.ui.banner.BannerFragment;

import java.util.HashMap;

@SuppressWarnings("PublicConstructor")
public final class DashboardBannerFragment extends BannerFragment {

    /**
     * This is the same qualifier string DashboardViewModelImplMagnetFactory uses to fetch the
     * banner event PublishSubject, so the two must stay identical for both sides to share one
     * subject.
     */
    public final String bannerEventBusClassifier = "DASHBOARD_BANNER_EVENT_SUBJECT";

    /**
     * Stays null until the first lookup, which creates it.
     */
    public HashMap _$_findViewCache;

    @Override
    public String getBannerEventBusClassifier() {
        return this.bannerEventBusClassifier;
    }

    public void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }

    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View)this._$_findViewCache.get(viewId);
        if (cachedView == null) {
            View rootView = this.getView();
            // If the fragment has no view yet, or no longer has one, it returns null and caches
            // nothing. A lookup whose view is not found stores null, so the next call searches
            // again.
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(viewId);
            this._$_findViewCache.put(viewId, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the hierarchy is torn down, so a later view never gets views
        // from the destroyed one.
        this._$_clearFindViewByIdCache();
    }
}
