// Cling's name for jUPnP's UpnpServiceConfiguration (Cling itself isn't on Maven Central; jUPnP is its successor).
package org.fourthline.cling

typealias UpnpServiceConfiguration = org.jupnp.UpnpServiceConfiguration
