// Dagger's Factory.
package di

typealias Factory = dagger.internal.Factory<Any>
