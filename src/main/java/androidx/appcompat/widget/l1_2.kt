package androidx.appcompat.widget

import android.view.View

/** R8-merged holder; as AccountActivity's binding: c root, e status, f back, i manage button, r progress, s restore, z expiry date. */
class l1_2 {
    var c: View? = null
    var e: View? = null
    var f: View? = null
    var i: View? = null
    var r: View? = null
    var s: View? = null
    var z: View? = null
}
