/*
 * Registers a user with an OData server by posting an Atom Connection entry with basic
 * credentials. A 201 reply is required, and the returned application connection id is stored
 * through AppCidStorage. The cookie store is emptied first, and the call runs synchronously on the
 * caller's thread through the HTTP request manager's client.
 */
package de.torvonia.ma.abp.odata.client

import de.torvonia.ma.abp.credentials.CredentialHolder
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.legacy.compatibility.RegistrationException
import de.torvonia.ma.abp.odata.client.appcid.AppCidStorage
import de.torvonia.ma.abp.odata.client.config.Config
import de.torvonia.ma.abp.odata.client.http.HttpRequestManager
import de.torvonia.ma.abp.odata.client.http.IRequestManager
import de.torvonia.ma.abp.odata.client.util.request.RequestHelper
import java.nio.charset.StandardCharsets
import okhttp3.Credentials
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import timber.log.Timber

class DefaultConnectionHandler(
    credentialHolder: CredentialHolder,
    val appCidStorage: AppCidStorage,
    val requestHelper: RequestHelper,
    val requestManager: IRequestManager,
    val config: Config,
    val environment: Environment
)
    : IConnectionHandler {

    override fun registerUserSync(userName: String, password: String): Boolean
    {
        // Blank means empty or whitespace only; either blank value throws IllegalArgumentException
        // before any cookie or network work.
        require(!userName.isBlank() && !password.isBlank()) { "username and password mus not be blank" }

        Timber.d("clearCookies RouteManager cookies")
        (requestHelper.mRequestManager as HttpRequestManager).cookieHandler.cookieStore.removeAll()

        val mediaType               = "application/atom+xml".toMediaTypeOrNull()
        val endpoint                = "https://" + config.host + ":" + config.port +
                                        "/odata/applications/latest/" + config.applicationEndpoint + "/Connections"
        // Atom entry for a new applications.Connection whose only property is DeviceType Android;
        // the title, updated and author elements stay empty.
        val template                = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
                                        "<entry xmlns=\"http://www.w3.org/2005/Atom\"\n" +
                                        "xmlns:d=\"http://schemas.microsoft.com/ado/2007/08/dataservices\"\n" +
                                        "xmlns:m=\"http://schemas.microsoft.com/ado/2007/08/dataservices/metadata\">\n" +
                                        "<title type=\"text\"/>\n" +
                                        "<updated></updated>\n" +
                                        "<author><name/></author>\n" +
                                        "<category term=\"applications.Connection\" scheme=\"http://schemas.microsoft.com/ado/2007/08/dataservices/scheme\"/>\n" +
                                        "<content type=\"application/xml\">\n" +
                                        "<m:properties>\n" +
                                        "<d:DeviceType>Android</d:DeviceType></m:properties>\n" +
                                        "</content>\n" +
                                        "</entry>"
        val post                    = template.toByteArray(StandardCharsets.UTF_8).toRequestBody(mediaType)

        // Asks for a JSON reply although the body is Atom XML; the Authorization header carries
        // the basic credentials.
        val request                 = okhttp3.Request.Builder()
                                                .method("POST", post)
                                                .url(endpoint)
                                                .addHeader("Accept", "application/json")
                                                .addHeader("Authorization", Credentials.basic(userName, password))
                                                .build()
        // Any exception from the call is logged and becomes a null response, so the method returns
        // false instead of throwing.
        val response                = try {
                                        (requestManager as HttpRequestManager).client.newCall(request).execute()
                                    } catch (exc: Exception) {
                                        Timber.wtf(exc)
                                        null
                                    }
        var success: Boolean        = false

        if (response != null)
        {
            // Any status other than 201 closes the response and throws RegistrationException with
            // its code and message.
            if (response.code != 201)
            {
                response.close()
                throw RegistrationException(null, response.code, response.message)
            }
            // Takes d.ApplicationConnectionId from the JSON body; a missing key makes the org.json
            // getters throw JSONException.
            val bodyJson = response.body?.let { JSONObject(it.string()) }
            val appCid = bodyJson?.getJSONObject("d")?.getString("ApplicationConnectionId")
            // The id is written as UTF-8 bytes, and success turns true only after this write.
            appCid?.let { appCidStorage.storage.write(appCid.toByteArray()); success = true }
        }

        // False means the call threw or the response had no body.
        return success
    }

}
