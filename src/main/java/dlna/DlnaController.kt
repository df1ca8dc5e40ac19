package dlna

/** Cast playback that keeps the TV's last reported position. */
interface DlnaController {
    val positionState: PositionState
}
