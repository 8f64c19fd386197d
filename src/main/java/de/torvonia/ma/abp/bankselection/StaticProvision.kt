/*
 * Provides small standalone Android UI helpers, mostly extension functions that each act on their
 * own and share no state. The fragment helpers chain together: the Fragment and FragmentActivity
 * overloads hand off to FragmentManager.getOrAddFragment. That function reuses a fragment found by
 * tag or container id, and otherwise creates one and adds it through transaction. The permission
 * helper first checks what is already granted, then either shows a rationale dialog or asks the
 * system directly.
 */
package de.torvonia.ma.abp.bankselection

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.TtsSpan
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.rxbinding3.view.clicks

import de.torvonia.ma.abp.core.android.magnet.ScopeOwner
import de.torvonia.ma.abp.core.android.rx.SchedulerProvider
import de.torvonia.ma.abp.core.android.ui.alerts.RedesignDialogFragment
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionResult
import de.torvonia.ma.abp.core.android.ui.permissions.PermissionTypeResult
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermission
import de.torvonia.ma.abp.core.android.ui.permissions.RequestPermissionFragment
import de.torvonia.ma.abp.core.android.ui.util.BackNavigationInterceptor
import de.torvonia.ma.abp.odata.client.http.BaseRequest
import de.torvonia.ma.abp.odata.client.http.IRequest

import io.reactivex.Observable

import java.util.concurrent.TimeUnit

import magnet.Scope

/**
 * Animates the bar's progress from its current value to newProgress, starting after a 400 ms delay
 * and running 400 ms while slowing toward the end.
 */
fun ProgressBar.animateProgress(newProgress: Int) {
    ObjectAnimator
        .ofInt(this, "progress", progress, newProgress)
        .apply {
            duration = 400
            startDelay = 400
            interpolator = DecelerateInterpolator()
            start()
        }
}

/**
 * Applies one color state list to both the end icon tint and the default hint color, so the two
 * always change together.
 */
fun TextInputLayout.changeEndIconAndHintColor(@ColorRes randomColorId: Int) {
    val randomColor = ContextCompat.getColorStateList(context, randomColorId)
    setEndIconTintList(randomColor)
    defaultHintTextColor = randomColor
}

/**
 * Counts distinct characters by collapsing the array into a set; for example, the characters of
 * "aabc" give 3 distinct values, so a threshold of 3 passes and 4 fails.
 */
fun CharArray.containsAtLeastGivenNumberOfUniqueCharacter(uniqueCharacterCount: Int): Boolean =
    toSet().toList().count() >= uniqueCharacterCount

fun CharArray.containsAtLeastOneDigit(): Boolean = any { it.isDigit() }

fun CharArray.containsAtLeastOneLowerCase(): Boolean = any { it.isLowerCase() }

/**
 * A character counts as special when it is none of letter, digit or whitespace, so '!' qualifies
 * while ' ' and 'é' do not.
 */
fun CharArray.containsAtLeastOneSpecialCharacter(): Boolean =
    any { !(it.isLetterOrDigit() or it.isWhitespace()) }

fun CharArray.containsAtLeastOneUpperCase(): Boolean = any { it.isUpperCase() }

fun disableViews(views: List<View>) {
    views.forEach {
        it.isEnabled = false
    }
}

fun enableViews(views: List<View>) {
    views.forEach {
        it.isEnabled = true
    }
}

inline fun <reified T : Fragment> Fragment.getOrAddFragment(
    containerViewId: Int = 0,
    tag: String? = null,
    commitNow: Boolean = true,
    crossinline init: () -> T
): T = childFragmentManager.getOrAddFragment(
    containerViewId,
    tag,
    commitNow,
    init
)

inline fun FragmentActivity.getOrAddFragment(
    containerViewId: Int = 0,
    fragmentTag: String? = null,
    commitNow: Boolean = true,
    crossinline fragmentFactory: () -> Fragment
) = supportFragmentManager.getOrAddFragment(
    containerViewId,
    fragmentTag,
    commitNow,
    fragmentFactory
)

/**
 * Requires the context itself to implement ScopeOwner; a wrapping context is not unwrapped, and
 * any other context throws IllegalStateException.
 */
fun Context.getScope(): Scope = (this as? ScopeOwner)?.scope
        ?: throw IllegalStateException("$this is expected to implement ScopeOwner")

fun Activity.hideKeyboard() {
    val method = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Takes the window token from the focused view, or from a fresh view when nothing has focus.
    method.hideSoftInputFromWindow(
        (currentFocus ?: View(this)).windowToken,
        InputMethodManager.HIDE_NOT_ALWAYS
    )
}

val Resources.isDarkModeEnabled: Boolean
    get() {
        // Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES counts as dark, so both NO
        // and UNDEFINED give false.
        val nightMode = configuration.uiMode and
            Configuration.UI_MODE_NIGHT_MASK
        val isDarkModeEnabled =
            nightMode == Configuration.UI_MODE_NIGHT_YES
        return isDarkModeEnabled
    }

/**
 * True only for a non-null, non-empty sequence; a blank string such as " " still counts as not
 * empty.
 */
val CharSequence?.isNotEmptyOrNull
    get() = this.isNullOrEmpty().not()

fun BackNavigationInterceptor.onBackPressed(activity: Activity) {
    // Asserts that the interceptor is handling back presses and throws IllegalStateException
    // otherwise.
    check(isHandlingBackPress) { "Do not call onBackPressed if this entity is not handling it!" }
}

/**
 * Marks start until end so text-to-speech reads that range digit by digit; e.g.
 * "12345".readAsDigits(0, 3) covers the first three characters. substring throws unless 0 <= start
 * <= end <= length.
 */
fun String.readAsDigits(start: Int = 0, end: Int = length): Spannable {
    val ttsSpan = (TtsSpan.DigitsBuilder(substring(start, end)).build())
    val spannableString = SpannableString.valueOf(this)
    spannableString.setSpan(
        ttsSpan,
        start,
        end,
        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
    )
    return spannableString
}

fun RequestPermission.requestPermission(
    requestCode: Int,
    @StringRes title: Int = 0,
    @StringRes message: Int,
    permissions: List<String>,
    cancelable: Boolean = true,
    @DrawableRes iconRes: Int = 0,
    hideCancelButton: Boolean = false
) {
    // The cast throws ClassCastException for any other RequestPermission type; after it, the
    // fragment's members can be used directly.
    this as RequestPermissionFragment
    // True only when each listed permission is already granted; all() on an empty list also gives
    // true.
    val requiresPermission = permissions.all {
        ContextCompat.checkSelfPermission(
            requireContext(),
            it
        ) == PackageManager.PERMISSION_GRANTED
    }

    when {
        requiresPermission -> {
            // Everything is already granted, so the result is pushed straight to the subject
            // without asking the system.
            permissionTypeResultSubject.onNext(
                PermissionTypeResult(
                    permissions,
                    PermissionResult(requestCode, 0)
                )
            )
        }
        shouldShowPermissionRationale(permissions) -> {
            // stash the request under its request code while the rationale dialog is shown
            stashedPermissionRequests[requestCode] = permissions

            // The dialog carries the same requestCode that keys the stashed permissions.
            val dialog = RedesignDialogFragment.Builder().apply {
                this.iconRes = iconRes
                primaryButtonTextRes = de.torvonia.ma.abp.core.android.ui.R.string.ok
                this.requestCode = requestCode
                titleRes = title
                messageRes = message
                isCancelable = cancelable
                if (!hideCancelButton) {
                    cancelButtonText = de.torvonia.ma.abp.core.android.ui.R.string.cancel
                }
            }.build()

            dialog.show(childFragmentManager, "rationale-dialog")
        }
        else -> {
            // Neither granted nor needing a rationale: ask the system now; its answer comes back
            // through the fragment's permission result callback.
            requestPermissions(
                permissions.toTypedArray(),
                requestCode
            )
        }
    }
}

/**
 * Throws IllegalStateException when the key is missing or holds null.
 */
inline fun <reified T : Parcelable> Bundle.requireParcelable(key: String) =
    checkNotNull(getParcelable<T>(key))

/**
 * Casts to BaseRequest, so any other IRequest type throws ClassCastException; pairs are applied in
 * argument order.
 */
inline fun IRequest.setHeaders(vararg nameAndValue: Pair<String, String>) {
    (this as BaseRequest).apply {
        nameAndValue.forEach {
            this.setHeader(it.first, it.second)
        }
    }
}

fun DialogFragment.showDistinct(fragmentManager: FragmentManager, tag: String) {
    // A second call with the same tag does nothing while a fragment under that tag is still
    // registered.
    if (fragmentManager.findFragmentByTag(tag) == null) {
        show(fragmentManager, tag)
    }
}

/**
 * Passes the first click, then drops further clicks for the window, timed on the computation
 * scheduler; with the 1000 ms default, taps at 0, 300 and 1200 ms yield events at 0 and 1200.
 */
fun View.throttledClicks(
    provider: SchedulerProvider,
    throttleDurationMillis: Long = 1000L
): Observable<Unit> =
    clicks()
        .subscribeOn(provider.main())
        .throttleFirst(throttleDurationMillis, TimeUnit.MILLISECONDS, provider.computation())

/**
 * Runs body on a fresh transaction, then commits synchronously by default, or queues an
 * asynchronous commit when now is false.
 */
inline fun FragmentManager.transaction(now: Boolean = true, body: FragmentTransaction.() -> Unit) {
    val transaction = beginTransaction()

    transaction.body()

    if (now) {
        transaction.commitNow()
    } else {
        transaction.commit()
    }
}

inline fun <reified T : Fragment> FragmentManager.getOrAddFragment(
    containerViewId: Int = 0,
    tag: String? = null,
    commitNow: Boolean = true,
    crossinline init: () -> T
): T {
    // At least one lookup key is needed; otherwise IllegalArgumentException is thrown.
    require(containerViewId != 0 || tag != null) { "either containerViewId or tag must be given" }

    // Tag lookup comes first; the container id is searched only when the tag finds nothing.
    var addedFragment = tag?.let { findFragmentByTag(it) }

    if (addedFragment == null && containerViewId != 0) {
        addedFragment = findFragmentById(containerViewId)
    }

    if (addedFragment == null) {
        // Only a newly created fragment is added; with containerViewId 0 it is added without a
        // container, under the tag alone.
        addedFragment = init()

        transaction(commitNow) {
            add(
                containerViewId,
                addedFragment,
                tag
            )
        }
    }

    // Because T is reified, this cast is checked, so a fragment found under the tag or id but of
    // another type throws ClassCastException.
    return addedFragment as T
}
