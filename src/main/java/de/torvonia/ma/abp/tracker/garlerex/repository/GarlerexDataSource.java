/*
 * Declares a Retrofit HTTP API with two form-encoded POST calls. Each call sends two authorization
 * headers and the same token, data source, time range and value-type fields, and emits the parsed
 * list once through an RxJava Single.
 */
package de.torvonia.ma.abp.tracker.garlerex.repository;

import androidx.annotation.Keep;

import de.torvonia.ma.abp.tracker.garlerex.model.DailyDynamicValuesItem;
import de.torvonia.ma.abp.tracker.garlerex.model.DynamicEpochValuesItem;

import io.reactivex.Single;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Keeps the interface through code shrinking, because Retrofit builds its implementation at run
 * time from these methods and their annotations.
 */
@Keep
public interface GarlerexDataSource {

    /**
     * COMPANION points at the one Companion instance, which is created when the nested class
     * loads.
     */
    Companion COMPANION = Companion.$$INSTANCE;

    final class Companion {
        public static final Companion $$INSTANCE = new Companion();
    }

    /**
     * Every value is passed as a String, including the Unix timestamps and the detailed flag, so
     * callers must format these values before the call.
     */
    @POST("v5/dynamicEpochValues")
    @FormUrlEncoded
    Single<List<DynamicEpochValuesItem>> getDynamicEpochValues(@Header("Authorization") String authorization, @Header("AppAuthorization") String appAuthorization, @Field("authenticationToken") String authenticationToken, @Field("dataSources") String dataSources, @Field("startTimestampUnix") String startTimestampUnix, @Field("endTimestampUnix") String endTimestampUnix, @Field("detailed") String detailed, @Field("valueTypes") String valueTypes);

    /**
     * Takes the same headers and fields as getDynamicEpochValues, minus detailed, and parses the
     * reply as DailyDynamicValuesItem objects.
     */
    @POST("v5/dailyDynamicValues")
    @FormUrlEncoded
    Single<List<DailyDynamicValuesItem>> getDailyDynamicValues(@Header("Authorization") String Authorization, @Header("AppAuthorization") String AppAuthorization, @Field("authenticationToken") String authenticationToken, @Field("dataSources") String dataSources, @Field("startTimestampUnix") String startTimestampUnix, @Field("endTimestampUnix") String endTimestampUnix, @Field("valueTypes") String valueTypes);
}
