/*
 * Immutable value holding whether the send button is enabled, with equality, hash and text based
 * only on that flag.
 */
package de.torvonia.ma.abp.moremenu.ui.changetaxid;

public final class ChangeTaxIdViewState {
    public final boolean sendButtonEnabled;

    public ChangeTaxIdViewState(boolean sendButtonEnabled) {
        this.sendButtonEnabled = sendButtonEnabled;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChangeTaxIdViewState) {
                if (this.sendButtonEnabled == ((ChangeTaxIdViewState) obj).sendButtonEnabled) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Both branches give the boolean as an int: true hashes to 1, false to 0.
     */
    public int hashCode() {
        boolean enabled = this.sendButtonEnabled;
        if (enabled) {
            return 1;
        }
        return enabled ? 1 : 0;
    }

    /**
     * For example, an enabled state prints ChangeTaxIdViewState(sendButtonEnabled=true).
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChangeTaxIdViewState(sendButtonEnabled=");
        sb.append(this.sendButtonEnabled);
        sb.append(")");
        return sb.toString();
    }
}
