/*
 * Builds the content of a Nachweis detail screen. generate loads the policy for the insurer's
 * tariff and hands it to PoliceMassnahmeLookup. That lookup fetches the Massnahme and the activity
 * category and calls back into buildUIContent. buildUIContent turns the Massnahme's limits
 * (validity, age, gender, frequency) and the Nachweis status into localized strings and picks
 * header drawables. All dates are shown in the Europe/Berlin zone with the injected formatter.
 */
package de.torvonia.ma.abp.bonusaccount.ui.details.usecase

import android.content.res.Resources
import de.torvonia.ma.abp.activities.ActivityCategory
import de.torvonia.ma.abp.activities.GetActivityCategoryUseCase
import de.torvonia.ma.abp.activities.usecase.GenerateFrequencyDescriptionUseCase
import de.torvonia.ma.abp.bonusaccount.ui.R
import de.torvonia.ma.abp.bonusaccount.ui.details.model.UIContent
import de.torvonia.ma.abp.customization.Customization
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.ext.numericalStatusToEnum
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCase
import de.torvonia.ma.abp.points.FormatPointsOrAmountUseCaseImpl
import de.torvonia.ma.abp.repository.MassnahmeRepository
import de.torvonia.ma.abp.repository.PoliceRepository
import io.reactivex.Single
import java.time.LocalDateTime
import java.time.Month
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter

/**
 * The repositories, category use case and customization are internal rather than private because
 * PoliceMassnahmeLookup reads them through its impl reference.
 */
internal class GenerateUIContentUseCaseImpl(
    private val resources: Resources,
    private val dateTimeFormatter: DateTimeFormatter,
    private val formatPointsOrAmountUseCase: FormatPointsOrAmountUseCase,
    internal val massnahmeRepository: MassnahmeRepository,
    internal val getActivityCategoryUseCase: GetActivityCategoryUseCase,
    internal val policeRepository: PoliceRepository,
    internal val customization: Customization,
    private val generateFrequencyDescriptionUseCase: GenerateFrequencyDescriptionUseCase
) : GenerateUIContentUseCase {

    companion object {
        /**
         * Start dates at or before this moment count as having no lower bound, so no "from" date
         * is shown.
         */
        private val MIN_DATE: ZonedDateTime =
            ZonedDateTime.of(LocalDateTime.of(1900, Month.JANUARY, 1, 0, 0), ZoneId.of("Europe/Berlin"))
        /**
         * End dates at or after this moment count as open-ended, so no "until" date is shown.
         */
        private val MAX_DATE: ZonedDateTime =
            ZonedDateTime.of(LocalDateTime.of(3999, Month.DECEMBER, 31, 23, 59), ZoneId.of("Europe/Berlin"))
    }

    /**
     * Maps the stored Massnahme gender code to a label; codes not listed here fall back to ALL in
     * buildUIContent.
     */
    enum class Gender(val value: Short) {
        MAN(0x1),
        WOMAN(0x2),
        ALL(0x3)
    }

    override fun generate(nachweis: Nachweis): Single<UIContent> {
        // requireNotNull runs before any Single exists, so a missing customization or tarifId
        // throws IllegalArgumentException directly from generate rather than as an error emission.
        // The Massnahme lookup starts only after getPolice emits.
        return policeRepository.getPolice(requireNotNull(customization.loadInsurerCustomization()?.tarifId) { "TarifId can not be null!" }).flatMap(PoliceMassnahmeLookup(this, nachweis))
    }

    /**
     * Called by PoliceMassnahmeLookup once both the Massnahme and its category have arrived; it is
     * synchronous and reads only resources and injected use cases.
     */
    internal fun buildUIContent(
        nachweis: Nachweis,
        massnahme: Massnahme,
        category: ActivityCategory
    ): UIContent {
        val dateDescription: String = getDateDescription(massnahme)

        var ageFrom: Short? = massnahme.alterVon
        // A lower age bound of 1 or less means no real limit, and an upper bound of 999 or more
        // likewise. For example, alterVon 1 with alterBis 999 yields act_age_all, while 18 with
        // 999 yields act_age_from with 18.
        if (ageFrom != null && ageFrom <= 1) {
            ageFrom = null
        }
        var ageTo: Short? = massnahme.alterBis
        if (ageTo != null && ageTo >= 999) {
            ageTo = null
        }

        val ageDescription: String =
            if (ageFrom != null && ageTo != null) {
                resources.getString(R.string.act_age_from_to, ageFrom.toInt(), ageTo.toInt())
            } else if (ageFrom != null) {
                resources.getString(R.string.act_age_from, ageFrom.toInt())
            } else if (ageTo != null) {
                resources.getString(R.string.act_age_until, ageTo.toInt())
            } else  {
                resources.getString(R.string.act_age_all)
            }
        //------------------------------------------------------------
        // Gender
        //------------------------------------------------------------
        val genderShort: Short = massnahme.geschlecht
        // Linear search over the three entries; a code such as 0 or 5 matches none and becomes
        // ALL.
        val gender = Gender.entries.find {
            it.value == genderShort
        } ?: Gender.ALL
        val genderDescription = when (gender) {
            Gender.MAN -> {
                resources.getString(R.string.act_gender_man_text)
            }
            Gender.WOMAN -> {
                resources.getString(R.string.act_gender_woman_text)
            }
            Gender.ALL -> {
                resources.getString(R.string.act_gender_all_text)
            }
        }
        //------------------------------------------------------------
        // Frequency
        //------------------------------------------------------------
        val frequencyDescription = generateFrequencyDescriptionUseCase.getFrequencyDescription(
            massnahme.haeufigkeitDerDurchfuehrung,
            massnahme.maxEinreichungenKalendermonat,
            massnahme.isEinmaligBenoetigt,
        )

        // The header always takes the category icon, whatever the status; only the background
        // changes.
        val headerIconResId = category.iconResId
        // Ordinal 4 of Nachweis.NumericalStatus is the completed state
        val bgColorResID =
            if (nachweis.numericalStatusToEnum().ordinal == 4) {
                R.drawable.ca_bg_header_activity
            } else {
                R.drawable.ca_bg_header_disabled
            }

        // The points or amount comes from the Massnahme, while the optional amount below comes
        // from the Nachweis itself.
        val pointsOrAmountText =
            formatPointsOrAmountUseCase.getFormattedPointsAndAmountWithUnit(
                massnahme.punkte,
                massnahme.betrag
            ).toString()

        // The submitted amount is only shown for formatting method 3
        val amountText =
            if ((formatPointsOrAmountUseCase as FormatPointsOrAmountUseCaseImpl).getFormattingPreferences().formattingMethod.toInt() == 3) {
                // This requires the injected formatter to be FormatPointsOrAmountUseCaseImpl and,
                // in method 3, nachweis.betrag to be non-null. Otherwise the cast or
                // requireNotNull throws.
                formatPointsOrAmountUseCase.formatAmountWithUnit(requireNotNull(nachweis.betrag), true).pointsOrAmountText
            } else {
                ""
            }

        return UIContent(
            headerTitle = nachweis.massnahmenText,
            headerSubtitle = pointsOrAmountText,
            headerAmount = amountText,
            description = massnahme.massnahmenbeschreibungLang,
            headerBackgroundDrawablePointsID = bgColorResID,
            stateDescription = getStateDescription(nachweis),
            dateDescription = dateDescription,
            ageDescription = ageDescription,
            genderDescription = genderDescription,
            frequencyDescription = frequencyDescription,
            headerIconResID = headerIconResId,
            isRedeemable = nachweis.numericalStatusToEnum() == Nachweis.NumericalStatus.STATUS_GENEHMIGT
        )
    }

    /**
     * Returns the validity description of the given measure.
     *
     * @param massnahme Measure whose validity is described. Start dates not after [MIN_DATE]
     * and end dates not before [MAX_DATE] or null dates are ignored.
     */
    private fun getDateDescription(massnahme: Massnahme): String {
        // Both bounds are converted to the Berlin zone so the formatted dates match the other
        // dates on the screen; the isAfter and isBefore checks compare instants.
        val gueltigVon: ZonedDateTime? =
            massnahme.gueltigVon?.toInstant()?.atZone(ZoneId.of("Europe/Berlin"))
        val gueltigBis: ZonedDateTime? =
            massnahme.gueltigBis?.toInstant()?.atZone(ZoneId.of("Europe/Berlin"))
        // For example, gueltigVon null and gueltigBis at MAX_DATE leave both descriptions null,
        // which yields act_validity_allways.
        val dateFromDescription: String? =
            gueltigVon?.takeIf { it.isAfter(MIN_DATE) } ?.let {
                dateTimeFormatter.format(it)
            }
        val dateToDescription: String? =
            gueltigBis?.takeIf { it.isBefore(MAX_DATE) } ?.let {
                dateTimeFormatter.format(it)
            }

        //------------------------------------------------------------
        // Validity Dates
        //------------------------------------------------------------
        val validityElement: String =
            if (dateFromDescription != null && dateToDescription != null) {
                resources.getString(R.string.act_validity_from_to, dateFromDescription, dateToDescription)
            } else if (dateFromDescription != null) {
                resources.getString(R.string.act_validity_from, dateFromDescription)
            } else if (dateToDescription != null) {
                resources.getString(R.string.act_validity_until, dateToDescription)
            } else {
                resources.getString(R.string.act_validity_allways)
            }
        return validityElement
    }

    /**
     * Ordinal 0 shows the sync-when-online text, ordinals 1, 2, 3 and 7 show the being-checked
     * text, and 4 shows done. Any ordinal outside 0 to 7 throws NoWhenBranchMatchedException.
     */
    private fun getStateDescription(nachweis: Nachweis): String {
        // Branches by the ordinal of Nachweis.NumericalStatus
        return when (nachweis.numericalStatusToEnum().ordinal) {
            0 -> {
                resources.getString(
                    R.string.bok_sync_when_online_text
                )
            }
            1, 2, 3, 7 -> {
                resources.getString(
                    R.string.bok_status_is_being_checked_text
                )
            }
            4 -> {
                resources.getString(
                    R.string.bok_status_done_text
                )
            }
            // The cancellation text embeds the Nachweis date, formatted in the Berlin zone.
            5 -> {
                resources.getString(
                    R.string.bok_activity_canceled_text,
                    nachweis.datum.toInstant().atZone(ZoneId.of("Europe/Berlin")).format(dateTimeFormatter)
                )
            }
            6 -> {
                // The rejection reason text from the Nachweis is shown as is, with no resource
                // wrapping.
                nachweis.ablehnungsgrundKlartext
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
