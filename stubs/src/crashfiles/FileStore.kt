// Stand-in for Firebase Crashlytics' FileStore.
package crashfiles

import java.io.File

abstract class FileStore {
    abstract val filesDir: File
}
