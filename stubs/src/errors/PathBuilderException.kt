// Stand-in for a library path builder's error under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package errors

class PathBuilderException(message: String, cause: Throwable?) : Exception(message, cause)
