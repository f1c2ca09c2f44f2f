package state

open class DataResult {
    var dataState: DataState? = null

    /**
     * Defaults to -1, so a result only counts as success once error_code is set to 0.
     */
    var error_code: Int = -1
    var msg: String? = null
    var error_reason: String? = null
    var error: Throwable? = null

    fun isSuccess(): Boolean {
        return error_code == 0
    }
}
