// Stand-in for a library lookup result.
package lookup

interface LookupResult
