// Cling's name for jUPnP's ActionInvocation.
package org.fourthline.cling.model.action

typealias ActionInvocation<S> = org.jupnp.model.action.ActionInvocation<S>
