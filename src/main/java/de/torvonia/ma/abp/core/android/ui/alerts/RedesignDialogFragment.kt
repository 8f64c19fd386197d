/*
 * Shows an alert dialog from a custom layout, configured entirely through the fragment's arguments
 * bundle, and reports which action closed it to a DialogResultListener. Builder, or its
 * preparePopup, writes the bundle, and onCreateDialog reads it back. Each text comes from a
 * literal string first and a resource id second, and the option and cancel buttons are hidden with
 * their separators when no resource is given. The listener is found on the parent fragment, the
 * target fragment or the context. Button clicks go through dismissWith and cancellation arrives
 * through onCancel; both pass the stored requestCode with a RedesignDialogResult.
 */
package de.torvonia.ma.abp.core.android.ui.alerts

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import de.torvonia.ma.abp.core.android.ui.R
import timber.log.Timber

class RedesignDialogFragment : DialogFragment() {

    private lateinit var titleTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var primaryButton: Button
    private lateinit var optionButton: Button
    private lateinit var cancelButton: Button
    private lateinit var separator2: View
    private lateinit var separator3: View
    private lateinit var iconImageView: ImageView
    /**
     * -1 means no listener is wanted; the real value is read from the arguments in onCreateDialog.
     */
    private var requestCode: Int = -1
    /**
     * True only while dismiss() runs inside dismissWith; any dismissWith call arriving in that
     * window returns early.
     */
    private var blockFurtherSignals: Boolean = false
    private var listener: DialogResultListener? = null

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Sends CANCEL with the stored code; listener is null before onCreateDialog runs and
        // whenever the code is -1.
        listener?.onDialogResult(requestCode, RedesignDialogResult.CANCEL)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // A fragment created without arguments, for example directly instead of through Builder,
        // fails here.
        val arguments = arguments ?: error("no arguments present")
        val titleViewTextRes = arguments.getInt("titleViewTextRes")
        val titleViewText = arguments.getString("titleViewText", "")
        val messageViewTextRes = arguments.getInt("messageViewTextRes")
        val messageViewText = arguments.getString("messageViewText", "")
        val primaryButtonTextRes = arguments.getInt("primaryButtonTextRes")
        val primaryButtonText = arguments.getString("primaryButtonText", "")
        // The option and cancel keys hold string resource ids; 0 hides that button.
        val eventButtonTextRes = arguments.getInt("optionButtonText")
        val cancelButtonTextRes = arguments.getInt("cancelButtonText")
        val dialogImageIcon = arguments.getInt("dialogImageIcon")

        requestCode = arguments.getInt(PARAM_REQUEST_CODE)

        // Any code other than -1, including the Builder default 0, needs a host implementing
        // DialogResultListener, otherwise onCreateDialog throws.
        listener = if (requestCode == -1) {
            null
        } else {
            // Lookup order is parent fragment first, then target fragment, then the context.
            val hostFragment = parentFragment ?: targetFragment ?: context
            (hostFragment as? DialogResultListener)
                ?: throw IllegalStateException("No parent / target found or parent / target does not implement ${DialogResultListener::class.java}")
        }

        // Builder always writes this key, so the false fallback applies only to bundles built
        // elsewhere.
        val cancelable = arguments.getBoolean(PARAM_IS_CANCELABLE, false)

        val view: View = View.inflate(requireContext(), R.layout.ca_redesign_dialog_fragment, null)

        titleTextView = view.findViewById(R.id.ca_dialog_title)
        messageTextView = view.findViewById(R.id.ca_dialog_message)
        primaryButton = view.findViewById(R.id.ca_dialog_primary_action_button)
        optionButton = view.findViewById(R.id.ca_dialog_option_button)
        cancelButton = view.findViewById(R.id.ca_dialog_cancel_button)
        separator2 = view.findViewById(R.id.separator2)
        separator3 = view.findViewById(R.id.separator3)
        iconImageView = view.findViewById(R.id.ca_dialog_image_icon)

        if (dialogImageIcon != 0) {
            iconImageView.setImageResource(dialogImageIcon)
            // An icon outside the three known drawables still gets a description, the generic
            // no-alternative string.
            val altTextRes = when (dialogImageIcon) {
                R.drawable.ca_hand_info -> R.string.accessibility_info_alternative_text
                R.drawable.ca_hand_warning -> R.string.accessibility_warning_alternative_text
                R.drawable.ca_hand_error -> R.string.accessibility_error_alternative_text
                else -> R.string.accessibility_no_alternative_text
            }
            iconImageView.contentDescription = getString(altTextRes)
        }

        // A literal title wins over a resource. For example, title "" with a titleRes shows that
        // resource's text, and with neither set the title is empty and hidden.
        val titleViewTextString = if (titleViewText.isNotEmpty()) {
            titleViewText
        } else
            if (titleViewTextRes != 0) getString(titleViewTextRes) else ""
        titleTextView.text = titleViewTextString
        titleTextView.visibility = if (titleViewTextString != "") VISIBLE else GONE

        // Unlike the title, an empty message leaves its view visible.
        val messageViewTextString = if (messageViewText.isNotEmpty()) {
            messageViewText
        } else if (messageViewTextRes != 0) getString(messageViewTextRes) else ""
        messageTextView.text = messageViewTextString
        // Lets a long message scroll inside the text view.
        messageTextView.movementMethod = ScrollingMovementMethod()

        // Falls back to R.string.ok when neither a literal nor a resource is set, so the primary
        // button always has a label.
        val primaryButtonTextString = if (primaryButtonText.isNotEmpty()) {
            primaryButtonText
        } else
            if (primaryButtonTextRes != 0) getString(
                primaryButtonTextRes
            ) else {
                getString(
                    R.string.ok
                )
            }
        primaryButton.text = primaryButtonTextString
        primaryButton.contentDescription = primaryButtonTextString

        // The separator is hidden together with the button it belongs to.
        if (eventButtonTextRes == 0) {
            separator2.visibility = GONE
            optionButton.visibility = GONE
        } else {
            optionButton.setText(eventButtonTextRes)
            optionButton.contentDescription = getString(eventButtonTextRes)
        }

        if (cancelButtonTextRes == 0) {
            separator3.visibility = GONE
            cancelButton.visibility = GONE
        } else {
            cancelButton.setText(cancelButtonTextRes)
            cancelButton.contentDescription = getString(cancelButtonTextRes)
        }

        // The click lambdas capture this local copy of the code read from the bundle.
        val requestCode = this.requestCode
        primaryButton.setOnClickListener { dismissWith(requestCode, RedesignDialogResult.PRIMARY) }
        optionButton.setOnClickListener { dismissWith(requestCode, RedesignDialogResult.OPTION) }
        cancelButton.setOnClickListener { dismissWith(requestCode, RedesignDialogResult.CANCEL) }

        // Set on the fragment before the dialog is created; DialogFragment applies it to the
        // dialog.
        isCancelable = cancelable
        // Themed with CaStyleDialog and showing only the inflated view; all actions come from the
        // layout's own buttons, not from the builder's buttons.
        val dialog = AlertDialog.Builder(requireActivity(), R.style.CaStyleDialog)
        dialog.setView(view)
        return dialog.create()
    }

    /**
     * Notifies the listener first, then dismisses; a call made while the dismissal runs is logged
     * and dropped.
     */
    private fun dismissWith(requestCode: Int, result: RedesignDialogResult) {
        if (blockFurtherSignals) {
            Timber.tag("RedesignDialogFragment").v("Dialog is currently locked by another action")
            return
        }
        listener?.onDialogResult(requestCode, result)
        // Keep signals triggered by the dismissal from reaching the listener.
        blockFurtherSignals = true
        dismiss()
        blockFurtherSignals = false
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * requestCode lets one host tell apart several dialogs that report to it.
     */
    interface DialogResultListener {
        fun onDialogResult(requestCode: Int, result: RedesignDialogResult)
    }

    /**
     * Each property maps to one argument key in build; in onCreateDialog the title, message and
     * primary button strings take precedence over their resource ids.
     */
    class Builder(
        var requestCode: Int = 0,
        var titleRes: Int = 0,
        var title: String = "",
        var messageRes: Int = 0,
        var message: String = "",
        var primaryButtonTextRes: Int = 0,
        var primaryButtonText: String = "",
        var optionButtonText: Int = 0,
        var cancelButtonText: Int = 0,
        var isCancelable: Boolean = true,
        var iconRes: Int = 0
    ) {
        fun message(message: String): Builder {
            this.message = message
            return this
        }

        /**
         * Every key is written, so unset values arrive as 0, an empty string or the Builder
         * defaults.
         */
        fun build(): RedesignDialogFragment {
            val fragment = RedesignDialogFragment()
            fragment.arguments = bundleOf(
                PARAM_REQUEST_CODE to requestCode,
                "titleViewTextRes" to titleRes,
                "titleViewText" to title,
                "messageViewTextRes" to messageRes,
                "messageViewText" to message,
                "primaryButtonTextRes" to primaryButtonTextRes,
                "primaryButtonText" to primaryButtonText,
                "optionButtonText" to optionButtonText,
                "cancelButtonText" to cancelButtonText,
                "is-cancellable" to isCancelable,
                "dialogImageIcon" to iconRes
            )
            return fragment
        }

        /**
         * Works on a fresh Builder with default values, so values already set on this Builder are
         * not used. requestCode defaults to -1 here, giving a dialog without a listener, and
         * isCancelable stays true.
         */
        fun preparePopup(
            titleRes: Int = 0,
            title: String = "",
            messageRes: Int = 0,
            message: String = "",
            primaryButtonTextRes: Int = R.string.ok,
            optionButtonText: Int = 0,
            cancelButtonText: Int = 0,
            requestCode: Int = -1,
            iconRes: Int = 0
        ): RedesignDialogFragment {

            return Builder().apply {
                this.primaryButtonTextRes = primaryButtonTextRes
                this.optionButtonText = optionButtonText
                this.cancelButtonText = cancelButtonText
                this.iconRes = iconRes
                this.requestCode = requestCode

                // Only one of the resource and the literal is stored: the resource when it is set
                // and the literal is empty, otherwise the literal. For example, titleRes set with
                // title "Hi" stores "Hi" and leaves titleRes at 0.
                if (titleRes != 0 && title.isEmpty()) {
                    this.titleRes = titleRes
                } else {
                    this.title = title
                }

                if (messageRes != 0 && message.isEmpty()) {
                    this.messageRes = messageRes
                } else {
                    this.message(message)
                }
            }.build()
        }
    }

    companion object {
        private const val PARAM_REQUEST_CODE = "request-code"
        /**
         * Same string that build writes as a literal key.
         */
        private const val PARAM_IS_CANCELABLE = "is-cancellable"
    }
}
