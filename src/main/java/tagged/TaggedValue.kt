package tagged

typealias TaggedValue = app.common.bridge.TypedHolder
