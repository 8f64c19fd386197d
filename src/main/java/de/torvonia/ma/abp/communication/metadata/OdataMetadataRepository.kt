/*
 * Holds the request helper through which the metadata request is executed.
 */
package de.torvonia.ma.abp.communication.metadata

import de.torvonia.ma.abp.odata.client.util.request.RequestHelper

class OdataMetadataRepository(val requestHelper: RequestHelper)
