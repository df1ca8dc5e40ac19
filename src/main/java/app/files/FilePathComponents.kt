package app.files

import java.io.File

// Breaks up a File object into its root and path segments.
data class FilePathComponents(val root: File, val segments: MutableList<String>)
