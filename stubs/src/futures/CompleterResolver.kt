// androidx concurrent-futures' CallbackToFutureAdapter.Resolver.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias CompleterResolver = CallbackToFutureAdapter.Resolver<Any?>
