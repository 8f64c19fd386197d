/*
 * Top-level helpers: date and time conversion and formatting (mostly in the Berlin zone), lenient
 * parsing of strings into numbers and booleans, null-safe multi-key comparison, Base64 wrappers,
 * RxJava operators that run a side Completable around items, success or errors, and WebView setup
 * and loading. The functions hold no shared state. They link only through direct calls: the
 * parsers call isValid, compareBySortInfo calls compareNullSafe, doCompletableFinally calls
 * doCompletableOnError, and displayFileOrUrl calls setup.
 */
package de.torvonia.ma.abp.core.android.ui.webview

import android.util.Base64
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import de.torvonia.ma.abp.bankselection.isDarkModeEnabled
import de.torvonia.ma.abp.core.TimeProvider
import de.torvonia.ma.abp.core.android.ui.R
import de.torvonia.ma.abp.core.legacy.DateUtils
import de.torvonia.ma.abp.core.legacy.ext.toDate
import de.torvonia.ma.abp.core.legacy.sorting.SortUtils.SortInfo
import de.torvonia.ma.abp.core.legacy.sorting.Sortable
import de.torvonia.ma.abp.customization.model.Maintenance
import de.torvonia.ma.abp.legacy.compatibility.RequestException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.io.UnsupportedEncodingException
import java.math.BigDecimal
import java.net.URI
import java.net.URLEncoder
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern
import magnet.Scope
import timber.log.Timber

/**
 * Returns false for a null maintenance or when active is anything but 1, without consulting
 * DateUtils.
 */
fun Maintenance?.endsInTheFuture(date: Date): Boolean {
    return this != null && active == 1 && DateUtils.isInTheFuture(date, to)
}

fun Maintenance?.isActiveToday(date: Date): Boolean {
    return this != null && active == 1 && DateUtils.isInDateTimeRange(date, from, to)
}

/**
 * Truncates to midnight of the Berlin calendar day, so 23:30 UTC in summer (01:30 Berlin, next
 * day) yields that next day's Berlin midnight, i.e. 22:00 UTC.
 */
fun Instant.atStartOfDay(): Instant =
    LocalDateTime.ofInstant(this, ZoneId.of("Europe/Berlin")).toLocalDate()
        .atStartOfDay(ZoneId.of("Europe/Berlin"))
        .toInstant()

fun String.getStartOfDay(): String {
    return DateUtils.getGermanyDateFormat("dd.MM.yyyy HH:mm").format(DateUtils.getBeginningOfDay(this.toDate()))
}

fun String.getEndOfDay(): String {
    return DateUtils.getGermanyDateFormat("dd.MM.yyyy HH:mm").format(DateUtils.getEndOfDay(this.toDate()))
}

/**
 * Wraps the URL-encoded value in quotes and parentheses, e.g. "a b" becomes "('a+b')" because
 * URLEncoder turns spaces into '+'.
 */
fun String.toEntryFormat(): String {
    return try {
        "('${URLEncoder.encode(this, "UTF-8")}')"
    } catch (e: UnsupportedEncodingException) {
        throw IllegalStateException("could not encode $this to URL format", e)
    }
}

/**
 * Null, empty and the literal "null" give null, as does unparsable text; "1,5" also gives null
 * because BigDecimal expects a dot.
 */
fun String?.bigDecimalFromString(): BigDecimal? {
    return if (this.isValid()) try {
        BigDecimal(this!!)
    } catch (e: NumberFormatException) {
        null
    } else null
}

fun String?.shortFromString(): Short? {
    return if (this.isValid()) try {
        this!!.toShort()
    } catch (e: NumberFormatException) {
        null
    } else null
}

fun String?.intFromString(): Int? {
    return if (this.isValid()) try {
        this!!.toInt()
    } catch (e: NumberFormatException) {
        null
    } else null
}

/**
 * Only "true" or "X" in any case give true; everything else, including null and invalid input,
 * gives false, so this never returns null.
 */
fun String?.bolFromString(): Boolean? {
    return if (this.isValid()) {
        this!!.equals("true", ignoreCase = true) || this.equals("X", ignoreCase = true)
    } else false
}

/**
 * The "null" check is case-sensitive, so "NULL" or "Null" counts as valid.
 */
fun String?.isValid(): Boolean {
    return this != null && this.isNotEmpty() && !this.equals("null")
}

fun String.removeWhiteSpaces(): String {
    // Without UNICODE_CHARACTER_CLASS, \s matches only ASCII whitespace, so non-breaking spaces
    // survive.
    val matcher = Pattern.compile("\\s").matcher(this)
    return matcher.replaceAll("")
}

/**
 * The time part is fixed at midnight whatever time the date carries.
 */
fun getDateLiteral(date: Date): String {
    return "datetime'${DateUtils.format(date, "yyyy-MM-dd")}T00:00:00'"
}

/**
 * Overwrites the array in place and returns the same instance for chaining.
 */
fun CharArray.clear(): CharArray {
    Arrays.fill(this, '\u0000')
    return this
}

fun intToBoolean(i: Int): Boolean {
    return i > 0
}

fun Short?.toString(): String {
    return this?.toString() ?: "null"
}

fun Int?.toString(): String {
    return this?.toString() ?: "null"
}

fun Boolean?.toString(): String {
    return this?.let { return if (this) "true" else "false" } ?: "null"
}

fun BigDecimal?.toString(): String {
    return this?.toString() ?: "null"
}

fun Date.toLocalDate(): LocalDate {
    return this.toInstant().atZone(ZoneId.of("Europe/Berlin")).toLocalDate()
}

fun LocalDateTime.toDate(): Date {
    return Date.from(this.atZone(ZoneId.of("Europe/Berlin")).toInstant())
}

fun LocalDate.toDate(): Date {
    return Date.from(this.atStartOfDay(ZoneId.of("Europe/Berlin")).toInstant())
}

fun Date.toCalendar(): Calendar = Calendar.getInstance().apply {
    timeInMillis = this@toCalendar.time
}

/**
 * Nulls order before any non-null value, and two nulls are equal.
 */
fun <T : Comparable<T>> compareNullSafe(t1: T?, t2: T?): Int {
    when {
        t1 == null && t2 == null -> {
            return 0
        }

        t1 == null -> {
            return -1
        }

        t2 == null -> {
            return 1
        }

        else -> {
            return t1.compareTo(t2)
        }
    }
}

/**
 * The first key whose values differ decides; an empty list or all-equal keys give 0. With keys
 * [name ascending, date descending], equal names fall through to comparing dates in reverse.
 */
fun List<SortInfo>.compareBySortInfo(obj0: Sortable<String>, obj1: Sortable<String>): Int {
    var cmp: Int
    for (sortInfo in this) {
        val objVal0 = obj0.getSortValue(sortInfo.mSortKey)
        val objVal1 = obj1.getSortValue(sortInfo.mSortKey)
        // the first sort order compares in natural order, the second in reverse
        when (sortInfo.mSortOrder.ordinal) {
            0 -> cmp = compareNullSafe(objVal0, objVal1)
            1 -> cmp = compareNullSafe(objVal1, objVal0)
            else -> cmp = 0
        }
        if (cmp != 0) {
            return cmp
        }
    }
    return 0
}

fun Instant.formatDate(pattern: String = "dd.MM.yyyy"): String {
    val df = DateTimeFormatter.ofPattern(pattern).withZone(ZoneId.of("Europe/Berlin"))
    return df.format(this)
}

/**
 * Unlike Instant.formatDate, this formats in the device's default time zone; only the locale is
 * German.
 */
fun Date.formatDate(pattern: String = "dd.MM.yyyy"): String {
    return SimpleDateFormat(pattern, Locale.GERMANY).format(this)
}

fun TimeProvider.getGermanZoneID() = ZoneId.of("Europe/Berlin")

fun TimeProvider.getCurrentInstant() = Instant.ofEpochMilli(getCurrentTimeMS())

fun TimeProvider.getCurrentGermanDateTime() =
    ZonedDateTime.ofInstant(getCurrentInstant(), getGermanZoneID())

/**
 * Calendar.MONTH is zero-based, hence +1: March gives 100 * year + 3.
 */
val Calendar.monthHash get() = 100 * this[Calendar.YEAR] + this[Calendar.MONTH] + 1

fun Throwable.getHttpErrorCodeIfPossible() =
    when {
        this is RequestException -> this.httpStatusCode
        else -> 999
    }

fun Long.toLocalDateTime(): LocalDateTime = Instant.ofEpochMilli(this)
    .atZone(ZoneId.of("Europe/Berlin"))
    .toLocalDateTime()

fun base64decode(base64Data: String?): ByteArray? {
    base64Data?.let {
        // Returns null both for null input and for undecodable text such as bad padding, logging
        // the latter.
        val converted = it.toByteArray(Charset.forName("UTF-8"))
        try {
            return Base64.decode(converted, Base64.DEFAULT)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
    return null
}

fun base64encode(rawData: ByteArray?): String? {
    try {
        if (rawData != null) {
            // DEFAULT inserts line breaks every 76 characters and a trailing newline.
            return Base64.encodeToString(rawData, Base64.DEFAULT)
        } else {
            Timber.w("Warning - base64encode: data is null.")
            return null
        }
    } catch (e: Exception) {
        Timber.e(e)
    }
    return null
}

fun Completable.doCompletableFinally(source: () -> Completable): Completable =
    andThen(source.invoke()).doCompletableOnError(source)

fun Completable.doCompletableOnError(source: () -> Completable): Completable =
    onErrorResumeNext { throwable -> source.invoke().andThen(Completable.error(throwable)) }

fun <T> Single<T>.doCompletableOnError(source: (Throwable) -> Completable): Single<T> =
    onErrorResumeNext { throwable -> source.invoke(throwable).andThen(Single.error<T>(throwable)) }

fun <T> Observable<T>.doCompletableOnNext(source: (T) -> Completable): Observable<T> =
    flatMap { source.invoke(it).andThen(Observable.just(it)) }

fun <T> Single<T>.doCompletableOnSuccess(source: (T) -> Completable): Single<T> =
    flatMap { source.invoke(it).andThen(Single.just(it)) }

fun <T> Observable<T>.doOnLast(sideEffect: (T) -> Unit): Observable<T> =
    publish { stream ->
        stream.mergeWith(stream.takeLast(1).doOnNext(sideEffect).ignoreElements())
    }

@Suppress("UNCHECKED_CAST")
fun <T> Single<T>.mapLibraryError(): Single<T> =
    onErrorResumeNext { error -> de.torvonia.ma.abp.selrira.LibraryErrorMapper.apply(error) as Single<T> }

fun <T : Any> Observable<T>.subscribeKeepActive(consumer: (T) -> Unit): Disposable =
    subscribeBy(
        onError = { Timber.e(it) },
        onNext = { consumer(it) }
    )

fun WebView.setup(scope: Scope) {
    this.settings.apply {
        javaScriptEnabled = true
        this.setDisplayZoomControls(false)
    }

    // The client comes from the scope by type with an empty name.
    this.webViewClient = scope.getSingle(WebViewClient::class.java, "")
    // Forced darkening is applied only in app dark mode and only for features the installed
    // WebView supports, letting a page's own dark theme win over automatic darkening.
    if (resources.isDarkModeEnabled) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                settings,
                WebSettingsCompat.FORCE_DARK_ON
            )
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
            WebSettingsCompat.setForceDarkStrategy(
                settings,
                WebSettingsCompat.DARK_STRATEGY_PREFER_WEB_THEME_OVER_USER_AGENT_DARKENING
            )
        }
    }
}

fun WebView.displayFileOrUrl(fileNameOrUrl: String, scope: Scope) {
    val usingUrl = fileNameOrUrl.startsWith("http://") ||
        fileNameOrUrl.startsWith("https://")
    val fixedNameOrUrl = when {
        usingUrl -> fileNameOrUrl
        else -> "file://$fileNameOrUrl"
    }
    // check if the file exists
    when {
        !usingUrl && run {
            // Backslashes become slashes so the URI parses; other characters invalid in a URI,
            // such as spaces, make this throw URISyntaxException.
            val uri = URI(fixedNameOrUrl.replace("\\", "/"))
            val file = File(uri.path)
            !file.exists()
        } -> loadData(
            String.format("<html><body><h3>%s</h3></body></html>", context.getString(R.string.d_failure_title).replace("\n", "<br/>")),
            "text/html; charset=utf-8",
            "UTF-8"
        )
        // The fragment is stripped from the current URL, so moving between anchors of the loaded
        // page neither reruns setup nor reloads.
        this.url?.substringBefore("#") == fixedNameOrUrl -> {
            // don't reload the page if the "base file name" is still the same.
            // even setting this to same value will still cause a reload
        }
        else -> {
            setup(scope)
            loadUrl(fixedNameOrUrl)
        }
    }
}
