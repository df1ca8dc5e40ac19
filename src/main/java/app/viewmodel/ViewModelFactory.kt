package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * The factory only builds classes it was given an initializer for; any other class makes create()
 * throw.
 */
class ViewModelFactory(
    vararg initializers: ViewModelInitializer<*>
) : ViewModelProvider.Factory {
    val initializers: Array<out ViewModelInitializer<*>> = initializers

    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val clazz = modelClass.kotlin
        // Matches the exact class, not subclasses; with duplicates the first one listed wins.
        val initializer = initializers
            .find { it.clazz == clazz }

        @Suppress("UNCHECKED_CAST")
        val viewModel = initializer?.initializer
            ?.invoke(extras) as T?

        return requireNotNull(viewModel) {
            "No initializer set for given class ${clazz.qualifiedName}"
        }
    }
}
