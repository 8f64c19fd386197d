/*
 * Injectable class whose constructor receives a GoogleFitConnection.
 */
package de.torvonia.ma.abp.tracker.garlerex.googlefit

import javax.inject.Inject

class CheckGoogleFitPermissionsUseCaseImpl @Inject constructor(
    fitConnector: GoogleFitConnection) {
}
