package app.bindings

typealias ModeBinding = app.binding.ModeBinding
