// Stand-in for Gson's JsonIOException under its obfuscated name G5.q_2: the real class.
package G5

typealias q_2 = com.google.gson.JsonIOException
