/*
 * Checked exception that carries only a message string, so callers must catch or declare it.
 */
package de.torvonia.ma.abp.bonusaccount.usecase.exception;

public final class PoliceNotLoadableException extends Exception {
    public PoliceNotLoadableException(String message) {
        super(message);
    }

}
