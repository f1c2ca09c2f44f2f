/*
 * Empty class whose only member is an empty companion object.
 */
package state

class StateHolder {
    companion object
}
