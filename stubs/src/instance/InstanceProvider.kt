// Stand-in for Dagger's InstanceFactory: provides the instance it was given.
package instance

import javax.inject.Provider

class InstanceProvider(private val instance: Any) : Provider<Any> {
    override fun get(): Any = instance
}
