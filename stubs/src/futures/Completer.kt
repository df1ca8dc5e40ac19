// androidx concurrent-futures' CallbackToFutureAdapter.Completer.
package futures

import androidx.concurrent.futures.CallbackToFutureAdapter

typealias Completer = CallbackToFutureAdapter.Completer<Any?>
