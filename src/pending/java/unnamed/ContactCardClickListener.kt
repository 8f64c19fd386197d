/*
 * Turns a click into one contact view action, chosen by selector: 0 sends the form action and 1
 * the number-card action. Whatever onAction returns goes to the fragment's subscribeTo.
 */
package unnamed

import android.view.View

import de.torvonia.ma.abp.moremenu.ui.contact.ContactFragment
import de.torvonia.ma.abp.moremenu.ui.contact.ContactViewAction

class ContactCardClickListener(
    val selector: Int,
    val fragment: ContactFragment
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (selector) {
            0 -> fragment.viewModel.onAction(ContactViewAction.OnContactFormClicked)
            // Any other selector throws before any action is sent.
            1 -> fragment.viewModel.onAction(ContactViewAction.OnContactNumberCardClicked)
            else -> throw NullPointerException()
        }.let { fragment.subscribeTo(it) }
    }
}
