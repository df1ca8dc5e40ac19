// Stand-in for fastjson's IdentityHashMap entry (declaration only).
package types

import java.lang.reflect.Type

class TypeEntry(@JvmField val key: Type?, @JvmField var value: Any?, @JvmField val next: TypeEntry?, kind: Int, flag: Boolean)
