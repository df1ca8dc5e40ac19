// Stand-in for a library object built from a part and its creation options: holds them only.
package combined

import creation.CreationOptions
import parts.InstancePart

class CombinedInstance(val part: InstancePart, val options: CreationOptions)
