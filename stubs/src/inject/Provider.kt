// javax.inject's Provider.
package inject

typealias Provider<T> = javax.inject.Provider<T>
