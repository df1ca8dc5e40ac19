// Stand-in for Ktor's ResponsePushBuilder (SwitchRunnable kind 18): declaration only.
package io.ktor.response

interface ResponsePushBuilder
