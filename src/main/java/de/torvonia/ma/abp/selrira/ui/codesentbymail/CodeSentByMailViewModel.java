/*
 * Abstract ViewModel base for the code-sent-by-mail screen, declaring no members.
 */
package de.torvonia.ma.abp.selrira.ui.codesentbymail;

import androidx.lifecycle.ViewModel;

public abstract class CodeSentByMailViewModel extends ViewModel {
}
