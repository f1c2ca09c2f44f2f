/*
 * Subclasses Guava's TypeToken so the Map<String, String> type argument is kept at runtime.
 */
package com.nortarex.voice.page.realtime.home

import com.google.common.reflect.TypeToken

class MapTypeToken : TypeToken<Map<String, String>>()
