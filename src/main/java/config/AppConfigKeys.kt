package config

typealias AppConfigKeys = keys.AppConfigKeys
