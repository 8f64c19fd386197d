/*
 * A compound view that inflates a progress bar and an info text into itself and displays an
 * AppCodeSecurityResult on them. setProgressStatus copies the result's colour resource, progress
 * value and text resource onto the two child views.
 */
package de.torvonia.ma.abp.app.code.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textview.MaterialTextView
import de.torvonia.ma.abp.app.code.AppCodeSecurityResult
import de.torvonia.ma.abp.app.code.ui.R

class SecurityAppCodeIndicator
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : LinearLayout(context, attrs, 0, 0) {
        init {
            // Attaching the inflated layout to this view makes its children reachable through
            // findViewById in setProgressStatus.
            LayoutInflater.from(context).inflate(R.layout.ac_include_security_appcode_indicator, this, true)
        }

        fun setProgressStatus(appCodeSecurityResult: AppCodeSecurityResult) {
            // progressColor is a colour resource id, resolved to an actual colour through the
            // view's context before it is applied.
            findViewById<LinearProgressIndicator>(R.id.security_progress_indicator).setIndicatorColor(
                ContextCompat.getColor(
                    context,
                    appCodeSecurityResult.progressColor,
                ),
            )
            findViewById<LinearProgressIndicator>(R.id.security_progress_indicator).progress = appCodeSecurityResult.progress
            findViewById<MaterialTextView>(R.id.security_progress_info).setText(appCodeSecurityResult.progressText)
        }
    }
