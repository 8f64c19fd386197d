package de.torvonia.ma.abp.core.android

import androidx.fragment.app.FragmentActivity
import java.lang.ref.WeakReference

/** Gives access to the running host activity without keeping it alive. */
interface ActivityHolder {
    val value: WeakReference<FragmentActivity>
}

interface MutableActivityHolder : ActivityHolder {
    override var value: WeakReference<FragmentActivity>
}

/** Set by the host activity in onCreate; empty until then. */
class ActivityHolderImpl : MutableActivityHolder {
    override var value: WeakReference<FragmentActivity> = WeakReference(null)
}
