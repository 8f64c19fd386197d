package com.garlerex.connector.sdk.model

enum class Gender(val string: String) {
    MALE("male"), FEMALE("female"), GENDERLESS("genderless")
}
