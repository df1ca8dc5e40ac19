package com.bumptech.glide.load.data

typealias l_2 = app.ads.AdsEventListener
