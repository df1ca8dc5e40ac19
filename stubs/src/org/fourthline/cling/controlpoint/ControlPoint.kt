// Cling's name for jUPnP's ControlPoint.
package org.fourthline.cling.controlpoint

typealias ControlPoint = org.jupnp.controlpoint.ControlPoint
