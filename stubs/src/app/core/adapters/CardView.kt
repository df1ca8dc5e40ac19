// Stand-in for androidx CardView's package-private internals as MultiAdapter's shadow-padding kind reaches them (mShadowBounds i, mContentPadding f, the super.setPadding accessor a): declarations only.
package app.core.adapters

import android.graphics.Rect

class CardView {
    val i = Rect()
    val f = Rect()

    companion object {
        fun a(view: CardView, left: Int, top: Int, right: Int, bottom: Int) {
        }
    }
}
