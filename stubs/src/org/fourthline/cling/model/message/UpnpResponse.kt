// Cling's name for jUPnP's UpnpResponse.
package org.fourthline.cling.model.message

typealias UpnpResponse = org.jupnp.model.message.UpnpResponse
