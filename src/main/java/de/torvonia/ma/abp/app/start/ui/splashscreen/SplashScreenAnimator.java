/*
 * Empty marker interface that SplashScreenAnimatorImpl is registered under.
 */
package de.torvonia.ma.abp.app.start.ui.splashscreen;

public interface SplashScreenAnimator {

}
