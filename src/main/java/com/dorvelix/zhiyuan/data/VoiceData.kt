/*
 * Voice clip record whose select flag alone is mutable, defaulting to false.
 */
package com.dorvelix.zhiyuan.data

class VoiceData (
    var select: Boolean=false,
    val add_at: String,
    val audit_state: Int,
    val id: Int,
    val user_id: String,
    val title:String,
    val time_long:Long,
    val voice_url:String)
