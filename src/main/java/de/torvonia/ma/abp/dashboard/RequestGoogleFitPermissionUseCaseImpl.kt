/*
 * Declares a class whose only constructor parameter is a GoogleFitConnection.
 */
package de.torvonia.ma.abp.dashboard

import de.torvonia.ma.abp.tracker.garlerex.googlefit.GoogleFitConnection

open class RequestGoogleFitPermissionUseCaseImpl(
  fitConnector: GoogleFitConnection
)
