package de.torvonia.ma.abp.selrira.model;

/**
 * Reasons for which a Selrira startup is computed
 */
public enum SelriraStartReason {
    /**
     * The activation has not been made
     */
    NOT_ACTIVATED,

    /**
     * The Persmission is missing
     */
    PERMISSION_MISSING;
}
