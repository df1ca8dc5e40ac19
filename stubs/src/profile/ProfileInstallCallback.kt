// Stand-in name for androidx.profileinstaller's DiagnosticsCallback as the code calls it (declaration only).
package profile

interface ProfileInstallCallback {
    fun onDiagnosticReceived()

    fun onResultReceived(code: Int, throwable: Any?)
}
