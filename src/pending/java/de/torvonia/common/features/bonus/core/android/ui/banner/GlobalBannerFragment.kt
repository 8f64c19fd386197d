/*
 * Banner host fragment that reports a fixed global key from stateKey.
 */
package de.torvonia.common.features.bonus.core.android.ui.banner

import bannerhost.BannerHostFragment

class GlobalBannerFragment : BannerHostFragment() {
    override fun stateKey(): String = "global-banner-state"
}
