/*
 * Passes the connector's user information list on unchanged as an RxJava map step, with one shared
 * stateless instance in INSTANCE; the list and its entries may be null.
 */
package de.torvonia.ma.abp.tracker.garlerex

import com.garlerex.connector.sdk.CoreConnector
import com.garlerex.connector.sdk.model.UserInformation
import io.reactivex.functions.Function

class UserInformationMapper : Function<CoreConnector, List<UserInformation?>?> {

    companion object {
        val INSTANCE: UserInformationMapper = UserInformationMapper()
    }

    override fun apply(coreConnector: CoreConnector): List<UserInformation?>? {
        return coreConnector.getUserInformation()
    }
}
