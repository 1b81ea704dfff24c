/*
 * Holds per-user message, call and image counters plus an intimacy value as one Serializable
 * record.
 */
package com.cj.frame.mylibrary.bean

import java.io.Serializable

/**
 * Every field defaults to zero, so ImInfoData() builds an instance with all counters at zero.
 */
data class ImInfoData(
        val user_jewel: Long = 0L,
        val send_msg_num: Long = 0L,
        val voice_call_minute: Long = 0L,
        val video_call_minute: Long = 0L,
        val send_img_msg_num: Long = 0L,
        val free_msg_num: Long = 0L,
        val intimacy: Double = 0.0
) : Serializable
