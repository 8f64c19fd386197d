package de.torvonia.ma.abp.bonusaccount.ui.details

import android.os.Parcelable
import de.torvonia.ma.abp.bonusaccount.ui.details.model.UIContent
import kotlinx.parcelize.Parcelize

/** The activity details screen: loading (or restoring), then its content. */
sealed class BonusActivityDetailsState : Parcelable {
    @Parcelize
    object LoadContent : BonusActivityDetailsState()

    @Parcelize
    data class DisplayContent(val uiContent: UIContent) : BonusActivityDetailsState()
}
