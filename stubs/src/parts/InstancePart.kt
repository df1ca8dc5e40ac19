// Stand-in for a library's instance part.
package parts

interface InstancePart
