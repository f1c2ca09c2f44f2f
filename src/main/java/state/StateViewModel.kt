package state

import androidx.lifecycle.o00000_2

open class StateViewModel : o00000_2() {
    init {
        // The new StateHolder is not stored, so only its construction runs.
        StateHolder()
    }
}
