package com.garlerex.connector.module_gfit.utils

import com.garlerex.connector.sdk.util.concatenate
import h9.c_2
import java.util.ArrayList

/**
 * Copies a into an ArrayList and wraps its concatenate output in FitnessOptions{...} for logging.
 */
fun c_2.toInlineSting(): String {
    return "FitnessOptions{${ArrayList(a).concatenate()}}"
}
