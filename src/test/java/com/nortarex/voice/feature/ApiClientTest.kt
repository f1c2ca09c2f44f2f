/*
 * Calls the translate endpoint through ApiClient against the stub server, then checks the error
 * code and the translated text of the reply.
 */
package com.nortarex.voice.feature

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @Test
    fun translatesEnglishToSpanishThroughTheStubServer() {
        // Reading this property first initializes the StubServer object before any request is
        // built.
        StubServer.url
        UserManager.getInstance() // the app sets up its account on the main thread at start
        val bean = runBlocking {
            ApiClient.getApi().translate(
                mapOf("type" to "1", "from_lan" to "en", "to_lan" to "es", "original_text" to "The cat is black.")
            )
        }
        assertEquals(0, bean.error_code)
        assertEquals("El gato es negro.", bean.translation.result)
    }
}
