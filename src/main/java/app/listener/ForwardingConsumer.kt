/*
 * Forwards each accepted value to a replaceable listener and throws NullPointerException while
 * none is set.
 */
package app.listener

import androidx.core.util.Consumer

class ForwardingConsumer<T> : Consumer<T> {

    @JvmField
    var listener: Consumer<T>? = null

    override fun accept(value: T) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(value)
    }
}
