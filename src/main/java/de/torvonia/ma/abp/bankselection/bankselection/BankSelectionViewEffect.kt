/*
 * One-shot screen event: confirm before opening the insurer website.
 */
package de.torvonia.ma.abp.bankselection.bankselection

sealed class BankSelectionViewEffect {
	object ShowDialogBeforeGoToAOKWebsite : BankSelectionViewEffect()
}
