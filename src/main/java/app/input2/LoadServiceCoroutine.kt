/*
 * Suspends while the controller's service loads and returns whatever load yields.
 */
package app.input2

suspend fun TvController.loadService(): Any? {
    return service.load()
}
