// Stand-in for ThinkingData's message saver and its worker handler under invented names (merged into app.core.adapters.MultiAdapter): declarations only.
package messages

import android.os.Looper

abstract class MessageSaver

class MessageSaverHandler(val owner: Any, val looper: Looper)
