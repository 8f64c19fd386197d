package de.torvonia.ma.abp.tracker.garlerex.repository

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type

/**
 * Convert a String
 */
internal class StringConverterFactory : Converter.Factory() {


    /**
     * Here we create a custom Converter for the String Type:
     * if the type equals to String::class.java retrofit takes the String and writes it
     * without any conversion to the body as text/plain
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): Converter<*, RequestBody>? {
        // Returning null for any other type lets Retrofit try the next registered factory, so
        // String bodies go out as text/plain while other types fall through to Moshi.
        return if (String::class.java == type) {
            Converter { value: String ->
                value.toRequestBody("text/plain".toMediaTypeOrNull())
            }
        } else null
    }


    /**
     * Here we create a custom Converter for the String Type:
     * if the type equals to String::class.java the received ResponseBody is returned as a String
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *>? {
        return if (String::class.java == type) {
            // string() reads the whole body into memory at once and closes it.
            Converter { value: ResponseBody -> value.string() }
        } else null
    }
}
