package de.torvonia.ma.abp.core.android.ui.view

import android.content.Context
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.core.android.BannerEventType
import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.android.ui.banner.BannerFragment
import de.torvonia.ma.abp.core.android.ui.banner.BannerType
import de.torvonia.ma.abp.core.android.ui.banner.BannerViewAction

/**
 * View for informing the user.
 */
class BannerView(context: Context) : ConstraintLayout(context) {

    var timeout = 0L

    /**
     * The type of event this banner is defined to be.
     */
    lateinit var bannerEventType: BannerEventType

    /**
     * Listener for being able to listen to this [BannerView]
     */
    internal var listener: BannerActionListener? = null

    init {
        inflate(context, R.layout.ca_view_banner, this)
    }

    /**
     * Actions that the user might perform on the [BannerView]
     */
    interface BannerActionListener

    fun setListener(listener: BannerActionListener) {
        this.listener = listener
    }

    /**
     * Hide this banner from the screen.
     */
    fun hideBanner() {
        // The listener is cleared in onDetachedFromWindow, so after detaching this does nothing.
        listener?.let {
            // Throws if bannerEventType was never assigned before a listener-backed hide.
            val eventType = bannerEventType
            // The listener interface declares no methods, so this cast is the only way to reach
            // the fragment; any other listener type throws ClassCastException.
            val fragment = it as BannerFragment
            // Only remove the banner if the fragment is currently showing it
            if (fragment.bannerTypeToViewMap[eventType] != null) {
                fragment.subscribeTo(
                    fragment.viewModel.onAction(BannerViewAction.RemoveBanner(eventType)),
                    false
                )
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Unset the listener to clean up
        this.listener = null
    }

    /**
     * Set closable
     * @param closable determines whether the banner is closable, i.e. contains close button
     */
    fun setClosable(closable: Boolean) {
        val imageButton: ImageButton = findViewById(R.id.ca_ib_close)
        imageButton.visibility = if (closable) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Replaces any earlier click listener; it stays set while the button is GONE.
        imageButton.setOnClickListener {
            hideBanner()
        }
    }

    /**
     * Set message icon
     * @param icon banner icon
     */
    fun setMessageIcon(icon: BannerType.Icon) {
        findViewById<ImageView>(R.id.ca_iv_banner_icon).also {
            it.setImageResource(icon.iconResId)
            it.contentDescription = it.context.getString(icon.contentDescription)
            // Hides the view for icon id 0, but the content description is still looked up, so it
            // must be a valid string resource even then.
            it.visibility = if (icon.iconResId == 0) View.GONE else View.VISIBLE
        }
    }

    fun setText(text: String) {
        findViewById<MaterialTextView>(R.id.ca_tv_message).text = text
    }

}
