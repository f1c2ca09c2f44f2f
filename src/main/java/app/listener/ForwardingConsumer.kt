package app.listener

import consumer.ValueConsumer

class ForwardingConsumer<T> : ValueConsumer<T> {

    @JvmField
    var listener: ValueConsumer<T>? = null

    /**
     * Fails fast with a message when no listener has been set yet.
     */
    override fun accept(value: T) {
        (listener ?: throw NullPointerException("Listener is not set.")).accept(value)
    }
}
