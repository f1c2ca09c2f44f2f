/*
 * Enumerates four connection states: connecting, connected, failed and closed.
 */
package asr

enum class ConnectionState {
    CONNECTING,
    CONNECTED,
    FAILED,
    CLOSED
}
