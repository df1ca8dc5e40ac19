/*
 * Holds an installation id and its auth token, and either one may be null.
 */
package installations

data class InstallationId(val fid: String?, val authToken: String?) {

    override fun toString(): String {
        return "FirebaseInstallationId(fid=" + fid + ", authToken=" + authToken + ')'
    }
}
