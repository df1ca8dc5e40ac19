// Stand-in for the com.free.tools.audience ads SDK's "app went to the background" event.
package com.free.tools.audience.event

class OnBackgroundEvent
