package de.torvonia.ma.abp.core.android.rx;

/**
 * Bound to DefaultSchedulerProvider by its factory and injected into BannerViewModelImpl.
 */
public interface SchedulerProvider {
}
