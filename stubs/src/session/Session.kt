// Stand-in for OkHttp's WebSocketListener under invented names (merged into app.core.adapters.MultiAdapter): declaration only.
package session

interface Session
