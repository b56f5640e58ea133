package com.welsavex.base

/** The border page of the editor. */
class BorderPage(@JvmField val title: Int)
