// Stand-in: Remote Config's settings task under the name the app imports.
package loader

typealias AdsLoadTask = loading.AdsLoadTask
