package com.garlerex.connector.module_gfit.exceptions

import java.io.IOException

/**
 * An exception thrown when a caller requests to split an epoch value
 * of a type that doesn't support this operation
 */
class SplitEpochRangeException : IOException("GFit data processing exception: the passed type can't be split")
