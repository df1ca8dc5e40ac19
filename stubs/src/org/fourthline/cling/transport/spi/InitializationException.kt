// Cling's name for jUPnP's InitializationException.
package org.fourthline.cling.transport.spi

typealias InitializationException = org.jupnp.transport.spi.InitializationException
