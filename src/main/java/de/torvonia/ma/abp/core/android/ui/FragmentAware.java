/*
 * Specialises LifecycleOwnerAware to a Fragment as owner and adds nothing.
 */
package de.torvonia.ma.abp.core.android.ui;

import androidx.fragment.app.Fragment;

public class FragmentAware extends LifecycleOwnerAware<Fragment> {
}
