package fileutil

import java.io.File

/** The whole file as UTF-8 text. */
fun readFileText(file: File): String = file.readText()
