package com.garlerex.connector.sdk.model

/** How a value came about (see [Details]). */
enum class Generation { manualEntry, smartphone, thirdParty, tracker }
