// androidx navigation's ActivityNavigator.Destination.
package navigation

typealias ActivityDestination = androidx.navigation.ActivityNavigator.Destination
