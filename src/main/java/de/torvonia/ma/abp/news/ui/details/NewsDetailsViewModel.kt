/*
 * Shared helpers for the news details screen: a cache lifetime per OData entity class, a status
 * progress percentage, a request factory, logo checks and Picasso logo loading, an encryption key
 * probe, reflective wrapping of an OData entry into a model class, and an adapter from an Rx
 * emitter to a list callback. None of them hold state, so they can be called in any order.
 */
package de.torvonia.ma.abp.news.ui.details

import android.content.Context
import android.net.Uri

import com.sap.mobile.lib.parser.IODataEntry
import com.sap.mobile.lib.persistence.EncryptionKeyManager
import com.sap.mobile.lib.persistence.PersistenceException
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator

import de.torvonia.ma.abp.core.legacy.CachePreferences
import de.torvonia.ma.abp.odata.client.callback.ListRequestCallback
import de.torvonia.ma.abp.odata.client.exception.ODataParseException
import de.torvonia.ma.abp.odata.client.ext.EmitterListRequestCallback
import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.http.IRequest
import de.torvonia.ma.abp.odata.model.ODataModel
import de.torvonia.ma.abp.odata.model.collection.Bankverbindung
import de.torvonia.ma.abp.odata.model.collection.Icon
import de.torvonia.ma.abp.odata.model.collection.Massnahme
import de.torvonia.ma.abp.odata.model.collection.Massnahmenkategorie
import de.torvonia.ma.abp.odata.model.collection.Nachweis
import de.torvonia.ma.abp.odata.model.collection.Police
import de.torvonia.ma.abp.odata.model.collection.StatusInfo
import de.torvonia.ma.abp.odata.model.collection.StatusLevel
import de.torvonia.ma.abp.odata.model.collection.Tarif
import de.torvonia.ma.abp.odata.model.collection.Transaktion
import de.torvonia.ma.abp.odata.model.collection.Versicherter
import de.torvonia.ma.abp.qrcodepartner.ui.util.LogoIDprovider
import de.torvonia.ma.abp.statuslevel.StatusDto

import io.reactivex.SingleEmitter

/** Cache lifetime in milliseconds for the given entity, or 0 when caching is disabled. */
fun <T : ODataModel> CachePreferences.cacheLifetimeFor(targetClass: Class<T>): Long =
    if (getStoreDataInCache()) {
        // The match is by exact Class equality, so a subclass of a listed entity gets the 2-minute
        // default; Icon, for example, gets 1209600000 ms, which is 14 days.
        when (targetClass) {
            // 15 minutes
            Police::class.java, Versicherter::class.java, StatusInfo::class.java,
            Transaktion::class.java, Bankverbindung::class.java, Nachweis::class.java -> 900000L
            // 1 day
            Massnahmenkategorie::class.java, Tarif::class.java,
            StatusLevel::class.java, Massnahme::class.java -> 86400000L
            // 14 days
            Icon::class.java -> 1209600000L
            // 2 minutes
            else -> 120000L
        }
    } else {
        // With cache storage off, every entity class gets 0, whatever its type.
        0L
    }

/**
 * Multiplying before the integer division keeps precision, and the result is truncated: 999 of
 * 1000 points gives 99, and 250 of 1000 gives 25. The highest level always reports 100, whatever
 * its points.
 */
fun StatusDto.calculateStatusLevelProgress(): Int =
    if (!isHighestStatusLevel) pointsScored * 100 / pointsMax else 100

fun create(method: String, url: String): IRequest = BaseRequest(method, url)

/**
 * A logo ID holding the text "null", in any letter case, counts as no logo, just like a real null.
 */
fun hasLogo(logoIDprovider: LogoIDprovider): Boolean =
    logoIDprovider.logoID != null && !logoIDprovider.logoID.equals("null", ignoreCase = true)

/**
 * Returns true only when the key lookup returns a non-null key without throwing.
 */
fun isEncryptionKeySet(context: Context): Boolean {
    try {
        if (EncryptionKeyManager.getEncryptionKey(context) != null) {
            return true
        }
    } catch (e: PersistenceException) {
        // an unreadable key counts as not set
    }
    return false
}

fun Picasso.loadLogo(logoIDprovider: LogoIDprovider): RequestCreator {
    // Throws IllegalArgumentException when there is no logo, so callers must check first.
    require(logoIDprovider.hasLogo()) { "Check hasLogo first!" }
    // The logo ID is put into the query string as is, without URI encoding.
    val partnerLogoUri = Uri.parse("abp://partnerlogo?logoId=%s".format(logoIDprovider.logoID))
    return load(partnerLogoUri)
}

@Throws(ODataParseException::class)
fun parse(modelClass: Class<*>, entry: IODataEntry): Any {
    try {
        // The model class needs a public constructor that takes a single IODataEntry. Any
        // reflection failure, or an exception from that constructor, is rethrown as
        // ODataParseException with the class name.
        return modelClass.getConstructor(IODataEntry::class.java).newInstance(entry)
    } catch (e: Exception) {
        throw ODataParseException(String.format("Could not wrap entries into %s", modelClass.simpleName), e)
    }
}

/**
 * The returned callback reports its results to this emitter, so a list request can complete a
 * Single.
 */
fun <T> SingleEmitter<ListResponse<T>>.toListRequestCallback(): ListRequestCallback<T> =
    EmitterListRequestCallback(this)
