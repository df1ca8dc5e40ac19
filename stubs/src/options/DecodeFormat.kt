// Glide's DecodeFormat under the invented name MultiAdapter uses: the real class.
package options

typealias DecodeFormat = com.bumptech.glide.load.DecodeFormat
