package com.welsavex.base

/** The shape page of the editor. */
class ShapePage(@JvmField val title: Int)
