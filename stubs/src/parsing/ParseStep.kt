// Stand-in for an AndroidAsync parser callback (a merged class picked by kind): holds its arguments only.
package parsing

class ParseStep(val target: Any?, val kind: Int)
