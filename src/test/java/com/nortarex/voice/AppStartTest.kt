package com.nortarex.voice

import android.util.Base64
import com.nortarex.voice.tools.ByteCipher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** The manifest's application starts as ZJApplication; keys encrypted the server's way decrypt. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun applicationAndServerKeys() {
        val app = RuntimeEnvironment.getApplication()
        assertSame(app, ZJApplication.getInstance())
        assertSame(app, ZJApplication.getAppContext())

        val iv = ByteArray(16) { it.toByte() }
        val key = MessageDigest.getInstance("SHA-256").digest("secret".toByteArray())
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        val sent = Base64.encodeToString(iv + cipher.doFinal("asr-key".toByteArray()), Base64.NO_WRAP)
        assertEquals("asr-key", String(ByteCipher.decrypt("secret", sent.toByteArray())))
    }
}
