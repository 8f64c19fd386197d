/*
 * Wraps a SetServerTimeUseCase instance in a class of its own.
 */
package de.torvonia.ma.abp.customization

import de.torvonia.ma.abp.core.android.utils.SetServerTimeUseCase

class ABPBundleServerTime(
    val setServerTimeUseCase: SetServerTimeUseCase,
)
