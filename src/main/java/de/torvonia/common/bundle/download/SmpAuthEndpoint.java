package de.torvonia.common.bundle.download;

import io.reactivex.Single;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Retrofit Endpoint, welcher die Operation zum Abrufen der Cookies eines angemeldeten Nutzers
 * definiert.
 */
public interface SmpAuthEndpoint {

    /**
     * Authentifiziert einen Nutzer gegen einen SMP-Server und gibt die benötigten Cookies zur
     * Authentifizierung weiterer Requests zurück.
     *
     * @param applicationId Die ID der App im SMP (Landing-Site)
     * @param body Body, der mindestens folgende Felder enthalten muss:"appCID", "DeviceID",
     * "createTransactionID", "userName" und "password"
     * @return Die Cookies, welche für weitere Authentifizierungen benötigt werden.
     */
    @POST("/odata/applications/latest/{applicationId}/Connections")
    Single<ResponseBody> login(@Path("applicationId") String applicationId,
        @Body RequestBody body);
}
