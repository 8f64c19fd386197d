package de.torvonia.ma.abp.ratings

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.filestorage.PlainStorage
import de.torvonia.ma.abp.modelstore.ModelStoreFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.util.Calendar

/** The rating prompt: a payout triggers it, the bonus account shows it that day, the dashboard from day 2 to day 7. */
class RatingsManagerTest {

    @get:Rule
    val folder = TemporaryFolder()

    private var now = 0L
    private fun at(day: Int, hour: Int) {
        now = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 4 + day, hour, 0, 0) }.timeInMillis
    }

    private val manager by lazy {
        RatingsManager(object : TimeProvider { override fun getCurrentTimeMS() = now },
            ModelStoreFactory().createStore(PlainStorage(folder.root, "ratings"), RatingsData::class.java))
    }

    @Test
    fun promptFollowsThePayoutTriggerByLocationAndDay() {
        at(0, 15)
        assertFalse(manager.shouldDisplayPrompt(UserLocation.BONUS_KONTO))
        manager.requestReviewOpportunity()
        assertTrue(manager.shouldDisplayPrompt(UserLocation.BONUS_KONTO))
        assertFalse(manager.shouldDisplayPrompt(UserLocation.DASHBOARD))

        at(2, 0)
        assertFalse(manager.shouldDisplayPrompt(UserLocation.BONUS_KONTO))
        assertTrue(manager.shouldDisplayPrompt(UserLocation.DASHBOARD))
        at(8, 0)
        assertFalse(manager.shouldDisplayPrompt(UserLocation.DASHBOARD))
    }

    @Test
    fun decisionsEndThePromptAndOnlyAYearLaterATriggerStartsOver() {
        at(0, 10)
        manager.requestReviewOpportunity()
        manager.onPromptShowed(UserDecision.SHOW_LATER_AGAIN)
        at(3, 10)
        assertTrue(manager.shouldDisplayPrompt(UserLocation.DASHBOARD))
        manager.onPromptShowed(UserDecision.SHOW_LATER_AGAIN)
        assertFalse(manager.shouldDisplayPrompt(UserLocation.DASHBOARD))

        manager.requestReviewOpportunity()
        at(366, 0)
        manager.requestReviewOpportunity()
        assertEquals(0, stored().numberOfUserDecisions)
        manager.onPromptShowed(UserDecision.RATE_NOW)
        at(368, 0)
        assertFalse(manager.shouldDisplayPrompt(UserLocation.DASHBOARD))
    }

    private fun stored() =
        ModelStoreFactory().createStore<RatingsData>(PlainStorage(folder.root, "ratings"), RatingsData::class.java).load()!!
}
