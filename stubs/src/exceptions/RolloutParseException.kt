// Stand-in for Firebase Remote Config's rollouts parsing under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package exceptions

class RolloutParseException(cause: Throwable, message: String) : Exception(message, cause)
