// Stand-in for AndroidAsync's DataEmitter.
package asyncio

interface DataEmitter
