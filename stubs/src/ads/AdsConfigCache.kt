// Stand-in: the Remote Config cache under the name the app imports.
package ads

typealias AdsConfigCache = com.google.firebase.remoteconfig.ConfigCache
