package de.torvonia.ma.abp.ratings

import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.modelstore.DefaultModelStore

import java.util.Calendar
import java.util.Date

/**
 * Beinhaltet die Geschaeftslogik für das Anzeigen der Rating Funktion
 * @param timeProvider TimeProvider für das Abrufen der aktuellen Zeit
 * @param store ModelStore für das Laden der RatingsData
 */
open class RatingsManager(private val timeProvider: TimeProvider, private val store: DefaultModelStore<RatingsData>) {

    /**
     * Prüft ob das übergebene Datum heute ist.
     * @param date übergebenes Datum
     * @return Ob das übergebene Datum heute ist
     */
    fun isToday(date: Date): Boolean {
        // True only when now lies at or after date itself and before the next local midnight; an
        // earlier time on the same day gives false.
        val compareToDate = Date(timeProvider.getCurrentTimeMS())

        val calendar = Calendar.getInstance()
        calendar.time = date

        setMidnight(calendar)

        // Next midnight in the default time zone, e.g. day D 15:20 becomes day D+1 0:00.
        calendar.add(Calendar.DAY_OF_MONTH, 1)
        val nextMidnight = calendar.time
        if (compareToDate.after(date) && compareToDate.before(nextMidnight)) return true
        return if (compareToDate == date) true else {
            false
        }
    }

    /**
     * Setzt die Uhrzeit auf Mitternacht (0.00) des übergebenen Datums
     * @param calendar Kalendereintrag für das die Uhrzeit auf Mitternacht gesetzt werden soll
     */
    fun setMidnight(calendar: Calendar) {
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
    }

    /**
     * Records a payout as the trigger for the rating prompt: stored when none is stored yet, or
     * when the stored one is older than 365 days and the user did not choose SHOW_NEVER_AGAIN.
     */
    fun requestReviewOpportunity() {
        val data = store.load()
        if (data != null) {
            if (data.lastUserDecision == UserDecision.SHOW_NEVER_AGAIN) return
            val nextPrompt = Calendar.getInstance().apply {
                time = data.initialTriggerDate
                setMidnight(this)
                add(Calendar.DATE, 365)
            }
            if (!Date(timeProvider.getCurrentTimeMS()).after(nextPrompt.time)) return
        }
        store.save(RatingsData(RatingTrigger.PAYOUT_SUCCEEDED, Date(timeProvider.getCurrentTimeMS()), 0, null))
    }

    /**
     * Counts the user's decision; when the trigger was not today and no decision exists yet, the
     * count rises by two.
     */
    fun onPromptShowed(userDecision: UserDecision) {
        val data = requireNotNull(store.load()) { "we should have processed a trigger event first" }
        val decisions = data.numberOfUserDecisions + 1
        val numberOfUserDecisions = if (!isToday(data.initialTriggerDate) && data.lastUserDecision == null) {
            decisions + 1
        } else {
            decisions
        }
        store.save(data.copy(numberOfUserDecisions = numberOfUserDecisions, lastUserDecision = userDecision))
    }

    /**
     * Prüft anhand der Ratingsdata des Users und des übergebenen Standorts ob die Rating Funktion dem User angezeigt werden soll oder nicht
     * @param location Standort an dem der User sich befindet
     * @return ob die Rating Funktion angezeigt werden soll oder nicht
     */
    open fun shouldDisplayPrompt(location: UserLocation): Boolean {
        // Without stored data the prompt is never shown.
        val data = store.load()
        return if (data == null) {
            false
        } else {
            // A stored RATE_NOW or SHOW_NEVER_AGAIN blocks the prompt everywhere, regardless of
            // dates or location.
            if (data.lastUserDecision != UserDecision.SHOW_NEVER_AGAIN && data.lastUserDecision != UserDecision.RATE_NOW) {
                val now = Date(timeProvider.getCurrentTimeMS())
                val hiddenFrom = Calendar.getInstance()
                hiddenFrom.time = data.initialTriggerDate
                setMidnight(hiddenFrom)
                // The cutoff counts from midnight of the trigger day, so a trigger at D 23:00 is
                // hidden from D+8 0:00.
                hiddenFrom.add(Calendar.DAY_OF_MONTH, 8)
                // Ab dem achten Tag nach dem initialen Auslösen wird nicht mehr angezeigt
                if (!(now == hiddenFrom.time || now.after(hiddenFrom.time))) {
                    val now2 = Date(timeProvider.getCurrentTimeMS())
                    val dashboardFrom = Calendar.getInstance()
                    dashboardFrom.time = data.initialTriggerDate
                    setMidnight(dashboardFrom)
                    // The dashboard window starts at midnight of D+2. Below, && binds tighter than
                    // ||, so the dashboard and bonus-account branches are independent, and the
                    // dashboard still shows while fewer than two decisions are recorded.
                    dashboardFrom.add(Calendar.DAY_OF_MONTH, 2)
                    // Auf dem Dashboard frühestens ab dem zweiten Tag nach dem initialen Auslösen;
                    // in der Kontenübersicht/Bonusseite am Tag des initialen Auslösens, solange noch keine Entscheidung getroffen wurde
                    if (!now2.before(dashboardFrom.time) && location == UserLocation.DASHBOARD
                            && (data.lastUserDecision == null || data.numberOfUserDecisions < 2)
                            || isToday(data.initialTriggerDate) && location == UserLocation.BONUS_KONTO
                            && data.lastUserDecision == null) {
                        true
                    } else {
                        false
                    }
                } else {
                    false
                }
            } else {
                false // Bereits bewertet oder nie wieder anzeigen gewählt
            }
        }
    }
}
