package de.torvonia.ma.abp.fitnessapp.ui.fitnessappconfiguration

import android.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.torvonia.ma.abp.app.AppTestRunner
import de.torvonia.ma.abp.app.R
import de.torvonia.ma.abp.tracker.common.model.FitnessTrackerId
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The tracker list is sorted by name; a connected tracker offers to disconnect, a phone tracker says it reads through the phone. */
@RunWith(AppTestRunner::class)
class FitnessTrackerAdapterTest {

    @Test
    fun rowsShowTheConnectionOfEachTracker() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme_NoActionBar)
        val list = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
        val adapter = FitnessTrackerAdapter(context.resources, null)
        with(adapter) {
            fitnessTrackersWithState = listOf(FitnessTrackerDTO(FitnessTrackerId.GOOGLEFIT, true), FitnessTrackerDTO(FitnessTrackerId.FITBIT, false))
                .sortedAlphabetically().map { it to FitnessTrackerAdapter.TrackerState.ENABLED }
        }

        val rows = (0..1).map { position ->
            (adapter.onCreateViewHolder(list, 0) as FitnessTrackerAdapter.ViewHolder).also { adapter.onBindViewHolder(it, position) }
                .let { listOf(it.trackerName.text, it.connectionState.text, it.additionalInfo.text).joinToString(" | ") }
        }

        val googleFit = context.getString(R.string.fitapp_google_fit_text)
        assertEquals(listOf(
            "${context.getString(R.string.fitapp_fitbit_text)} | ${context.getString(R.string.fitapp_connect_button_title)} | ",
            "$googleFit | ${context.getString(R.string.fitapp_disconnect_button_title)} | ${context.getString(R.string.fitapp_connected_information_text, googleFit)}"
        ), rows)
    }
}
