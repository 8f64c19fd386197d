package de.torvonia.ma.abp.odata.model.collection;

/**
 * Helpers for proofs (Nachweise).
 */
public final class NachweisUtils {

    private NachweisUtils() {
    }

    /**
     * A proof counts as a valid submission unless it was cancelled or rejected.
     */
    public static boolean isValid(Nachweis nachweis) {
        Integer status = nachweis.getStatusNumerisch();
        return status == null
                || (status != Nachweis.NumericalStatus.STATUS_STORNIERT.getValue()
                && status != Nachweis.NumericalStatus.STATUS_ABGELEHNT.getValue());
    }
}
