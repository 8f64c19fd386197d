package de.torvonia.ma.abp.meineaok

import android.content.Context
import de.torvonia.ma.abp.environment.Environment

/**
 * Holds what IsMeineAokUserActivatedUseCase checks the "Meine AOK" permissions with: the
 * application context and the environment naming that app's id.
 */
open class GetMeineAokPermissions(val context: Context, val environment: Environment)
