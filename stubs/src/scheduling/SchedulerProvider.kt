// Stand-in for transport-runtime's scheduler factory: holds its arguments only.
package scheduling

import builders.ConfigBuilder
import javax.inject.Provider

class SchedulerProvider(val contextProvider: Provider<*>, val eventStoreProvider: Provider<*>, val config: ConfigBuilder)
