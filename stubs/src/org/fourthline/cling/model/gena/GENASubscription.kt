// Cling's name for jUPnP's GENASubscription (of any service kind).
package org.fourthline.cling.model.gena

typealias GENASubscription = org.jupnp.model.gena.GENASubscription<*>
