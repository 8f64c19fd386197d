/*
 * Maps a Nachweis's numeric status to a QrCodeNachweisValidationResult inside a Single. The status
 * counts as success when it is in SUCCESS_STATUSES, and the message is one of two string
 * resources. A status number matching no NumericalStatus ends the Single with an error instead of
 * throwing.
 */
package de.torvonia.ma.abp.qrcodescanner.ui.mapping;

import de.torvonia.ma.abp.odata.model.collection.Nachweis;
import kotlin.collections.CollectionsKt;

import de.torvonia.ma.abp.qrcodescanner.QrCodeNachweisValidationResult;
import de.torvonia.ma.abp.qrcodescanner.ui.R;

import io.reactivex.Single;

import java.util.List;

public class MapNachweisNumericStatusUseCase {

    /**
     * Seven statuses count as success; STATUS_DOPPELT_EINGEREICHT and every status left out here
     * give isSuccess false.
     */
    public static final List<Nachweis.NumericalStatus> SUCCESS_STATUSES = CollectionsKt.listOf(new Nachweis.NumericalStatus[]{Nachweis.NumericalStatus.STATUS_WARTEN_AUF_SYNC,
            Nachweis.NumericalStatus.STATUS_ANGENOMMEN, Nachweis.NumericalStatus.STATUS_IN_ARBEIT,
            Nachweis.NumericalStatus.STATUS_PRUEFUNG, Nachweis.NumericalStatus.STATUS_STORNIERT,
            Nachweis.NumericalStatus.STATUS_ABGELEHNT, Nachweis.NumericalStatus.STATUS_GENEHMIGT});

    /**
     * Success for the SUCCESS_STATUSES; the message tells a proof submitted twice from a submitted one.
     */
    public Single<QrCodeNachweisValidationResult> map(Nachweis nachweis) {
        // Scans every NumericalStatus and returns on the first one whose value equals the status
        // number. A null status number matches none, so the loop falls through.
        for (Nachweis.NumericalStatus status : Nachweis.NumericalStatus.values()) {
            if (nachweis.getStatusNumerisch() != null && status.value == nachweis.getStatusNumerisch()) {
                // Example: STATUS_DOPPELT_EINGEREICHT gives (false, already_submited), while
                // STATUS_GENEHMIGT gives (true, submit_text).
                return Single.just(new QrCodeNachweisValidationResult(SUCCESS_STATUSES.contains(status),
                        status == Nachweis.NumericalStatus.STATUS_DOPPELT_EINGEREICHT
                                ? R.string.qrscan_scanner_activity_already_submited : R.string.qrscan_scanner_activity_submit_text));
            }
        }
        // Reached for a null or unknown number; the error message includes that number, or null.
        return Single.error(new IllegalStateException("Unknown statusNumerisch " + nachweis.getStatusNumerisch()));
    }

    static {
        CollectionsKt.listOf(Nachweis.NumericalStatus.STATUS_DOPPELT_EINGEREICHT);
    }

}
