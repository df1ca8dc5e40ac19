// Shrunk name for Glide's Options.
package options

typealias TranscodeOptions = com.bumptech.glide.load.Options
