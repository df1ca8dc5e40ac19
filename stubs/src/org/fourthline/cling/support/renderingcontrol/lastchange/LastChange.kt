// Cling's RenderingControl LastChange names, handed on to jUPnP support's.
package org.fourthline.cling.support.renderingcontrol.lastchange

typealias RenderingControlLastChangeParser = org.jupnp.support.renderingcontrol.lastchange.RenderingControlLastChangeParser
typealias EventedValueChannelVolume = org.jupnp.support.renderingcontrol.lastchange.EventedValueChannelVolume
typealias EventedValueChannelMute = org.jupnp.support.renderingcontrol.lastchange.EventedValueChannelMute
