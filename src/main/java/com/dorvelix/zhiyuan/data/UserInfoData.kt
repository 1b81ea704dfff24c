/*
 * Holds a user's profile as one object graph: base details, an optional voice clip, posts and
 * photos, each as a nested record. The outer class and every nested type implement Serializable,
 * so the whole graph can be serialized together. Photo also extends SimpleBannerInfo, so the
 * photos list can feed a banner view that reads each image through getXBannerUrl.
 */
package com.dorvelix.zhiyuan.data

import com.stx.xhb.androidx.entity.SimpleBannerInfo
import java.io.Serializable

/**
 * voice is the only nullable property, so callers must handle a profile with no voice clip.
 */
class UserInfoData (
    val ID: Long,
    val is_follow: String,
    val base: Base,
    val voice: Voice?,
    val charm_level: Int,
    val news: List<New>,
    val nickname: String,
    val photos: List<Photo>,
    val is_online: Int,
    val rich_level: Int,
    val soliloquy: String
):Serializable{
    data class Base (
        val age: Int,
        val birthday: String,
        val emotion_state: Int,
        val height: String,
        val is_appointment: Int,
        val location: String,
        val sex: Int,
        val soliloquy: String,
        val weight: String,
        val occupation: String
    ):Serializable

    data class Voice (
        val voice_url: String,
        val voice_time: String
    ):Serializable

    data class New(
        val add_at: String,
        val audit_state: Int,
        val content: String,
        val id: Int,
        val images: List<String>
    ):Serializable

    /**
     * audit_state and id default to 0, so a Photo can be built from just its photo string.
     */
    data class Photo(
        val audit_state: Int = 0,
        val id: Int=0,
        val photo: String
    ):SimpleBannerInfo(),Serializable{
        /**
         * Hands the banner the photo string unchanged as the image URL.
         */
        override fun getXBannerUrl(): String {
            return photo
        }

    }
}
