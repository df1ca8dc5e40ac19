package result

typealias ActivityResultHandler = androidx.activity.result.ActivityResultCallback<Any?>
