/*
 * Captures the generic type Map<String, String> as a Guava TypeToken.
 */
package com.nortarex.voice.page.realtime.detail

import com.google.common.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>()
