/*
 * Bonus-account banner fragment that gives the BannerFragment base its event-bus classifier and
 * keeps a lazily built view-id cache, which is emptied when the view is destroyed.
 */
package de.torvonia.ma.abp.bonusaccount.ui.overview;

import android.view.View;

import de.torvonia.ma.abp.core.android.ui.banner.BannerFragment;

import java.util.HashMap;

public final class BonusAccountBannerFragment extends BannerFragment {
    public final String bannerEventBusClassifier;
    public HashMap _$_findViewCache;

    public BonusAccountBannerFragment() {
        // Same string as the qualifier under which BonusAccountViewModelImplMagnetFactory requests
        // its banner PublishSubject, so fragment and view model meet on one subject.
        this.bannerEventBusClassifier = "BONUS_ACCOUNT_BANNER_EVENT_SUBJECT";
    }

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
        if (view != null) {
            return view;
        }
        View rootView = getView();
        if (rootView == null) {
            return null;
        }
        View foundView = rootView.findViewById(viewId);
        this._$_findViewCache.put(Integer.valueOf(viewId), foundView);
        return foundView;
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Dropping cached entries here stops later lookups from returning views of the destroyed
        // hierarchy.
        _$_clearFindViewByIdCache();
    }
}
