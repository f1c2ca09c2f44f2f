package state

import com.nortarex.voice.feature.ApiClient
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the basic parameters (code, pf, dno, fr, sid, verc, ver) to the query of every request,
 * the same ones that ApiClient.buildSignedUrl puts on web page links.
 */
class BasicParamsInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val params = ApiClient.buildSignedUrl("").toHttpUrl()
        val url = request.url.newBuilder()
        for (name in params.queryParameterNames) {
            url.setQueryParameter(name, params.queryParameter(name))
        }
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}
