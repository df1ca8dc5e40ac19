package cast.viewmodel

typealias CastMediaViewModel = cast.media.CastMediaViewModel
