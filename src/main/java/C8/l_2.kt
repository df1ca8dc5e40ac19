package C8

typealias l_2 = app.devicesearch.RemoteViewModel
