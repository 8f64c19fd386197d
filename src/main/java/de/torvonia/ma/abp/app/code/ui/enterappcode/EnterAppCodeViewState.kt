/*
 * Models each state of an app-code entry screen as a parcelable sealed subclass. Each state fixes
 * whether confirm is enabled and the code's color resource, and carries whether the top image
 * shows.
 */
package de.torvonia.ma.abp.app.code.ui.enterappcode

import android.os.Parcelable
import androidx.annotation.ColorRes
import de.torvonia.ma.abp.app.code.ui.R
import kotlinx.android.parcel.Parcelize

sealed class EnterAppCodeViewState(
  open val isConfirmButtonEnabled: Boolean,
  @ColorRes val enterAppCodeColorRes: Int,
  topImageVisible: Boolean
) : Parcelable {
  abstract val topImageVisible: Boolean

  @Parcelize
  data class Initialized(
    override val topImageVisible: Boolean
  ) : EnterAppCodeViewState(false, R.color.ca_aok_green, topImageVisible)

  /**
   * Only this state lets the caller choose the confirm flag, by overriding the base property.
   */
  @Parcelize
  data class NotYetCheckedCodeEntered(
    override val isConfirmButtonEnabled: Boolean,
    override val topImageVisible: Boolean
  ) : EnterAppCodeViewState(isConfirmButtonEnabled, R.color.ca_aok_green, topImageVisible)

  /**
   * Only this state uses the red color; it also disables confirm and carries remainingTries.
   */
  @Parcelize
  data class InvalidAppCodeEntered(
    val remainingTries: Int,
    override val topImageVisible: Boolean
  ) : EnterAppCodeViewState(false, R.color.ca_red, topImageVisible)

  /**
   * Both alert states keep confirm enabled with the green color.
   */
  @Parcelize
  data class ShowAppCodeSecurityAlert(override val topImageVisible: Boolean) :
    EnterAppCodeViewState(true, R.color.ca_aok_green, topImageVisible)

  @Parcelize
  data class ShowAppCodeMinimalCriteriaAlert(override val topImageVisible: Boolean) :
    EnterAppCodeViewState(true, R.color.ca_aok_green, topImageVisible)
}
