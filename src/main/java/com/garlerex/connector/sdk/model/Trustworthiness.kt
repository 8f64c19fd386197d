package com.garlerex.connector.sdk.model

/** How far a value can be trusted (see [Details]). */
enum class Trustworthiness { plausible, unlikely }
