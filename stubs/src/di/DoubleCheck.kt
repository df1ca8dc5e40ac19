// Dagger's DoubleCheck.
package di

typealias DoubleCheck = dagger.internal.DoubleCheck<*>
