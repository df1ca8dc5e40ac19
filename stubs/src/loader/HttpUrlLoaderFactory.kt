// Stand-in for Glide's okhttp3-integration OkHttpUrlLoader.Factory under an invented name: declaration only.
package loader

import httpclient.HttpClient

class HttpUrlLoaderFactory(val client: HttpClient)
