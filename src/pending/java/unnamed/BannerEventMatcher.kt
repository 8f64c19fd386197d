package unnamed

import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent
import de.torvonia.ma.abp.core.android.ui.banner.BannerEvent.ActivateBanner

// For id 0 the capture is the event type to remove, for id 1 the awaited banner event
class BannerEventMatcher(
    private val id: Int,
    private val `$this_waitFor`: Any
) : (ActivateBanner) -> Any {
    override operator fun invoke(activeBanner: ActivateBanner): Any = when (this.id) {
        0 -> {
            // For id 0, the capture is compared to the event type directly.
            activeBanner.eventType == `$this_waitFor`
        }
        1 -> {
            // For id 1, only event types are compared, so any banner of the awaited type matches.
            activeBanner.eventType == (`$this_waitFor` as BannerEvent).eventType
        }
        else -> throw NullPointerException()
    }
}
