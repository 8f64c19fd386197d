package de.torvonia.ma.abp.app.start.ui.splashscreen

import android.animation.Animator
import de.torvonia.ma.abp.core.android.utils.ExecutionUtilsImpl

/** Keeps the splash screen's running logo pulse, so the final animation can wait for it. */
class SplashScreenAnimatorImpl(val executionUtils: ExecutionUtilsImpl) : SplashScreenAnimator {
    var loadingAnimation: Animator? = null
}
