// Stand-in for the WebView support library's provider factory boundary interface (shipped in androidx.webkit, not on Maven Central): declarations only.
package org.chromium.support_lib_boundary;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

public interface WebViewProviderFactoryBoundaryInterface {
    InvocationHandler createWebView(WebView webView);

    InvocationHandler getDropDataProvider();

    String[] getSupportedFeatures();

    InvocationHandler getStatics();
}
