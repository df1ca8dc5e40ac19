// Stand-in for the app-open ad load callback (obfuscated I2.b_2) that the merged TypedHolder implements: declaration only.
package I2

interface b_2 {
    fun o(errorCode: String?)

    fun p(appOpenAd: H2.a_2, isFromCache: Boolean)
}
