// Shrunk Glide-package name that the renderer code takes as a constructor argument and never uses (declaration only).
package com.bumptech.glide

class c_2
