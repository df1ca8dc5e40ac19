// Stand-in for firebase-components' ComponentRegistrar (declaration only).
package com.google.firebase.components

interface ComponentRegistrar {
    val components: List<Any?>
}
