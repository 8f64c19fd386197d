/*
 * Maps a list response from the session post to its first entry, the newly created session id.
 */
package de.torvonia.ma.abp.selrira.session

import de.torvonia.ma.abp.odata.client.ext.ListResponse
import de.torvonia.ma.abp.odata.model.collection.SessionId
import io.reactivex.functions.Function

object FirstSessionId : Function<ListResponse<SessionId>, SessionId> {
    override fun apply(response: ListResponse<SessionId>): SessionId =
        response.data.first()
}
