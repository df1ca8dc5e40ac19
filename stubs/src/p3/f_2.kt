// Stand-in for the Google Mobile Ads ad request (obfuscated p3.f_2): declaration only.
package p3

class f_2(@JvmField val a: Any?)
