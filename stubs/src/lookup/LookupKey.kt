// Stand-in for a library lookup key.
package lookup

interface LookupKey
