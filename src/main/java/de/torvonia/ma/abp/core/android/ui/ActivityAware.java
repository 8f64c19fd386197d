/*
 * Specialises LifecycleOwnerAware to a FragmentActivity as owner and adds nothing.
 */
package de.torvonia.ma.abp.core.android.ui;

import androidx.fragment.app.FragmentActivity;

public class ActivityAware extends LifecycleOwnerAware<FragmentActivity> {
}
