// Stand-in for the app-open ad handle (obfuscated H2.a_2): declaration only.
package H2

class a_2
