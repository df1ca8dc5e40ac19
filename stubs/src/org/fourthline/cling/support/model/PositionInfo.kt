// Stand-in for Cling's AVTransport PositionInfo (a GetPositionInfo result); no fields yet.
package org.fourthline.cling.support.model

open class PositionInfo
