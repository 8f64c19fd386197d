/*
 * Callable whose result is chosen by id, with capture the object that case reads from: the insurer
 * tarifId, a random 20-character string, stored file text, or the more-menu footer.
 */
package unnamed

import de.torvonia.ma.abp.bonusaccount.usecase.GetPayoutPossibleUseCase
import de.torvonia.ma.abp.selrira.pin.SelriraPinRepository
import de.torvonia.ma.abp.moremenu.ui.R
import de.torvonia.ma.abp.moremenu.ui.usecase.RenderVersionAndUsernameUseCase

import java.util.concurrent.Callable

import kotlin.text.Charsets

class MultiCallable(private val id: Int, private val capture: kotlin.Any): Callable<kotlin.Any?> {

    override fun call(): Any? = when(id) {
        // checkNotNull throws IllegalStateException when the customization or its tarifId is null.
        0 -> checkNotNull((capture as GetPayoutPossibleUseCase).customization.loadInsurerCustomization()?.tarifId)
        // 20 random characters picked from the allowed alphabet
        1 -> (1..20).map { "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\$#*=!"[(capture as SelriraPinRepository).random.nextInt(0, 67)] }
            .joinToString("")
        // Yields null when the storage file doesn't exist, otherwise its bytes decoded as UTF-8.
        2 -> (capture as SelriraPinRepository).storage.storage.takeIf { it.exists() }
            ?.let { String(it.read(), Charsets.UTF_8) }
        3 -> (capture as RenderVersionAndUsernameUseCase).run {
            // The footer string is filled with the version name first, then the user name.
            context.resources.getString(
                R.string.more_footer_text,
                environment.buildConstants.versionName,
                credentialHolder.getUserName()
            )
        }
        else -> throw NullPointerException()
    }
}
