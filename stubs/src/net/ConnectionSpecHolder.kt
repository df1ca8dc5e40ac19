// Stand-in for OkHttp's connection-spec list under an invented name: declaration only.
package net

class ConnectionSpecHolder {
    var values: Array<Any?> = arrayOf()
}
