/*
 * Groups password-based AES helpers, hex handling, a lifecycle-bound coroutine helper and a
 * size-capped file logger in one object. encryptToHex derives a key from the password and a fresh
 * 16-byte salt from createKeySpec, encrypts with the IV from loadIv, and emits the salt followed
 * by the ciphertext as uppercase hex. decryptFromHex reverses this by reading the salt back from
 * the first 16 bytes. Both must get the same loadIv result, because the IV is not stored in the
 * output. The logger reads the mutable logFileName, logDir and logPrefix fields, which must be set
 * before anything is written.
 */
package app.crypto

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import util.LifecycleScopes
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.nio.ByteBuffer
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {
    val EMPTY_ARRAY = emptyArray<Continuation<*>>()
    /**
     * Both logFileName and logPrefix must be non-empty, as judged by LifecycleScopes.isEmpty, or
     * writeLog returns without writing; logDir names the folder the log file is created in.
     */
    var logFileName = ""
    var logDir = ""
    var logPrefix = ""
    /**
     * Maps 0..15 to lowercase hex characters; encryptToHex uses its own uppercase table instead.
     */
    val HEX_DIGITS =
        charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')


    /**
     * Throws IllegalArgumentException for INITIALIZED and returns at once if the lifecycle is
     * already DESTROYED. Otherwise it suspends inside coroutineScope until repeatOnLifecycleBlock
     * and any children it launches complete.
     */
    suspend fun LifecycleOwner.repeatOnLifecycle(state: Lifecycle.State, block: suspend CoroutineScope.() -> Unit) {
        val lifecycleRegistry = lifecycle
        require(state !== Lifecycle.State.INITIALIZED) {
            "repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state."
        }
        if (lifecycleRegistry.currentState === Lifecycle.State.DESTROYED) return
        return coroutineScope {
            lifecycleRegistry.repeatOnLifecycleBlock(
                state,
                block
            )
        }
    }

    /**
     * Accepts either case, so 'b' and 'B' both give 11; any other character throws
     * IllegalArgumentException.
     */
    fun hexDigitValue(c: Char): Int {
        return when (c) {
            in '0'..'9' -> c.code - '0'.code
            in 'a'..'f' -> c.code - 'a'.code + 10
            in 'A'..'F' -> c.code - 'A'.code + 10
            else -> throw IllegalArgumentException("Unexpected hex digit: $c")
        }
    }

    /**
     * Collects the characters at indices 0, 4, 8 and so on of the constant, so the result is a
     * quarter of the constant's length, rounded up.
     */
    fun sampleString(): String {
        var ret = ""
        var i = 0
        while (i < "idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#".length) {
            ret = (ret + "idnjfhncnsfuobcnt847y929o449u474w7j3h22aoddc98euk#%&&)*&^%#"[i].toString())
            i += 4
        }
        return ret
    }

    /**
     * Returns null rather than throwing when any step fails, including reflection in
     * createKeySpec, key derivation or cipher setup. For example, a 5-byte plaintext pads to one
     * 16-byte block, so the buffer holds 16 salt bytes plus 16 cipher bytes and the result is 64
     * hex characters.
     */
    fun encryptToHex(password: String, plainText: String): String? {
        return try {
            val keySpec = createKeySpec(password)
            val clear = plainText.toByteArray()
            val iv = loadIv()

            // The iteration count of 10 and the 128-bit key length come from createKeySpec's spec;
            // decryptFromHex repeats both values so that it derives the same key.
            val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
            val keySpec1 = SecretKeySpec(factory.generateSecret(keySpec).encoded, "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec1, IvParameterSpec(iv))

            // the salt is written in front of the ciphertext
            val salt = keySpec.salt
            // Sized for the salt plus the cipher's reported output, so the salt fills bytes 0..15
            // and doFinal writes after it.
            val outBuff = ByteBuffer.allocate(cipher.getOutputSize(clear.size) + salt.size)
            outBuff.put(salt)
            cipher.doFinal(ByteBuffer.wrap(clear), outBuff)
            val encrypted = outBuff.array()

            var result = ""
            if (encrypted != null) {
                val buf = StringBuffer(encrypted.size * 2)
                for (i in encrypted.indices) {
                    // High nibble first, then low nibble, so byte 0x3C becomes "3C"; the 0xF mask
                    // also strips the sign extension of negative bytes.
                    buf.append("0123456789ABCDEF"[0xF and (encrypted[i].toInt() shr 4)])
                    buf.append("0123456789ABCDEF"[0xF and (encrypted[i].toInt())])
                }
                result = buf.toString()
            }

            result
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Keeps the even-index characters of the constant and passes them to LifecycleScopes.decode;
     * on any exception it prints the stack trace and returns null. Every call builds the same
     * value, which is what lets decryptFromHex reuse the IV that encryptToHex used.
     */
    fun loadIv(): ByteArray? {
        try {
            var aiv = "AsAgAtA5A6AdAgABABACADAfAsAdAfAsAgAaAgA3A5A6=8=0"
            var res = ""
            for (i in aiv.indices) {
                if (i % 2 == 0) {
                    res += aiv[i]
                }
            }
            return LifecycleScopes.decode(res)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Loads the class named by the decoded constant through reflection, creates it with its
     * no-argument constructor and calls its nextBytes(ByteArray) to fill the 16-byte salt.
     * Reflection failures propagate to the caller, whose try block turns them into null.
     */
    fun createKeySpec(password: String): PBEKeySpec {
        val saltBytes = ByteArray(16)
        val className = String(LifecycleScopes.decode("amF2YS5zZWN1cml0eS5TZWN1cmVSYW5kb20="))
        val methodName = "nextBytes"
        val clz = Class.forName(className)
        val generator = clz.newInstance()
        val method = clz.getMethod(methodName, saltBytes.javaClass)
        method.isAccessible = true
        method.invoke(generator, saltBytes)
        // password-based key spec with a freshly generated salt
        return PBEKeySpec(password.toCharArray(), saltBytes, 10, 128)
    }

    /**
     * Only the password from the spec built here is used; the salt comes from the input instead.
     * Parsing takes two characters per byte, so an odd trailing character is ignored, and
     * toInt(16) accepts both cases.
     */
    fun decryptFromHex(password: String, encryptedText: String): String? {
        return try {
            val keySpec = createKeySpec(password)
            val buffer = ByteArray(encryptedText.length / 2)

            for (i in buffer.indices) {
                buffer[i] =
                    (encryptedText.substring(i * 2, i * 2 + 2)).toInt(16).toByte()
            }

            val iv = loadIv()
            // the first 16 bytes hold the salt, the rest is the ciphertext
            val uncrypted: ByteArray? = if (buffer.size <= 16) null else {
                val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                val keySpec1 = PBEKeySpec(keySpec.password, buffer.copyOf(16), 10, 128)
                val keySpec2 = SecretKeySpec(factory.generateSecret(keySpec1).encoded, "AES")
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, keySpec2, IvParameterSpec(iv))
                cipher.doFinal(buffer, 16, buffer.size - 16)
            }

            // Input of 16 bytes or fewer arrives here as null, and the thrown exception is caught
            // below and returned as null. Decoded text containing any byte 0..31 or 127, such as a
            // newline (10), is also rejected with null. Multi-byte UTF-8 characters pass because
            // their bytes are negative.
            if (uncrypted == null) {
                throw Exception()
            } else {
                val res = String(uncrypted)
                var isInvalid = false
                for (c in res.toByteArray()) {
                    if (c in 0..31 || c.toInt() == 127) {
                        isInvalid = true
                        break
                    }
                }
                if (isInvalid) null else res
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Writes the full stack trace as one entry; a null throwable still writes a line holding just
     * the prefix and an empty entry. Because this method is synchronized on the object, its nested
     * writeLog call re-enters the same lock.
     */
    @Synchronized
    fun logException(e: Throwable?) {
        val list = ArrayList<String>()
        var eMessage = ""
        if (e != null) {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            eMessage = sw.toString()
        }
        list.add(eMessage)
        writeLog(list)
    }

    /**
     * Builds one line as the prefix followed by ", entry" for each item, so prefix "P" with
     * ["a","b"] gives "P, a, b\n". Locking on CryptoUtil keeps lines from concurrent callers from
     * interleaving, and any I/O failure is swallowed.
     */
    @Synchronized
    fun writeLog(list: ArrayList<String>) {
        if (LifecycleScopes.isEmpty(logFileName) || LifecycleScopes.isEmpty(logPrefix)) {
            return
        }

        val buffer = StringBuffer()
        buffer.append(logPrefix)
        list.forEach {
            buffer.append(", $it")
        }
        buffer.append("\n")
        try {
            val traceDir = File(logDir)
            if (!traceDir.exists()) {
                traceDir.mkdirs()
            }
            val traceFile = File(logDir, logFileName)
            if (!traceFile.exists()) {
                traceFile.createNewFile()
            }
            // the file is overwritten once appending would exceed this size
            val maxSize: Long = 50L * 1024
            val curLen = traceFile.length()
            // With the cap of 51200, a 51000-length file plus a 300-character line exceeds it, so
            // a non-appending FileWriter truncates the file and this line starts it afresh. The
            // check compares file bytes against buffer characters.
            val writer = if (curLen + buffer.length > maxSize) {
                FileWriter(traceFile)
            } else {
                FileWriter(traceFile,true)
            }
            writer.use {
                it.write(buffer.toString())
                it.flush()
            }
        } catch (e: Exception) {
            return
        }
    }
}
