/*
 * Fragment that inflates the more menu container layout and supplies a chrome configuration with
 * the More tab and the localized more navigation title as its action bar title.
 */
package de.torvonia.ma.abp.moremenu.ui;

import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment;
import de.torvonia.ma.abp.core.android.ui.Tab;
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration;
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress;

public final class MoreMenuContainerFragment extends RedesignBaseFragment {

    public MoreMenuContainerFragment() {
        super(R.layout.mmu_fragment_moremenu_container);
    }

    public ChromeConfiguration getChromeConfig() {
        // getString resolves through the fragment's context, so this must run while the fragment
        // is attached.
        String actionBarTitle = getString(R.string.more_navigation_title);
        return new ChromeConfiguration(true, true, actionBarTitle, false, OnboardingProgress.NONE, true, Tab.MORE, true);
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void _$_clearFindViewByIdCache() {
    }
}
