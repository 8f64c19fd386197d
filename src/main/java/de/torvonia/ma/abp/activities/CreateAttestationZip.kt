/*
 * Fills one Nachweis from a ReviewDto plus a tarif id, police id and optional image bytes. As a
 * Function3, it serves as the combiner that Single.zip calls once all three sources have emitted.
 */
package de.torvonia.ma.abp.activities

import de.torvonia.ma.abp.activities.model.ReviewDto
import de.torvonia.ma.abp.core.rxjava.Optional
import de.torvonia.ma.abp.odata.model.collection.Nachweis

import io.reactivex.functions.Function3

import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Date
import java.util.UUID

class CreateAttestationZip(
    private val reviewDto: ReviewDto,
) : Function3<String, String, Optional<ByteArray>, Nachweis> {
    override fun apply(
        tarifId: String,
        policeId: String,
        bild: Optional<ByteArray>,
    ): Nachweis {
        val nachweis = Nachweis()

        // Each call draws a fresh random UUID, so two results built from identical inputs still
        // differ in vorgang.
        nachweis.vorgang = UUID.randomUUID()
        nachweis.massnahmenID = reviewDto.activity.massnahmeId
        nachweis.massnahmenkategorieID = reviewDto.activity.massnahmeCategoryId
        nachweis.tarifID = tarifId
        nachweis.policeID = policeId
        val bildDaten = bild.element()
        // Attachment type and bytes are set only for non-null data, and the type is always the
        // fixed label jpg, whatever the bytes contain.
        if (bildDaten != null) {
            nachweis.bildAnhangType = "jpg"
            nachweis.bildAnhang = bildDaten
        }
        nachweis.freitextLabel = reviewDto.activity.freeTextPlaceholder
        nachweis.freitext = reviewDto.freeText
        nachweis.massnahmenText = reviewDto.activity.activityName
        nachweis.betrag = reviewDto.activity.amount
        nachweis.punkte = reviewDto.activity.pointsReward
        // Midnight of the selected day in Europe/Berlin, as an instant: when Berlin is on UTC+2,
        // that is 22:00 UTC on the previous day.
        nachweis.datum = Date.from(
            ZonedDateTime.of(reviewDto.selectedDate.atStartOfDay(), ZoneId.of("Europe/Berlin")).toInstant()
        )
        nachweis.statusNumerisch = Nachweis.NumericalStatus.STATUS_WARTEN_AUF_SYNC.value

        return nachweis
    }


}
