package com.nortarex.voice.feature

import java.util.Properties

/**
 * The hosts the app talks to. Each one comes from a system property, else from
 * server-hosts.properties on the class path, else the default below, so that runs and tests point
 * them at the stubs/ server on this machine.
 */
object ServerHosts {
    private val file = Properties().apply {
        ServerHosts::class.java.getResourceAsStream("/server-hosts.properties")?.use { load(it) }
    }

    private fun get(key: String, default: String): String =
        System.getProperty(key) ?: file.getProperty(key) ?: default

    /** Base URL of the app's server: the API and the web pages (m/...). */
    @JvmStatic val api: String get() = get("host.api", "https://api.example/")

    /** Prefix of relative image paths in QQ shares. */
    @JvmStatic val appHost: String get() = get("host.app", "https://app-host.example/")

    /** Prefix of relative image paths in WeChat shares. */
    @JvmStatic val shareHost: String get() = get("host.share", "https://global-trans.example/")

    /** City lookup of the client's address (POST, batch). */
    @JvmStatic val ipApi: String get() = get("host.ipapi", "http://ip-api.com/batch")

    /** Aliyun speech WebSocket gateway; the token is appended. */
    @JvmStatic val aliAsr: String
        get() = get("host.aliasr", "wss://nls-gateway-cn-shanghai.aliyuncs.com/ws/v1?token=")
}
