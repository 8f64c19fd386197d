/*
 * Commands the banner view model handles: remove all banners of one event type, replace the state,
 * or save the current state into a bundle.
 */
package de.torvonia.ma.abp.core.android.ui.banner

import android.os.Bundle
import de.torvonia.ma.abp.core.android.BannerEventType

sealed class BannerViewAction {
    data class RemoveBanner(val bannerEventType: BannerEventType) : BannerViewAction()
    data class RestoreInstanceState(val oldState: BannerViewState) : BannerViewAction()
    data class SaveInstanceState(val bundle: Bundle) : BannerViewAction()
}
