// Stand-in for Firebase Sessions' SettingsProvider (obfuscated E5.o_2, implemented by the merged TypedHolder): declaration only.
package E5

import kotlin.time.Duration

interface o_2 {
    fun f(): Duration?

    fun b(): Boolean?

    fun l(): Double?

    suspend fun i()

    fun d()
}
