package com.welsavex.base

/** Lists of family ids: corner families of the shapes, kinds of stroke. */
object FamilyFactory {
    fun of(data: IntArray): List<Int> = data.toList()
}
