// Cling's AVTransport action callbacks, handed on to jUPnP support's.
package org.fourthline.cling.support.avtransport.callback

typealias Play = org.jupnp.support.avtransport.callback.Play
typealias Stop = org.jupnp.support.avtransport.callback.Stop
typealias SetAVTransportURI = org.jupnp.support.avtransport.callback.SetAVTransportURI
typealias GetPositionInfo = org.jupnp.support.avtransport.callback.GetPositionInfo
