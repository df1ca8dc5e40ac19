package app.server

import io.ktor.features.StatusPages
import io.ktor.http.HttpStatusCode
import io.ktor.response.respond

object StatusPagesInstaller : (StatusPages.Configuration) -> Unit {
    override fun invoke(configuration: StatusPages.Configuration) {
        configuration.exception<Throwable> { cause ->
            val status = HttpStatusCode.InternalServerError
            val message = cause.localizedMessage
            context.response.status(status)
            // respond records the response type for non-content values and runs the send pipeline
            context.respond(message)
        }
    }
}
