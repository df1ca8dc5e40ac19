// androidx appcompat's MenuBuilder.
package menu

typealias MenuBuilder = androidx.appcompat.view.menu.MenuBuilder
