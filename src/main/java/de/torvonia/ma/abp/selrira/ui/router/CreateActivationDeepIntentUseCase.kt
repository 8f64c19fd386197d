package de.torvonia.ma.abp.selrira.ui.router

import android.content.Context
import de.torvonia.ma.abp.meineaok.IsMeineAokUserActivatedUseCase

/**
 * Holds the dependencies needed to build the deep link intent into the companion app.
 *
 * @param context the context from which this use case is called from.
 * @param isMeineAokUserActivatedUseCase use case that provides the environment
 * holding the companion app's application id.
 */
open class CreateActivationDeepIntentUseCase(
    val context: Context,
    val isMeineAokUserActivatedUseCase: IsMeineAokUserActivatedUseCase
)
