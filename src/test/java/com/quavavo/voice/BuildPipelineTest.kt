package com.quavavo.voice

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The resources that aapt compiles reach the app that Robolectric hosts. */
@RunWith(RobolectricTestRunner::class)
class BuildPipelineTest {
    @Test
    fun appResourcesReachRobolectric() {
        val app = RuntimeEnvironment.getApplication()
        assertEquals("com.quavavo.voice", app.packageName)
        assertEquals(app.getString(R.string.app_name), app.resources.getString(app.applicationInfo.labelRes))
    }
}
