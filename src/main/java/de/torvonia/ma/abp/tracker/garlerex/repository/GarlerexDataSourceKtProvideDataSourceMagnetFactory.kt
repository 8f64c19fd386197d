/*
 * Builds the Retrofit-backed GarlerexDataSource for the Magnet container. create takes the Context
 * and Environment singletons from the scope. It then wires Moshi, an OkHttp client with disk cache
 * and logging, and the String and Moshi converters plus the RxJava 2 call adapter into one
 * Retrofit instance. getType names the produced type, while instantiate delegates to
 * provideDataSource instead.
 */
package de.torvonia.ma.abp.tracker.garlerex.repository

import android.content.Context
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import de.torvonia.ma.abp.environment.Environment
import de.torvonia.ma.abp.tracker.garlerex.repository.GarlerexDataSourceKt.provideDataSource
import magnet.Factory
import magnet.Scope
import magnet.internal.InstanceFactory
import magnet.internal.MagnetScope
import okhttp3.Cache
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import java.io.File
import java.util.Date
import java.util.Objects

class GarlerexDataSourceKtProvideDataSourceMagnetFactory : InstanceFactory<GarlerexDataSource>(), Factory.Instantiator<GarlerexDataSource> {

    companion object {
        @JvmStatic
        fun getType(): Class<*> = GarlerexDataSource::class.java
    }

    @JvmField
    var factory: GarlerexDataSourceFactory? = null

    override fun create(scope: Scope?): GarlerexDataSource {
        if (factory == null) {
            factory = GarlerexDataSourceFactory()
        }
        // The scope must be a MagnetScope, or this cast throws ClassCastException.
        val magnetScope: MagnetScope = scope as MagnetScope
        val context: Context = magnetScope.getSingle(Context::class.java, "") as Context
        val environment: Environment = magnetScope.getSingle(Environment::class.java, "") as Environment
        val moshiBuilder = Moshi.Builder()
        // nullSafe lets null Date fields pass through as JSON null instead of reaching the RFC
        // 3339 adapter.
        moshiBuilder.add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        val moshi: Moshi = moshiBuilder.build()
        val retrofit: Retrofit.Builder = Retrofit.Builder()
        val isDebug: Boolean = environment.buildConstants.debug
        // 1 MiB http cache in the app's cache directory
        val cache = Cache(File(context.cacheDir, "OkHttpCache"), 1048576)
        val logging = HttpLoggingInterceptor()
        // Full request and response bodies are logged only in debug builds; otherwise the
        // interceptor logs nothing.
        logging.level = if (isDebug) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE
        val httpClient = OkHttpClient.Builder()
        httpClient.cache(cache)
        httpClient.addInterceptor(logging)
        retrofit.client(httpClient.build())
        // The metadata value must be a non-null String or the cast throws, and Retrofit rejects a
        // base URL that does not end in a slash.
        retrofit.baseUrl(environment.getMetaData("garlerexDataUrl") as String)
        // Retrofit asks converter factories in the order they were added, so String bodies are
        // handled as text/plain here before Moshi sees them.
        retrofit.addConverterFactory(Objects.requireNonNull(StringConverterFactory(), "factory == null"))
        retrofit.addConverterFactory(Objects.requireNonNull(MoshiConverterFactory.create(moshi), "factory == null"))
        retrofit.addCallAdapterFactory(Objects.requireNonNull(RxJava2CallAdapterFactory.create(), "factory == null"))
        val built: Retrofit = retrofit.build()
        return built.create(GarlerexDataSource::class.java)
    }

    override fun instantiate(scope: Scope): GarlerexDataSource {
        return provideDataSource()
    }
}
