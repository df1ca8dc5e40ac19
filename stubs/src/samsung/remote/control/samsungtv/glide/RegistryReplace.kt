// Stand-in for Glide's Registry.replace(GlideUrl, InputStream, factory) under its obfuscated name j: declaration only.
package samsung.remote.control.samsungtv.glide

import com.bumptech.glide.Registry
import loader.HttpUrlLoaderFactory

fun Registry.j(factory: HttpUrlLoaderFactory) {
}
