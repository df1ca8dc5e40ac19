package compat

typealias InsetsListener = androidx.core.view.OnApplyWindowInsetsListener
