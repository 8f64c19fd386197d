/*
 * Lists the two transaction states, VALID and IN_PROGRESS.
 */
package de.torvonia.ma.abp.bonusaccount.ui.payoutreward.model;

public enum TransactionState {
    VALID,
    IN_PROGRESS
}
