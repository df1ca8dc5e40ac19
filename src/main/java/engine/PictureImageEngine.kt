package engine

import app.thirdparty.ThirdPartyAdapter
import com.luck.picture.lib.engine.ImageEngine

/** The picker's Glide image engine: ThirdPartyAdapter's ImageEngine members. */
@JvmField
val PictureImageEngine: ImageEngine = ThirdPartyAdapter(0)
