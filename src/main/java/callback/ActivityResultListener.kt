package callback

/** Told when the user taps an ad. */
interface ActivityResultListener {
    fun onAdClicked()
}
