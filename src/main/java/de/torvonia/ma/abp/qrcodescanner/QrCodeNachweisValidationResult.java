/*
 * Immutable value pairing a success flag with an int message, which
 * MapNachweisNumericStatusUseCase fills with a string resource id. Both equals and hashCode use
 * exactly these two fields, so equal results always hash alike.
 */
package de.torvonia.ma.abp.qrcodescanner;

public final class QrCodeNachweisValidationResult {
    public final boolean isSuccess;
    public final int message;

    public QrCodeNachweisValidationResult(boolean isSuccess, int message) {
        this.isSuccess = isSuccess;
        this.message = message;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else {
            boolean equal;
            if (object instanceof QrCodeNachweisValidationResult) {
                QrCodeNachweisValidationResult other = (QrCodeNachweisValidationResult)object;
                if ((this.isSuccess == other.isSuccess) && (message == other.message)) {
                    equal = true;
                    return equal;
                }
            }

            equal = false;
            return equal;
        }
    }

    @Override
    public int hashCode() {
        // Example: isSuccess true and message 7 give 1 * 31 + 7 = 38, while false with 7 gives 7.
        int successHash = this.isSuccess ? 1 : 0;

        return successHash * 31 + message;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // Produces text such as QrCodeNachweisValidationResult(isSuccess=true, message=7), showing
        // the raw id rather than the resolved string.
        builder.append("QrCodeNachweisValidationResult(isSuccess=").append(this.isSuccess).append(", message=");
        builder.append(this.message).append(")");
        return builder.toString();
    }
}
