/*
 * Holds two strings, rate and user, each annotated with its parameter name.
 */
package com.app.billing.client.data

import annotation.ParamName
import androidx.annotation.Keep

@Keep
data class RateBean(
    @ParamName(name = "rate")
    val rate: String,
    @ParamName(name = "user")
    val user: String
)
