// Stand-in for the item-selected listener that NavigationUI sets on a NavigationBarView.
package handlers

abstract class SelectionHandler {
    abstract val target: Any?
}
