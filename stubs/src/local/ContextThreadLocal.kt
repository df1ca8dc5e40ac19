// Stand-in for SLF4J BasicMDCAdapter's inheritable thread-local context map.
package local

class ContextThreadLocal(kind: Int) : InheritableThreadLocal<Any?>()
