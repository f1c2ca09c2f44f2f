/*
 * Enumerates three result states: success, failed and error.
 */
package state

enum class DataState {
    STATE_SUCCESS,
    STATE_FAILED,
    STATE_ERROR
}
