// Stand-in for Lottie's default LottieNetworkCacheProvider (holds the app context).
package holder

class VersionInfo(val context: Any?)
