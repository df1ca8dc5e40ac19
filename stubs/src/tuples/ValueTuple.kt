// Stand-in for a library value tuple under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package tuples

abstract class ValueTuple
