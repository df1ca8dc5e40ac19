// Stand-in for the WebView support library boundary interface DropDataContentProviderBoundaryInterface (shipped in androidx.webkit, not on Maven Central): declaration only.
package org.chromium.support_lib_boundary;

public interface DropDataContentProviderBoundaryInterface {
}
