/*
 * Keeps the app's home configuration in memory and in home_config.json under the documents
 * directory, restoring it from that file when the process-wide instance is first built.
 * getInstance creates that instance lazily with double-checked locking on the class.
 * saveHomeConfig replaces the in-memory copy, rewrites the file, copies two fields into
 * UserManager and then, through the shared IpAddressManager, either reports a cached city lookup
 * over EventBus or starts an asynchronous lookup of the config's remote IP. translationScene
 * prefers a saved preference over the config.
 */
package com.nortarex.voice.feature

import android.content.Context
import android.text.TextUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.nortarex.voice.ZJApplication
import com.nortarex.voice.bus.CityZSuccessJEvent
import com.nortarex.voice.server.jbeans.ZjHome3DataBean
import com.nortarex.voice.server.model.HomeViewModel
import com.nortarex.voice.tools.AppDirs
import com.nortarex.voice.tools.PrefsUtils
import okhttp3.MediaType.Companion.toMediaType
import org.greenrobot.eventbus.EventBus
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File
import java.util.concurrent.TimeUnit

class HomeConfigManager(context: Context) {
    var homeConfig: ZjHome3DataBean? = null

    companion object {
        private var instance: HomeConfigManager? = null

        fun getInstance(): HomeConfigManager {
            if (instance == null) {
                synchronized(HomeConfigManager::class.java) {
                    if (instance == null) {
                        instance = HomeConfigManager(ZJApplication.getAppContext())
                    }
                }
            }
            return instance!!
        }
    }

    /**
     * A missing, unreadable or unparsable file leaves homeConfig null; read errors are swallowed
     * silently, parse errors only printed.
     */
    init {
        HomeViewModel()

        val homeDir = AppDirs.getDocumentsDir()
        val configFile = File(homeDir, "home_config.json")

        var configJson: String? = null
        if (configFile.exists()) {
            try {
                configJson = FileIOUtils.readFile2String(configFile)
            } catch (e: Exception) {
            }
        }

        if (!TextUtils.isEmpty(configJson)) {
            try {
                homeConfig = GsonUtils.fromJson(configJson, ZjHome3DataBean::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Worked out on every read: a saved preference other than -1 wins, else the first scene's id,
     * else 1. Example: no preference and scenes with ids 4 and 7 give 4; an empty list or a first
     * scene with no id gives 1.
     */
    val translationScene: Int get() {
        val savedScene = PrefsUtils.getInt2(-1, "int_trans_scene", ZJApplication.getApp())
        if (savedScene != -1) return savedScene

        val config = homeConfig
        return if (config != null && config.scene != null && config.scene!!.isNotEmpty()) {
            config.scene?.get(0)?.id ?: 1
        } else {
            1
        }
    }

    /** Reads home_config.json again; a missing, empty or unparsable file leaves homeConfig as it was. */
    fun reloadConfig() {
        try {
            val json = FileIOUtils.readFile2String(File(AppDirs.getDocumentsDir(), "home_config.json"))
            if (!TextUtils.isEmpty(json)) homeConfig = GsonUtils.fromJson(json, ZjHome3DataBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveHomeConfig(config: ZjHome3DataBean?) {
        // A null config clears only the in-memory copy; the file keeps the previous config, which
        // is loaded again on the next start.
        homeConfig = config
        if (config != null) {
            try {
                val configFile = File(AppDirs.getDocumentsDir(), "home_config.json")
                if (!configFile.parentFile.exists()) configFile.parentFile.mkdirs()
                val json = GsonUtils.toJson(config)
                // The old file is deleted and recreated before writing, so it holds only the new
                // JSON.
                if (configFile.exists()) configFile.delete()
                configFile.createNewFile()
                FileIOUtils.writeFileFromString(configFile, json)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val userManager = UserManager.getInstance()
            userManager.deValue = config.deValue
            userManager.memberBannerTip = config.memberBannerTip

            // 城市查询逻辑
            val ipManager = IpAddressManager.getInstance()
            val userIp = config.remoteIp
            // The requesting flag keeps a second lookup from starting while one is in flight; an
            // empty remote IP skips the lookup.
            if (!ipManager.requesting && !TextUtils.isEmpty(userIp)) {
                val addressInfo = ipManager.addressInfo
                // When the cached result already answers for this IP, listeners get the success
                // event at once and no request is made.
                if (addressInfo != null && addressInfo.query == userIp) {
                    EventBus.getDefault().post(CityZSuccessJEvent())
                    return
                }

                ipManager.requesting = true
                val client = OkHttpClient.Builder()
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(true)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .build()

                // A one-element JSON array asking for city, country, countryCode and the echoed
                // query IP in Chinese; that echoed query is what the cache check above compares.
                val body =
                    "[\n" +
                            "  {\"query\": \"$userIp\", \"fields\": \"city,country,countryCode,query\", \"lang\": \"zh-CN\"}\n" +
                            "]"
                val JSON = "application/json; charset=utf-8".toMediaType()
                val requestBody = body.toRequestBody(JSON)
                val request = Request.Builder()
                    .url(ServerHosts.ipApi)
                    .method("POST", requestBody)
                    .addHeader("Accept", "application/json")
                    .build()

                LogUtils.d("requestCity start")
                client.newCall(request).enqueue(CityRequestCallback(ipManager))
            }
        }
    }


}
