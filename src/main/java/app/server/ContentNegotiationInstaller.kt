package app.server

import io.ktor.features.ContentNegotiation

// Installs content negotiation without registering any converter.
object ContentNegotiationInstaller : (ContentNegotiation.Configuration) -> Unit {
        override fun invoke(p1: ContentNegotiation.Configuration) {
        }
}
