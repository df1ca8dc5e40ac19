// Cling's AVTransport LastChange parser name, handed on to jUPnP support's.
package org.fourthline.cling.support.avtransport.lastchange

typealias AVTransportLastChangeParser = org.jupnp.support.avtransport.lastchange.AVTransportLastChangeParser
