// Stand-in: a Remote Config fetched entry under the name the app imports.
package ads

typealias AdsConfigEntry = com.google.firebase.remoteconfig.ConfigContainer
