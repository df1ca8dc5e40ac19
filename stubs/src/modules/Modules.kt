// Stand-in for play-services-basement's DynamiteModule version policy (declarations only; no module is ever there).
package modules

import android.content.Context

interface VersionSource {
    fun getLocalVersion(context: Context, packageName: String): Int

    fun getRemoteVersion(context: Context, packageName: String, includingUpdated: Boolean): Int
}

interface ModulePolicy {
    fun selectModule(context: Context, packageName: String, it: VersionSource): ModuleSelection
}

class ModuleSelection(var selection: Int) {
    var localVersion = 0
    var remoteVersion = 0
}

object ModuleVersions {
    /**
     * Both versions are fixed at 0 here, whereas DynamiteModule looks up the installed versions.
     */
    @JvmStatic
    fun getRemoteVersion(context: Context, packageName: String, includingUpdated: Boolean) = 0

    @JvmStatic
    fun getLocalVersion(context: Context, packageName: String) = 0
}
