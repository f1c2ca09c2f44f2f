package com.nortarex.voice.tools

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts the keys the server sends encrypted (ASR key, LLM keys of transConfig).
 * Scheme, shared with the server: AES/CBC/PKCS5Padding with the 32-byte key SHA-256(UTF-8 secret);
 * the text sent is Base64 of a 16-byte IV followed by the cipher text.
 */
object ByteCipher {
    @JvmStatic
    fun decrypt(secret: String, data: ByteArray): ByteArray {
        val raw = Base64.decode(data, Base64.DEFAULT)
        val key = MessageDigest.getInstance("SHA-256").digest(secret.toByteArray(Charsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(raw, 0, 16))
        return cipher.doFinal(raw, 16, raw.size - 16)
    }
}
