/*
 * Base ViewModel that creates and immediately discards a StateHolder on construction.
 */
package state

import androidx.lifecycle.ViewModel

open class StateViewModel : ViewModel() {
    init {
        StateHolder()
    }
}
