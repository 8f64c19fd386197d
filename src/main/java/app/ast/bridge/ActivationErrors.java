/*
 * Carries an activation outcome as an AstMacroError: a status plus an integer category and code.
 * The message, the "(category-code)" detail text and a single numeric error are all derived from
 * these. fromStatus uses the anonymous-activation alert key as category and the status key as
 * code.
 */
package app.ast.bridge;

import com.selrira.midapp.ast.api.macro.AstMacroError;
import com.selrira.midapp.ast.api.macro.anonymousactivation.AnonymousActivationStatus;

public class ActivationErrors implements AstMacroError {

    public AnonymousActivationStatus status;
    public String detail;
    public int category;
    public int code;
    public String message;

    public static ActivationErrors fromStatus(AnonymousActivationStatus status) {
        return new ActivationErrors(status, AlertKey.ANONYMOUS_ACTIVATION.getKey(), status.key);
    }

    public static ActivationErrors internalError(int category, int code) {
        return new ActivationErrors(AnonymousActivationStatus.INTERNAL_ERROR, category, code);
    }

    public static ActivationErrors create(AnonymousActivationStatus status, int category, int code) {
        return new ActivationErrors(status, category, code);
    }

    public ActivationErrors(AnonymousActivationStatus status, int category, int code) {
        this.status = status;
        // Built once here, so later writes to the public category or code fields do not update it;
        // category 3 and code 42 give "(3-42)".
        this.detail = "(" + Integer.toString(category) + "-" + Integer.toString(code) + ")";
        this.category = category;
        this.code = code;
        this.message = status.message;
    }

    public AnonymousActivationStatus getStatus() {
        return status;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof ActivationErrors) {
            ActivationErrors other = (ActivationErrors) obj;
            if (other.code == this.code && other.category == this.category && this.message.equals(other.message) && this.detail.equals(other.detail) && this.status == other.status)
                return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Uses only category and code, which equals also compares, so equal objects always share a
        // hash.
        return 31 * category + code;
    }

    @Override
    public String getMessage() {
        // An OK status reports the bare message; any other status appends the detail, for example
        // "msg (3-42)".
        if (status == AnonymousActivationStatus.OK) return this.message;
        else return this.message + " " + this.detail;

    }

    @Override
    public int getNumericalError() {
        // Packs both numbers into one int: category 3 and code 42 give 3000042. The two parts stay
        // separable only while code is below 1000000.
        return category * 1000000 + code;
    }

    @Override
    public String toString() {
        return message + "(" + status.toString() + ") " + detail;
    }
}
