package de.torvonia.ma.abp.app.navigation.newnavigation

import kotlinx.parcelize.Parcelize

/** The environment choice offered outside the production flavor. */
sealed class EnvironmentModule : Screen() {

    @Parcelize
    object EnvironmentScreen : EnvironmentModule()
}
