/*
 * Android UPnP service that overrides createConfiguration so the base Cling service is set up with
 * ClingUpnpConfiguration instead of its default configuration.
 */
package com.android.cling.service

import app.server.ClingUpnpConfiguration

import org.fourthline.cling.UpnpServiceConfiguration
import org.fourthline.cling.android.AndroidUpnpServiceImpl

class ClingUpnpService : AndroidUpnpServiceImpl() {
    public override fun createConfiguration(): UpnpServiceConfiguration {
        return ClingUpnpConfiguration()
    }
}
