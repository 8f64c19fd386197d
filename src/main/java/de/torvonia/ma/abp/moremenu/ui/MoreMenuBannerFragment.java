/*
 * Banner fragment for the more menu that returns a fixed event bus classifier string and keeps a
 * lazily built map caching views found by id, which is emptied when the view is destroyed.
 */
package de.torvonia.ma.abp.moremenu.ui;

import android.view.View;

import de.torvonia.ma.abp.core.android.ui.banner.BannerFragment;

import java.util.HashMap;

public final class MoreMenuBannerFragment extends BannerFragment {
    /**
     * Same string under which the more menu view model factory fetches its banner event
     * PublishSubject from the scope.
     */
    public final String bannerEventBusClassifier = "MORE_MENU_BANNER_EVENT_SUBJECT";
    public HashMap _$_findViewCache;

    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base teardown so that later lookups do not return views of the destroyed
        // view.
        _$_clearFindViewByIdCache();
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
        view = rootView.findViewById(viewId);
        // A null lookup result is stored too, but because get then returns null, the search runs
        // again on the next call.
        this._$_findViewCache.put(Integer.valueOf(viewId), view);
        return view;
    }
}
