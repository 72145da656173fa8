package com.dralalin.stagvpn.server

import android.os.Handler
import android.os.Looper
import com.dralalin.stagvpn.MyApplication
import com.google.gson.GsonBuilder
import interceptors.RequestInterceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {
    /**
     * Each name gets one Retrofit, built on first use and reused afterwards. Every name currently
     * gets the same base URL and client setup. The base URL is a setting (system property
     * stagvpn.backend), with the code's own address when it is not set.
     */
    private val retrofitInstances: MutableMap<String, Retrofit> = mutableMapOf()

    fun getRetrofitInstance(instanceName: String): Retrofit {
        return retrofitInstances.getOrPut(instanceName) {
            val builder = OkHttpClient.Builder()

            // Add logging interceptor
            val logging = HttpLoggingInterceptor()
            // BASIC logs only request lines and response status and size, not headers or bodies.
            logging.level = HttpLoggingInterceptor.Level.BASIC
            builder.interceptors().add(logging)

            // Add request interceptor
            val requestInterceptor = RequestInterceptor()
            // Application interceptors run in the order they are added, so logging sees each
            // request before RequestInterceptor handles it.
            builder.interceptors().add(requestInterceptor)

            // A lenient Gson also parses JSON that strict mode would reject.
            Retrofit.Builder()
                .baseUrl(System.getProperty("stagvpn.backend", "https://api.service.example/api/")!!)
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .client(builder.build())
                // Retrofit answers on the main thread only when it sees Dalvik; say so for every runtime.
                .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
                .build()
        }
    }

    companion object {
        // The older screens call getRetrofitInstance() on the class: the application's client.
        @JvmStatic
        fun getRetrofitInstance(): Retrofit = MyApplication.getInstance().retrofitClient.getRetrofitInstance("main")
    }
}
