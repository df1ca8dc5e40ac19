package handlers

typealias HandlerApi28 = androidx.core.os.HandlerCompat
