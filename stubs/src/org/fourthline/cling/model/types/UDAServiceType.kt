// Cling's name for jUPnP's UDAServiceType.
package org.fourthline.cling.model.types

typealias UDAServiceType = org.jupnp.model.types.UDAServiceType
