// Stand-in for a library's creation options.
package creation

interface CreationOptions
