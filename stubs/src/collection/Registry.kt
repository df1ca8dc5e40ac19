// Stand-in for a library registry under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package collection

class Registry
