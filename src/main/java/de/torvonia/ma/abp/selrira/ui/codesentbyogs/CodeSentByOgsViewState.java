/*
 * Immutable screen state carrying a single boolean; equality, hashing, copying and text all derive
 * from that one field.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbyogs;

public final class CodeSentByOgsViewState {
    public final boolean isMeineAokActivated;

    public CodeSentByOgsViewState(boolean isMeineAokActivated) {
        this.isMeineAokActivated = isMeineAokActivated;
    }

    public boolean component1() {
        return isMeineAokActivated;
    }

    /**
     * Ignores the current state and builds a new instance from the argument alone, since the flag
     * is the only field.
     */
    public CodeSentByOgsViewState copy(boolean isMeineAokActivated) {
        return new CodeSentByOgsViewState(isMeineAokActivated);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CodeSentByOgsViewState)) return false;
        CodeSentByOgsViewState that = (CodeSentByOgsViewState) o;
        return isMeineAokActivated == that.isMeineAokActivated;
    }

    @Override
    public int hashCode() {
        // Maps true to 1 and false to 0, which agrees with equals because both look only at the
        // flag.
        return (isMeineAokActivated ? 1 : 0);
    }

    @Override
    public String toString() {
        return "CodeSentByOgsViewState(isMeineAokActivated=" + isMeineAokActivated + ")";
    }
}
