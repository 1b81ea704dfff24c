/*
 * Pairs a name and image with an id, all kept as Strings.
 */
package com.dorvelix.zhiyuan.data

data class RemarkData(
    val name: String,
    val id: String,
    val image: String
)
