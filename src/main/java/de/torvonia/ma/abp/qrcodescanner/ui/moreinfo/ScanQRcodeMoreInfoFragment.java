/*
 * Fragment that inflates the QR-code further-information layout and describes its screen chrome to
 * the base class: the localized further-information title, no onboarding progress and the
 * activities tab.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.moreinfo;

import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment;
import de.torvonia.ma.abp.core.android.ui.Tab;
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration;
import de.torvonia.ma.abp.core.android.ui.util.OnboardingProgress;
import de.torvonia.ma.abp.qrcodescanner.ui.R;

public final class ScanQRcodeMoreInfoFragment extends RedesignBaseFragment {

    public ScanQRcodeMoreInfoFragment() {
        super(R.layout.qcsu_fragment_scan_qr_code_more_info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public ChromeConfiguration getChromeConfig() {
        // getString needs the fragment attached to a context, so call this only while the fragment
        // is attached.
        return new ChromeConfiguration(true, true, getString(R.string.qrfurther_further_information_title), false, OnboardingProgress.NONE, true, Tab.ACTIVITIES, true);
    }
}
