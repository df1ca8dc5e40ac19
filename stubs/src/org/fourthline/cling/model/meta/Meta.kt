// Cling's device model names, handed on to jUPnP's (any identity, any service kind).
package org.fourthline.cling.model.meta

typealias Device = org.jupnp.model.meta.Device<*, *, *>
typealias Service = org.jupnp.model.meta.Service<*, *>
