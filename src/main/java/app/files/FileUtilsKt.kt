/*
 * File extension helpers: join a relative path onto this one, and read the name's extension.
 */
package app.files

import app.util.DialogUtils
import java.io.File

fun File.resolve(relative: File): File {
    val path = relative.path
    // Rooted paths (nonzero root length) come back unchanged instead of being appended.
    if (DialogUtils.rootLength(path) > 0) return relative
    val base = toString()
    return if (base.isEmpty() || base.endsWith(File.separatorChar)) {
        File(base + relative)
    } else {
        File(base + File.separatorChar + relative)
    }
}

// Retrieve the extension of this file, excluding the '.'.
val File.extension: String
    get() {
        val fileName = name
        return fileName.substringAfterLast('.', "")
    }
