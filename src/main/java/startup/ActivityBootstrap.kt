package startup

typealias ActivityBootstrap = bootstrap.ActivityBootstrap
