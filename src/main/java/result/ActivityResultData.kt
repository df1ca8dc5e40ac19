package result

typealias ActivityResultData = androidx.activity.result.ActivityResult
