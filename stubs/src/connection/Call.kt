// Stand-in for OkHttp's Call and exchange Streams under invented names (merged into app.core.adapters.MultiAdapter): declarations only.
package connection

interface Call

abstract class Streams
