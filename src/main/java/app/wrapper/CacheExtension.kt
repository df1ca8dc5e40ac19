package app.wrapper

typealias CacheExtension = com.airbnb.lottie.network.FileExtension
