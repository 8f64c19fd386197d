package de.torvonia.ma.abp.qrcodescanner.ui.mapping;

import de.torvonia.ma.abp.odata.model.collection.Nachweis;
import de.torvonia.ma.abp.statuslevel.ui.overview.StatusLevelViewModelKt;

import java.util.List;

public class MapNachweisNumericStatusUseCase {

    /**
     * Statuses collected in SUCCESS_STATUSES. STATUS_DOPPELT_EINGEREICHT is not among them.
     */
    public static final List<Nachweis.NumericalStatus> SUCCESS_STATUSES = StatusLevelViewModelKt.listOf(new Nachweis.NumericalStatus[]{Nachweis.NumericalStatus.STATUS_WARTEN_AUF_SYNC,
            Nachweis.NumericalStatus.STATUS_ANGENOMMEN, Nachweis.NumericalStatus.STATUS_IN_ARBEIT,
            Nachweis.NumericalStatus.STATUS_PRUEFUNG, Nachweis.NumericalStatus.STATUS_STORNIERT,
            Nachweis.NumericalStatus.STATUS_ABGELEHNT, Nachweis.NumericalStatus.STATUS_GENEHMIGT});

    static {
        StatusLevelViewModelKt.listOf(Nachweis.NumericalStatus.STATUS_DOPPELT_EINGEREICHT);
    }

}
