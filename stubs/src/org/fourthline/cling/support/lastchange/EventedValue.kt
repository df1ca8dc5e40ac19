// Cling's name for jUPnP support's EventedValue.
package org.fourthline.cling.support.lastchange

typealias EventedValue<V> = org.jupnp.support.lastchange.EventedValue<V>
