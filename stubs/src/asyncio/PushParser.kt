// Stand-in for AndroidAsync's PushParser.
package asyncio

import parsing.ParseStep

interface PushParser {
    fun readBytes(count: Int, step: ParseStep)
}
