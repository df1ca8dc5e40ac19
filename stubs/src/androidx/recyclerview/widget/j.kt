// The app's obfuscated name for RecyclerView's DefaultItemAnimator.
package androidx.recyclerview.widget

typealias j = DefaultItemAnimator
