package com.nortarex.voice.feature

import com.blankj.utilcode.util.AppUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.tools.ChannelUtils

import java.util.concurrent.TimeUnit

import cookie.AppCookieJar

import state.BasicParamsInterceptor


import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A single shared OkHttpClient is used for all calls. The Retrofit API is created lazily on top of
 * it.
 */
object ApiClient {
    private val httpClient: OkHttpClient

    private var api: TranslateApi? = null

    init {
        val builder = OkHttpClient.Builder().connectTimeout(120, TimeUnit.SECONDS)
        builder.writeTimeout(120, TimeUnit.SECONDS)
        builder.readTimeout(120, TimeUnit.SECONDS)
        // callTimeout caps the whole call, including retries and redirects, at 120 s, on top of
        // the separate connect, write and read limits.
        builder.callTimeout(120, TimeUnit.SECONDS)
        // 3xx responses are returned to the caller as they are, not followed.
        builder.followRedirects(false)
        builder.retryOnConnectionFailure(true)
        builder.cookieJar(AppCookieJar())
        builder.addInterceptor(BasicParamsInterceptor())
        val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger.DEFAULT)
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
        // Interceptors run in the order they are added, so the logged request already carries what
        // BasicParamsInterceptor adds. BODY level logs the full headers and bodies.
        builder.addInterceptor(loggingInterceptor)
        httpClient = builder.build()
    }

    fun getApi(): TranslateApi {
        // The API is built on the first call and reused afterwards.
        if (api == null) {
            val retrofit: Retrofit? = Retrofit.Builder()
                .baseUrl("https://api.example/")
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            if (retrofit == null) {
                throw IllegalStateException("Retrofit必须初始化")
            }
            api = retrofit.create(TranslateApi::class.java)
        }
        return api!!
    }

    fun buildSignedUrl(path: String): String {
        var separator = "?"
        // If path already has a query, the parameters are joined with "&". Example: "a?x=1"
        // becomes "a?x=1&code=global&...".
        if (path.indexOf("?") > -1) {
            separator = "&"
        }
        val deviceId = ZJApplication.sDeviceId
        val partnerChannel =
            ChannelUtils.getPartnerChannel(ZJApplication.getAppContext())
        val sid = UserManagerAlias.getInstance().getSid()
        val versionCode =
            AppUtils.getAppVersionCode(ZJApplication.getAppContext().packageName)
        val versionName =
            AppUtils.getAppVersionName(ZJApplication.getAppContext().packageName)
        return "https://api.example/" + path + separator +
            "code=global&pf=android&dno=" + deviceId +
            "&pf=android&dno=" + deviceId +
            "&fr=" + partnerChannel +
            "&sid=" + sid +
            "&verc=" + versionCode +
            "&ver=" + versionName
    }
}
