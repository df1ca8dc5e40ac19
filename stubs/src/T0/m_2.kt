// Stand-in for androidx.webkit's WebViewProviderFactory (obfuscated T0.m_2): declaration only.
package T0

import android.webkit.WebView
import org.chromium.support_lib_boundary.DropDataContentProviderBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface

interface m_2 {
    fun createWebView(view: WebView?): WebViewProviderBoundaryInterface

    fun getDropDataProvider(): DropDataContentProviderBoundaryInterface

    /** getWebViewFeatures */
    fun k(): Array<String>

    fun getStatics(): StaticsBoundaryInterface
}
