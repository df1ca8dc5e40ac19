/*
 * A VideoView whose measured size follows the aspect ratio in videoWidth and videoHeight; while
 * either one is zero it measures like a plain default-size view.
 */
package samsung.remote.control.samsungtv.ui.cast.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView

class CustomVideoView(context: Context, attrs: AttributeSet) : VideoView(context, attrs) {
    var videoWidth: Int = 0
    var videoHeight: Int = 0

    // Shrinks one side so the view keeps the video's aspect ratio
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var width = View.getDefaultSize(videoWidth, widthMeasureSpec)
        var height = View.getDefaultSize(videoHeight, heightMeasureSpec)
        if (videoWidth > 0 && videoHeight > 0) {
            // Example: a 1920x1080 video in a 1000x1000 space gives 1920000 > 1080000, so height
            // becomes 1080*1000/1920 = 562.
            if (videoWidth * height > width * videoHeight) {
                height = videoHeight * width / videoWidth
            } else if (videoWidth * height < width * videoHeight) {
                width = videoWidth * height / videoHeight
            }
        }
        setMeasuredDimension(width, height)
    }
}
