// Stand-in for Glide's lifecycle request-manager retriever internals under invented names (merged into app.core.adapters.MultiAdapter): declarations only.
package manager

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import tree.RequestManagerTreeNode

class LifecycleListener(val lifecycle: Lifecycle) {
    fun addListener(listener: DestroyListener) {
    }
}

class DestroyListener(val owner: Any, val lifecycle: Lifecycle)

abstract class RequestManagerRetriever {
    abstract fun createRequestManager(glide: Glide, lifecycle: LifecycleListener, treeNode: RequestManagerTreeNode, context: Context): RequestManager
}
