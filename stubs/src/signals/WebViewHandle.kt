// Stand-in for the Google Mobile Ads SDK's webview initialisation result.
package signals

class WebViewHandle
