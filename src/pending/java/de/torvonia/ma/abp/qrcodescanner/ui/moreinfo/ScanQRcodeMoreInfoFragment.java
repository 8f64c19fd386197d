package de.torvonia.ma.abp.qrcodescanner.ui.moreinfo;

import de.torvonia.ma.abp.core.android.ui.RedesignBaseFragment;
import de.torvonia.ma.abp.core.android.ui.Tab;
import de.torvonia.ma.abp.core.android.ui.util.ChromeConfiguration;
import de.torvonia.ma.abp.qrcodescanner.ui.R$layout;
import de.torvonia.ma.abp.qrcodescanner.ui.R$string;

/**
 * Screen with further information about QR code scanning. The layout resource is passed to the
 * base class, and the chrome keeps the activities tab selected.
 */
public final class ScanQRcodeMoreInfoFragment extends RedesignBaseFragment {

    public ScanQRcodeMoreInfoFragment() {
        super(R$layout.qcsu_fragment_scan_qr_code_more_info);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    /**
     * Builds a new chrome object on every call, titled with the further-information string and
     * tied to Tab.ACTIVITIES.
     */
    @Override
    public ChromeConfiguration getChromeConfig() {
        // 152 is the default-argument mask for the omitted Kotlin parameters
        return new ChromeConfiguration(true, true, getString(R$string.qrfurther_further_information_title), false, null, true, Tab.ACTIVITIES, false, 152);
    }
}
