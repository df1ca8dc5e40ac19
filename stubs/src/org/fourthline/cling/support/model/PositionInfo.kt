// Cling's name for jUPnP support's PositionInfo (a GetPositionInfo result).
package org.fourthline.cling.support.model

typealias PositionInfo = org.jupnp.support.model.PositionInfo
