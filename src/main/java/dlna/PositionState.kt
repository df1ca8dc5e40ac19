package dlna

import androidx.lifecycle.MutableLiveData
import org.fourthline.cling.support.model.PositionInfo

/** The TV's last reported playback position, observable from the cast screen. */
class PositionState : MutableLiveData<PositionInfo>() {
    fun update(info: PositionInfo) {
        postValue(info)
    }
}
