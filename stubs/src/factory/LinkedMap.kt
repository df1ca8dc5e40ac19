// Shrunk name for Gson's LinkedTreeMap.
package factory

typealias LinkedMap = com.google.gson.internal.LinkedTreeMap<Any?, Any?>
