/*
 * Adds nothing to MutableLiveData; it only gives that class another type name.
 */
package model.live

import androidx.lifecycle.MutableLiveData

class ObservableData<T> : MutableLiveData<T>()
