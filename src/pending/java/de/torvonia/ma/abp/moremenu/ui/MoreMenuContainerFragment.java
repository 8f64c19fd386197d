package de.torvonia.ma.abp.moremenu.ui;

import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment;
import de.torvonia.ma.abp.core.android.ui.Tab;
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration;

/**
 * Container for the more menu, built from its own layout resource.
 */
public final class MoreMenuContainerFragment extends RedesignBaseFragment {

    public MoreMenuContainerFragment() {
        super(R.layout.mmu_fragment_moremenu_container);
    }

    /**
     * getString needs an attached fragment, so call this only while attached.
     */
    public ChromeConfiguration getChromeConfig() {
        String string = getString(R.string.more_navigation_title);
        return new ChromeConfiguration(true, true, string, false, null, true, Tab.MORE, false, 152);
    }

    public void onDestroyView() {
        super.onDestroyView();
    }

    public void _$_clearFindViewByIdCache() {
    }
}
