// Stand-in for the Google Mobile Ads load callback (obfuscated Y4.m0_2): declaration only.
package Y4

abstract class m0_2
