package de.torvonia.common.bundle.download;

import io.reactivex.Single;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * Retrofit Endpoint, welcher die Operation zum Abrufen eines Bundle von einem SMP definiert.
 */
public interface BundleEndpoint {

    /**
     * Ruft eine Bundle-Konfigurationsdatei mit einem spezifischen OData Service ab.
     * 
     * @param applicationId Id der Mobile Application
     * @param bundleName Name des Bundles
     * @param version Version des Bundles
     * @return Rückgabe die Bundle-Konfiguration wenn erfolgreich, sonst Fehler
     */
    @GET("/bundles/{applicationId}/{bundleName}.config:{version}")
    Single<ResponseBody> getConfigFromSMP(@Path("applicationId") String applicationId,
                                     @Path("bundleName") String bundleName,
                                     @Path("version") String version);

    /**
     * Ruft eine Bundle-Datei mit einem spezifischen OData Service ab.
     * 
     * @param applicationId Id der Mobile Application
     * @param bundleName Name des Bundles
     * @param version Version des Bundles
     * @return Rückgabe die Bundle-Datei  wenn erfolgreich, sonst Fehler
     */
    @GET("/bundles/{applicationId}/{bundleName}.data:{version}")
    Single<ResponseBody> getDataFromSMP(@Path("applicationId") String applicationId,
                                     @Path("bundleName") String bundleName,
                                     @Path("version") String version);
}
