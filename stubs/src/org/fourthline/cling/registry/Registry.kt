// Cling's name for jUPnP's Registry.
package org.fourthline.cling.registry

typealias Registry = org.jupnp.registry.Registry
