// Shrunk names for Glide's request chain as the picker's image engine calls it: b_2.b(ctx) = the RequestManagerRetriever,
// .b(ctx) = its RequestManager (i = asBitmap, l = load, m/n = pause/resumeRequests), then RequestBuilder's V = load,
// p = override, c = centerCrop, G = transform, P = into; y and r lost their arguments in the code and pass the request on.
package com.bumptech.glide

import android.content.Context
import android.graphics.Bitmap
import android.widget.ImageView
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.manager.RequestManagerRetriever

class b_2 private constructor(private val retriever: RequestManagerRetriever) {
    fun b(context: Context) = Manager(retriever.get(context))

    class Manager(private val manager: RequestManager) {
        fun i() = Builder(manager.asBitmap())
        fun l(url: String) = Builder(manager.load(url))
        fun m() = manager.pauseRequests()
        fun n() = manager.resumeRequests()
    }

    class Builder<T>(private val request: RequestBuilder<T>) {
        fun V(url: String) = Builder(request.load(url))
        fun p(width: Int, height: Int) = Builder(request.override(width, height))
        fun c() = Builder(request.centerCrop())
        fun G(vararg transformations: Transformation<Bitmap>) = Builder(request.transform(*transformations))
        fun y() = this
        fun r() = this
        fun P(view: ImageView) = request.into(view)
    }

    companion object {
        fun b(context: Context) = b_2(Glide.get(context).requestManagerRetriever)
    }
}
