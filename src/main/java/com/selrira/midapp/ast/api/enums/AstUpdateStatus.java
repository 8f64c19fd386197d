package com.selrira.midapp.ast.api.enums;

/**
 * Sets of Return values which an action can return.
 *
 */
public enum AstUpdateStatus {
    /***
     * No error occurred, everything OK.
     */
    OK(0),
    /***
     * Update procedure cancelled by user.
     */
    CANCELLED(1),
    /***
     * Invalid parameter passed.
     */
    INVALID_PARAMETER(2),
    /***
     * Invalid State of mIdentity mini device.
     */
    INVALID_STATE(3),
    /***
     * Not supported anymore.
     */
    @Deprecated
    DOWNLOAD_ERROR(4),
    /***
     * Not supported anymore.
     */
    @Deprecated
    INTERNAL_ERROR(5),
    /***
     * Invalid/not supported client version.
     */
    INVALID_DEVICE(6),
    /***
     * Not supported anymore.
     */
    @Deprecated
    UPDATE_PERFORMED(7),

    /**
     * Deprecated entries keep their codes 4, 5 and 7, so this stays at 8.
     */
    INVALID_UPDATER(8);

    public int key;

    AstUpdateStatus(int key) {
        this.key = key;
    }

    /**
     * Returns null for codes outside 0 to 8. Deprecated statuses still resolve, so old codes map
     * back to a constant.
     */
    public static AstUpdateStatus find(int key) {
        for (AstUpdateStatus u : AstUpdateStatus.values()) {
            if (u.key == key) {
                return u;
            }
        }
        return null;
    }
}
