/*
 * Holds one voice entry; only select and voice_url can change after construction.
 */
package com.cj.frame.mylibrary.bean

class VoiceData(
    var select: Boolean = false,
    val add_at: String,
    val audit_state: Int,
    val id: Int,
    val user_id: String,
    val title: String,
    val time_long: Long,
    var voice_url: String
) {
}
