// Stand-in for Glide's request-manager tree node under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package tree

class RequestManagerTreeNode
