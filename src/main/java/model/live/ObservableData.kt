package model.live

import androidx.lifecycle.o0ooOOo_2

/**
 * Adds no members; all behaviour comes from the superclass.
 */
class ObservableData<T> : o0ooOOo_2<T>()
