package loader

typealias AdsLoadTask = loading.AdsLoadTask
