package compat

typealias WindowInsetsSnapshot = androidx.core.view.WindowInsetsCompat
