/*
 * Holds an optional summary text, null by default, plus an empty companion object.
 */
package data.summary

data class SummaryData(
    val summary: String? = null
) {
    companion object
}
