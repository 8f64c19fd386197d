/*
 * A banner fragment fixed to the "global-banner-state" event bus classifier, which is set in the
 * constructor and returned by the getter. It also keeps a lazily created map from view id to view,
 * filled on lookup and emptied once the view is destroyed.
 */
package de.torvonia.ma.abp.core.android.ui.banner;

import android.view.View;

import java.util.HashMap;

public final class GlobalBannerFragment extends BannerFragment {
   public final String bannerEventBusClassifier;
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

      View view = (View)this._$_findViewCache.get(viewId);
      // A miss, including an id whose earlier lookup stored null, searches the root view again. If
      // there is no root view yet, null is returned and nothing is cached.
      if (view == null) {
         View rootView = this.getView();
         if (rootView == null) {
            return null;
         }

         view = rootView.findViewById(viewId);
         this._$_findViewCache.put(viewId, view);
      }

      return view;
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   public GlobalBannerFragment() {
      this.bannerEventBusClassifier = "global-banner-state";
   }
}
