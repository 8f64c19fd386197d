/*
 * Immutable value that pairs a permission request code with its result; two instances are equal
 * when both fields match.
 */
package de.torvonia.ma.abp.core.android.ui.permissions;

public final class PermissionResult {

    public final int requestCode;
    public final int result;

    public PermissionResult(int requestCode,
                            int result) {
        this.requestCode = requestCode;
        this.result = result;
    }

    @Override
    public boolean equals(Object o) {
        // The same reference short-circuits before the field checks.
        if (this == o) return true;
        if (o instanceof PermissionResult) {
            PermissionResult permissionResult = (PermissionResult) o;
            return requestCode == permissionResult.requestCode && result == permissionResult.result;
        } else return false;
    }

    @Override
    public int hashCode() {
        // Combines the fields as requestCode*31+result, so (2, -1) gives 61. Equal objects always
        // share a hash, and int overflow simply wraps.
        return requestCode * 31 + result;
    }

    @Override
    public String toString() {
        return "PermissionResult(" + "requestCode=" + requestCode + ", result=" + result + ')';
    }
}
