/*
 * Shows one row per bank connection view model, each with a radio button marked from the model's
 * selected flag, and a fixed "no details" text for the no-connection entry. Tapping a row turns
 * the listener into a BankSelectionFragment, passes a BankSelected action for that row's model to
 * the fragment's view model, and subscribes the fragment to the result. The new selection shows
 * only when the list is bound again with updated models. An accessibility delegate makes each
 * whole row report the radio button's class, checkable and checked state.
 */
package de.torvonia.ma.abp.bankselection.bankselection.view

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.bankselection.R
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionFragment
import de.torvonia.ma.abp.bankselection.bankselection.BankSelectionViewAction
import de.torvonia.ma.abp.bankselection.bankselection.viewmodel.BankConnectionVM
import de.torvonia.ma.abp.bankselection.contentDescription
import de.torvonia.ma.abp.bankselection.formatIban

class BankConnectionAdapter(
    val bankConnectionVMS: List<BankConnectionVM>,
    val selectionListener: SelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface SelectionListener

    override fun getItemCount(): Int = bankConnectionVMS.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
        val viewHolder = holder as ViewHolder
        val vm = bankConnectionVMS[position]

        // Rows are recycled, so the checked state must be set from the model on every bind or a
        // reused row would keep its old selection.
        viewHolder.selectionButton.isChecked = vm.selected
        when (vm) {
            is BankConnectionVM.NoConnectionVM -> {
                viewHolder.bankName.setText(R.string.enroll_choose_bank_details_no_details_header)
                viewHolder.bankIBAN.setText(R.string.enroll_choose_bank_details_no_details_text)
                // Cleared because a recycled row may still carry the spoken IBAN description from
                // a selectable account.
                viewHolder.bankIBAN.contentDescription = null
            }

            is BankConnectionVM.SelectableConnectionVM -> {
                viewHolder.bankName.text = vm.bankAccount.bankname
                viewHolder.bankIBAN.text = vm.bankAccount.formatIban(true)
                viewHolder.bankIBAN.contentDescription = vm.bankAccount.contentDescription(viewHolder.bankIBAN.context)
            }
        }

        // Requires the listener to be a BankSelectionFragment, or the cast throws
        // ClassCastException on the first tap; the model captured here is the one bound at this
        // position.
        viewHolder.itemView.setOnClickListener {
            (selectionListener as BankSelectionFragment).subscribeTo(
                selectionListener.viewModel.onAction(
                    BankSelectionViewAction.BankSelected(vm)
                )
            )

            // Keeps focus on the tapped row after the selection action has been sent.
            viewHolder.itemView.requestFocus()
        }

        // Let accessibility services treat the whole row like its radio button
        ViewCompat.setAccessibilityDelegate(viewHolder.itemView, object : AccessibilityDelegateCompat() {
            override fun onInitializeAccessibilityEvent(host: View?, event: AccessibilityEvent?) {
                super.onInitializeAccessibilityEvent(host, event)
                // Events from the row carry the radio button's checked state, so a tap is
                // announced as a change of selection.
                event?.isChecked = viewHolder.selectionButton.isChecked
            }

            override fun onInitializeAccessibilityNodeInfo(
                v: View,
                info: AccessibilityNodeInfoCompat
            ) {
                super.onInitializeAccessibilityNodeInfo(v, info)
                // Using the radio button's class name makes services describe the row as a radio
                // button rather than a plain view.
                info.className = viewHolder.selectionButton.accessibilityClassName
                // The row is checkable only while its radio button is enabled.
                info.isCheckable = viewHolder.selectionButton.isEnabled
                info.isChecked = viewHolder.selectionButton.isChecked
            }
        })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.bsu_listitem_bs_bank_account, parent, false)
        )

    class ViewHolder(rootView: View) : RecyclerView.ViewHolder(rootView) {
        val selectionButton: RadioButton = rootView.findViewById(R.id.bsu_li_ba_mrb_radio)
        val bankName: TextView = rootView.findViewById(R.id.bsu_li_ba_mtv_bank_name)
        val bankIBAN: TextView = rootView.findViewById(R.id.bsu_li_ba_mtv_bank_iban)
        val container: View = rootView.findViewById(R.id.bsu_li_ba_container)
    }
}
