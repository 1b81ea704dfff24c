/*
 * Models a user profile as a Serializable tree: UserInfoData holds nested Base details, a list of
 * New posts and a list of Photo entries, and each Photo can feed a banner through
 * SimpleBannerInfo.
 */
package com.cj.frame.mylibrary.bean

import com.stx.xhb.androidx.entity.SimpleBannerInfo

import java.io.Serializable

/**
 * Not a data class, so equals and toString use the Object defaults; Base, New and Photo must stay
 * Serializable for the whole object to serialize.
 */
class UserInfoData(
        val ID: Long,
        val base: Base,
        val charm_level: Int,
        val news: List<New>,
        val nickname: String,
        val photos: List<Photo>,
        val rich_level: Int,
        val soliloquy: String
) : Serializable {

    data class Base(
            val age: Int,
            val birthday: String,
            val emotion_state: Int,
            val height: String,
            val is_appointment: Int,
            val location: String,
            val sex: Int,
            val soliloquy: String,
            val weight: String
    ) : Serializable

    data class New(
            val add_at: String,
            val audit_state: Int,
            val content: String,
            val id: Int,
            val images: List<String>
    ) : Serializable

    /**
     * audit_state and id default to 0, so a Photo can be built from its photo string alone.
     */
    data class Photo(val audit_state: Int = 0,
                     val id: Int = 0,
                     val photo: String
    ) : SimpleBannerInfo(), Serializable {
        override fun getXBannerUrl(): String {
            return photo
        }
    }
}
