package com.nortarex.voice.feature

import com.nortarex.voice.server.ai.model.TranslateModeBean
import com.nortarex.voice.server.jbeans.AppZjActive3Bean
import com.nortarex.voice.server.jbeans.AppZjUpgrade3Bean
import com.nortarex.voice.server.jbeans.AsrZjReport3ResultBean
import com.nortarex.voice.server.jbeans.AsyncTranscrpitBean
import com.nortarex.voice.server.jbeans.AsyncTranscrpitResult
import com.nortarex.voice.server.jbeans.CertBean
import com.nortarex.voice.server.jbeans.DetectZjLang3Bean
import com.nortarex.voice.server.jbeans.LanguagesBean
import com.nortarex.voice.server.jbeans.MyUserZjInfo3Bean
import com.nortarex.voice.server.jbeans.OssConfigBean
import com.nortarex.voice.server.jbeans.PayGoods2Bean
import com.nortarex.voice.server.jbeans.PayZjData3Bean
import com.nortarex.voice.server.jbeans.PayZjResult3Bean
import com.nortarex.voice.server.jbeans.RealAsrGoodsBean
import com.nortarex.voice.server.jbeans.RealtimeConfigBean
import com.nortarex.voice.server.jbeans.SendZjCode3Bean
import com.nortarex.voice.server.jbeans.ShareZjDate3Bean
import com.nortarex.voice.server.jbeans.StartZjVoice3AsrBean
import com.nortarex.voice.server.jbeans.TransBatchTextBean
import com.nortarex.voice.server.jbeans.TransImageOcrBean
import com.nortarex.voice.server.jbeans.TransPointResult
import com.nortarex.voice.server.jbeans.TransZjText3Bean
import com.nortarex.voice.server.jbeans.ZjHome3DataBean
import com.nortarex.voice.server.jbeans.ZjTts3Bean

import state.DataResult

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * 应用服务端的 Retrofit 接口
 */
interface TranslateApi {

    // ========== 认证相关 ==========

    /** 弱登录 */
    @FormUrlEncoded
    @POST("api/users/guest_login")
    suspend fun guestLogin(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): MyUserZjInfo3Bean

    /** 登录 */
    @FormUrlEncoded
    @POST("api/users/login")
    suspend fun login(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): MyUserZjInfo3Bean

    /** 微信登录 */
    @FormUrlEncoded
    @POST("api/users/weixin_login")
    suspend fun weixinLogin(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): MyUserZjInfo3Bean

    /** 绑定微信 */
    @FormUrlEncoded
    @POST("api/users/bind_weixin")
    suspend fun bindWeixin(@FieldMap params: Map<String, String>): MyUserZjInfo3Bean

    /** 绑定手机号 */
    @FormUrlEncoded
    @POST("api/users/bind_mobile")
    suspend fun bindMobile(@FieldMap params: Map<String, String>): MyUserZjInfo3Bean

    /** 发送验证码 */
    @FormUrlEncoded
    @POST("api/users/send_auth")
    suspend fun sendAuthCode(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): SendZjCode3Bean

    /** 登出 */
    @GET("api/users/logout")
    suspend fun logout(): DataResult

    // ========== 用户信息 ==========

    /** 获得用户详情 */
    @GET("api/users/detail")
    suspend fun getUserDetail(): MyUserZjInfo3Bean

    /** 编辑用户信息 */
    @Multipart
    @POST("api/users/update")
    suspend fun updateUser(
            @Part("nickname") nickname: RequestBody?,
            @Part("invite_code") inviteCode: RequestBody?,
            @Part file: MultipartBody.Part?
    ): DataResult

    /** 更新通知状态 */
    @Multipart
    @POST("api/users/update")
    suspend fun updateNotifyStatus(@Part("notify_status") status: RequestBody): DataResult

    /** 开始翻译 */
    @GET("api/users/start_translate")
    suspend fun startTranslate(@Query("type") type: Int): DataResult

    // ========== 配置信息 ==========

    /** 获取首页信息 */
    @GET("api/home/config")
    suspend fun getHomeConfig(): ZjHome3DataBean

    /** 支持的语言 */
    @GET("home/languages")
    suspend fun getLanguages(): LanguagesBean

    /** 证书 */
    @GET("home/msa_cert")
    suspend fun getMsaCert(): CertBean

    /** STS Oss 配置 */
    @GET("api/product_channels/sts_oss_config")
    suspend fun getStsOssConfig(): OssConfigBean

    /** 检查版本号 */
    @GET("api/soft_versions/upgrade")
    suspend fun getAppUpgrade(): AppZjUpgrade3Bean

    /** 设备激活 */
    @POST("api/devices/active")
    suspend fun activateDevice(@Body params: Map<String, @JvmSuppressWildcards Any>): AppZjActive3Bean

    // ========== 翻译相关 ==========

    /** 开始异步翻译 */
    @FormUrlEncoded
    @POST("api/cloud/start_async_translation")
    suspend fun startAsyncTranslation(@FieldMap params: Map<String, String>):
            AsyncTranscrpitBean

    /** 获得转写结果 */
    @GET("api/cloud/transcript")
    suspend fun getTranscript(@Query("id") id: String): AsyncTranscrpitResult

    /** 语言检测 */
    @FormUrlEncoded
    @POST("api/cloud/lang_detect")
    suspend fun detectLanguage(@FieldMap params: Map<String, String>): DetectZjLang3Bean

    /** 翻译 */
    @FormUrlEncoded
    @POST("api/cloud/translate")
    suspend fun translate(@FieldMap params: Map<String, String>): TransZjText3Bean

    /** 群组翻译 */
    @FormUrlEncoded
    @POST("api/cloud/group_translate")
    suspend fun groupTranslate(@FieldMap params: Map<String, String>): TransBatchTextBean

    /** 上传语音 */
    @Multipart
    @POST("api/cloud/asr")
    suspend fun uploadAsr(
            @Part("type") type: RequestBody,
            @Part("from_lan") fromLan: RequestBody,
            @Part("to_lan") toLan: RequestBody,
            @Part("format") format: RequestBody,
            @Part("rate") rate: RequestBody,
            @Part("duration") duration: RequestBody,
            @Part file: MultipartBody.Part
    ): TransZjText3Bean

    /** TTS接口 */
    @FormUrlEncoded
    @POST("api/cloud/tts_v2")
    suspend fun textToSpeech(@FieldMap params: Map<String, String>): ZjTts3Bean

    /** 流式 TTS */
    @FormUrlEncoded
    @POST("api/cloud/tts_stream")
    @Streaming
    suspend fun streamTts(@FieldMap params: Map<String, String>): Response<ResponseBody>

    /** 图片翻译 */
    @Multipart
    @POST("api/cloud/image_trans_ocr")
    suspend fun uploadImageOcr(
            @Part("type") type: RequestBody,
            @Part("from_lan") fromLan: RequestBody,
            @Part("to_lan") toLan: RequestBody,
            @Part file: MultipartBody.Part,
            @Part("image_width") width: RequestBody?,
            @Part("image_height") height: RequestBody?
    ): TransImageOcrBean

    /** 推送token */
    @FormUrlEncoded
    @POST("api/users/push_token")
    suspend fun pushToken(@FieldMap params: Map<String, @JvmSuppressWildcards Any>): DataResult

    // ========== 支付相关 ==========

    /** 获取商品项 */
    @GET("api/products")
    suspend fun getProducts(): PayGoods2Bean

    /** 创建支付 */
    @FormUrlEncoded
    @POST("api/payments/create_app")
    suspend fun createPayment(@FieldMap params: Map<String, @JvmSuppressWildcards Any>):
            PayZjData3Bean

    /** 查询支付结果 */
    @FormUrlEncoded
    @POST("api/payments/result")
    suspend fun getPaymentResult(@FieldMap params: Map<String, String>): PayZjResult3Bean

    // ========== 实时语音翻译 ==========

    /** 获取实时语音翻译的商品 */
    @GET("api/products/real_asr")
    suspend fun getRealAsrGoods(): RealAsrGoodsBean

    /** 开启实时语音翻译(v2) */
    @FormUrlEncoded
    @POST("api/cloud/start_real_asr_v2")
    suspend fun startRealAsrV2(@FieldMap params: Map<String, String>): RealtimeConfigBean

    /** 开启实时语音翻译(从哪个语言，到哪个语言) */
    @GET("api/cloud/start_real_asr")
    suspend fun startRealAsr(
            @Query("from_lan") fromLan: String,
            @Query("to_lan") toLan: String
    ): StartZjVoice3AsrBean

    /** 结束实时语音翻译 */
    @FormUrlEncoded
    @POST("api/cloud/stop_real_asr")
    suspend fun stopRealAsr(@FieldMap params: Map<String, String>): DataResult

    /** 结束实时语音翻译，带 id、reason、seconds 参数 */
    @GET("api/cloud/stop_real_asr")
    suspend fun stopRealAsrWithSeconds(
            @Query("id") id: String,
            @Query("reason") reason: String,
            @Query("seconds") seconds: Long
    ): DataResult

    /** 上报实时语音翻译 */
    @GET("api/cloud/report_real_asr")
    suspend fun reportRealAsr(
            @Query("id") id: String,
            @Query("request_id") requestId: String,
            @Query("tts_seconds") seconds: Int
    ): AsrZjReport3ResultBean

    /** 查询实时语音翻译历史 */
    @GET("api/users/real_asr_histories")
    suspend fun getRealAsrHistories(@Query("page") page: Int): TransPointResult

    // ========== 分享相关 ==========

    /** 获取分享历史详情 */
    @FormUrlEncoded
    @POST("api/share_histories/detail")
    suspend fun getShareDetail(@FieldMap params: Map<String, @JvmSuppressWildcards Any>):
            ShareZjDate3Bean

    // ========== 其他 ==========

    /** 上报翻译成功 */
    @GET("api/cloud/success_translate")
    suspend fun reportSuccessTranslate(
            @Query("type") type: Int,
            @Query("from_lan") fromLan: String,
            @Query("to_lan") toLan: String,
            @Query("trans_channel") channel: String,
            @Query("char_num") charNum: Int,
            @Query("ocr_millisecond") ocrMs: Int,
            @Query("translate_millisecond") translateMs: Int,
            @Query("token_num") tokenNum: Int
    ): DataResult

    /** 上报翻译失败 */
    @GET("api/cloud/fail_translate")
    suspend fun reportFailedTranslate(
            @Query("type") type: Int,
            @Query("trans_channel") channel: String,
            @Query("reason") reason: String
    ): DataResult

    /** 开始生成摘要 */
    @FormUrlEncoded
    @POST("api/cloud/start_summary")
    suspend fun startSummary(@FieldMap params: Map<String, String>): TranslateModeBean

    /** 生成word */
    @FormUrlEncoded
    @POST("api/cloud/gen_word")
    @Streaming
    suspend fun genWord(@FieldMap params: Map<String, String>): ResponseBody
}
