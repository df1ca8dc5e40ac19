package app.ads2

import app.base.ResultHandlingActivity

/**
 * Activity base for ad hosts. It adds nothing to the result-handling activity it extends.
 */
abstract class BaseAdHost : ResultHandlingActivity()
