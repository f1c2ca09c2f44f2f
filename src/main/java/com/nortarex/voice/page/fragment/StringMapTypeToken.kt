/*
 * Guava TypeToken subclass that keeps the Map<String, String> generic type available at runtime.
 */
package com.nortarex.voice.page.fragment

import com.google.common.reflect.TypeToken

class StringMapTypeToken : TypeToken<Map<String, String>>() {
}
