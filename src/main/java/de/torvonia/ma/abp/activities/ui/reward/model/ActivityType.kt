package de.torvonia.ma.abp.activities.ui.reward.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** How the rewarded activity was submitted; chooses the reward screen's title and texts. */
@Parcelize
enum class ActivityType : Parcelable { NORMAL, QR, MDT, MdtAutoUpload, Teilnahme, Class }
