package com.belvovan.odan.net

import app.net.convert.GsonResponseBodyConverter
import com.belvovan.odan.utils.SharedPrefsUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.lang.reflect.Type

/** Builds the API service. The base URL is the setting `api.base.url` (a system property), this machine by default. */
object ApiClient {
    const val DEFAULT_BASE_URL = "http://127.0.0.1:8089/"

    private var service: ApiService? = null
    private var serviceUrl: String? = null

    @JvmStatic
    @Synchronized
    fun service(): ApiService {
        val url = System.getProperty("api.base.url", DEFAULT_BASE_URL)
        if (service == null || url != serviceUrl) {
            val gson = Gson()
            val client = OkHttpClient.Builder()
                .addInterceptor { chain ->
                    val token = SharedPrefsUtils.get("token", "") as String
                    chain.proceed(chain.request().newBuilder().header("token", token).build())
                }
                .build()
            service = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(object : Converter.Factory() {
                    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> =
                        GsonResponseBodyConverter(gson, gson.getAdapter(TypeToken.get(type)))
                })
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
            serviceUrl = url
        }
        return service!!
    }
}
