/*
 * Lists four summary display modes, each carrying a Chinese label as its title.
 */
package data.summary

enum class SummaryMode(val title: String) {
    ORIGIN("原文"),
    TRANSLATE("译文"),
    SUMMARY("总结"),
    COMPARE("全部");
}
