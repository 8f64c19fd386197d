/*
 * Applies theme colors from a TypedArray, read with AboutLibraries styleables, to an
 * AboutLibraries view holder. dispatchId 0 styles a HeaderItem.ViewHolder and 1 styles a
 * LibraryItem.ViewHolder. The holder must match its id or the cast throws ClassCastException. Text
 * colors come straight from color state lists. Backgrounds use getColor with a fallback built from
 * getThemeColor over a theme attribute and getSupportColor over a color resource. The TypedArray
 * is only read here and never recycled.
 */
package unnamed

import android.content.Context
import android.content.res.TypedArray
import androidx.transition.ViewGroupUtilsApi14
import com.mikepenz.aboutlibraries.R
import com.mikepenz.aboutlibraries.ui.item.HeaderItem
import com.mikepenz.aboutlibraries.ui.item.LibraryItem

/**
 * context is used only to compute fallback colors; holder is cast per dispatchId on every call.
 */
class ThemeColorBinder(
    val dispatchId: Int,
    val holder: Any,
    val context: Context
) : (TypedArray) -> Unit {

    override fun invoke(typedArray: TypedArray) {
        when (dispatchId) {
            // Header: the title gets its own color attribute, while version and description share
            // the description-text attribute.
            0 -> {
                (holder as HeaderItem.ViewHolder).let { viewHolder ->
                    viewHolder.aboutAppName
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesDescriptionTitle))
                    viewHolder.aboutVersion
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesDescriptionText))
                    viewHolder.aboutAppDescription
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesDescriptionText))
                    // The fallback argument is evaluated before getColor runs, so the theme lookup
                    // happens even when the styleable value is present.
                    viewHolder.aboutDivider.setBackgroundColor(
                        typedArray.getColor(
                            R.styleable.AboutLibraries_aboutLibrariesDescriptionDivider,
                            ViewGroupUtilsApi14.getThemeColor(
                                context,
                                R.attr.aboutLibrariesDescriptionDivider,
                                ViewGroupUtilsApi14.getSupportColor(
                                    context,
                                    R.color.about_libraries_dividerLight_openSource
                                )
                            )
                        )
                    )
                    // All three special buttons share the special-button text color.
                    viewHolder.aboutSpecial1
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText))
                    viewHolder.aboutSpecial2
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText))
                    viewHolder.aboutSpecial3
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesSpecialButtonText))
                }
                // Unit makes each branch an expression of the function's return type.
                Unit
            }
            // Library entry: the card and both dividers take backgrounds with fallbacks, and all
            // the other views take text colors.
            1 -> {
                (holder as LibraryItem.ViewHolder).let { viewHolder ->
                    viewHolder.card.setCardBackgroundColor(
                        typedArray.getColor(
                            R.styleable.AboutLibraries_aboutLibrariesCardBackground,
                            ViewGroupUtilsApi14.getThemeColor(
                                context,
                                R.attr.aboutLibrariesCardBackground,
                                ViewGroupUtilsApi14.getSupportColor(
                                    context,
                                    R.color.about_libraries_card
                                )
                            )
                        )
                    )
                    // Only the name uses the title attribute; the creator, description, version
                    // and license share the open-source text attribute.
                    viewHolder.libraryName
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceTitle))
                    viewHolder.libraryCreator
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText))
                    // The description divider and the bottom divider read the same attribute and
                    // the same fallback chain, so they always get the same color.
                    viewHolder.libraryDescriptionDivider.setBackgroundColor(
                        typedArray.getColor(
                            R.styleable.AboutLibraries_aboutLibrariesOpenSourceDivider,
                            ViewGroupUtilsApi14.getThemeColor(
                                context,
                                R.attr.aboutLibrariesOpenSourceDivider,
                                ViewGroupUtilsApi14.getSupportColor(
                                    context,
                                    R.color.about_libraries_dividerLight_openSource
                                )
                            )
                        )
                    )
                    viewHolder.libraryDescription
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText))
                    viewHolder.libraryBottomDivider.setBackgroundColor(
                        typedArray.getColor(
                            R.styleable.AboutLibraries_aboutLibrariesOpenSourceDivider,
                            ViewGroupUtilsApi14.getThemeColor(
                                context,
                                R.attr.aboutLibrariesOpenSourceDivider,
                                ViewGroupUtilsApi14.getSupportColor(
                                    context,
                                    R.color.about_libraries_dividerLight_openSource
                                )
                            )
                        )
                    )
                    viewHolder.libraryVersion
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText))
                    viewHolder.libraryLicense
                        .setTextColor(typedArray.getColorStateList(R.styleable.AboutLibraries_aboutLibrariesOpenSourceText))
                }
                // Any dispatchId other than 0 or 1 throws, so no holder is left half-styled by an
                // unknown mode.
                Unit
            }
            else -> throw NullPointerException()
        }
    }
}
