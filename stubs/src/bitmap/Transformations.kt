// Shrunk names for Glide's CenterCrop and RoundedCorners (its radius argument is lost in the code; 8 px here).
package bitmap

import com.bumptech.glide.load.resource.bitmap.RoundedCorners

typealias CropTransformation = com.bumptech.glide.load.resource.bitmap.CenterCrop

fun CornerTransformation() = RoundedCorners(8)
