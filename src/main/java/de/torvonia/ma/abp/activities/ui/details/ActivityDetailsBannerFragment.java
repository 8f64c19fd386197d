/*
 * Banner fragment that names the event-bus subject its banner uses and keeps a lazily built map
 * from view id to view inside its root view, cleared when the view is destroyed.
 */
package de.torvonia.ma.abp.activities.ui.details;

import android.view.View;

import de.torvonia.ma.abp.core.android.ui.banner.BannerFragment;

import java.util.HashMap;

public final class ActivityDetailsBannerFragment extends BannerFragment {
    public HashMap _$_findViewCache;
    /**
     * Same string that ActivityDetailsViewModelImplMagnetFactory passes as the classifier when it
     * fetches its banner PublishSubject.
     */
    public final String bannerEventBusClassifier = "ACTIVITY_DETAIL_BANNER_EVENT_SUBJECT";

    @Override
    public String getBannerEventBusClassifier() {
        return this.bannerEventBusClassifier;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int viewId) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(viewId));
        // A null result covers both a missing entry and a null stored after an earlier failed
        // findViewById, so ids not found are looked up again on every call.
        if (view == null) {
            View rootView = getView();
            // Before the view exists or after it is gone, this returns null and caches nothing.
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(viewId);
            this._$_findViewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops the cached views of the destroyed hierarchy, so the next view
        // gets fresh lookups.
        _$_clearFindViewByIdCache();
    }
}
