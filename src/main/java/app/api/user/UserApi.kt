/*
 * Builds the app's user, messaging, payment and content requests in one stateless singleton, with
 * one method per call. Most methods pair a fixed array of field names with the caller's values
 * through the inherited getParams. Some then add files to the map it returns. Each method then
 * drives a fresh chain on the OkGoBuilder instance in a fixed order: Builder, url, method, show,
 * params, cls, callback where present, and build. The cls class is the type the reply is parsed
 * into, and callback receives the outcome. The profile setters that skip callback leave the caller
 * with no result from the request.
 */
package app.api.user

import android.content.Context
import com.cj.frame.mylibrary.bean.HomeBean
import com.cj.frame.mylibrary.bean.ImInfoData
import com.cj.frame.mylibrary.bean.WxPayBean
import com.cj.frame.mylibrary.net.NetWorkDataProcessingCallBack
import com.cj.frame.mylibrary.net.OkGoBuilder
import com.cj.frame.mylibrary.net.OkGoUtils
import com.dorvelix.zhiyuan.data.AttentionData
import com.dorvelix.zhiyuan.data.DynamicData
import com.dorvelix.zhiyuan.data.DynamicStateData
import com.dorvelix.zhiyuan.data.GiftData
import com.dorvelix.zhiyuan.data.InviteData
import com.dorvelix.zhiyuan.data.MsgData
import com.dorvelix.zhiyuan.data.MyAccountData
import com.dorvelix.zhiyuan.data.MyIncomeData
import com.dorvelix.zhiyuan.data.RemarkData
import com.dorvelix.zhiyuan.data.UserInfoData
import com.dorvelix.zhiyuan.data.VoiceData
import com.dorvelix.zhiyuan.data.WaterListData
import com.dorvelix.zhiyuan.data.WithdrawPageData
import java.io.File
import java.util.ArrayList

/**
 * The only inherited member used here is getParams. As a Kotlin object there is one shared
 * instance with no fields, so concurrent callers share nothing but that helper.
 */
object UserApi : OkGoUtils() {

    /**
     * Posts user_id and is_follow to the follow path with the dialog off. followUserWithDialog and
     * followUserSilently build the same request from the same names, and only the dialog flag and
     * the callback variance differ.
     */
    fun <T> followUser(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        // Callers pass values in the order of these names, and getParams receives the two side by
        // side. Swapping the arguments swaps which value is sent as user_id and which as
        // is_follow.
        val params = arrayOf("user_id", "is_follow")
        val showLoading = false

        // Void is given as the reply class to match the Void type parameter of the callback, so
        // nothing typed is parsed out for the caller.
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/follow")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Paged request with page then size, and the reply is parsed as InviteData. With the dialog
     * off, a failed load shows no spinner, and the callback is the only signal.
     */
    fun <T> getInviteRewards(mContext: Context?, callBack: NetWorkDataProcessingCallBack<InviteData>, vararg values: T) {
        val params = arrayOf("page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/inviteRewards")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(InviteData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The callback expects an ArrayList of WaterListData, while cls names the element class alone.
     * getBlockedList, getContacts, getFollowList, getGiftList and getVoiceList follow the same
     * pairing of a list callback with an element class.
     */
    fun <T> getJewelCoinList(
        mContext: Context?,
        callBack: NetWorkDataProcessingCallBack<ArrayList<WaterListData>>,
        vararg values: T
    ) {
        // type comes before the paging pair. For example, values (1, 1, 20) line up as type 1,
        // page 1 and size 20.
        val params = arrayOf("type", "page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/jewelCoinList")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(WaterListData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Same three names as getJewelCoinList, but under the v2 dynamic path, parsed as DynamicData.
     * The callback is nullable here, so a fire-and-forget call is allowed.
     */
    fun <T> getDynamicIndex(mContext: Context?, callBack: NetWorkDataProcessingCallBack<DynamicData>?, vararg values: T) {
        val params = arrayOf("type", "page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/v2/dynamic/index")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(DynamicData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Pages through the current account's own posts with page and size, parsed as
     * DynamicStateData.
     */
    fun <T> getMyNews(mContext: Context?, callBack: NetWorkDataProcessingCallBack<DynamicStateData>?, vararg values: T) {
        val params = arrayOf("page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/myNews")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(DynamicStateData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Names only user_id and msg_type. The reply is ImInfoData, the same class viewImInfo parses,
     * and the callback must be non-null.
     */
    fun <T> sendImMessage(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ImInfoData>, vararg values: T) {
        val params = arrayOf("user_id", "msg_type")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/news/imSendMsg")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(ImInfoData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The dialog is on and carries its own ordering text. A double tap while it shows would still
     * reach this method twice, because nothing here blocks a second call.
     */
    fun <T> createPrepayOrder(mContext: Context?, callBack: NetWorkDataProcessingCallBack<WxPayBean>, vararg values: T) {
        val params = arrayOf("goods_id", "pay_type")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/pay/prePay")
            .method(2)
            .show(showLoading, "下单中...")
            .params(getParams(mContext, params, *values))
            .cls(WxPayBean::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends a single money value with the dialog on. The amount goes out as the caller formats it,
     * and no check or conversion happens here.
     */
    fun <T> withdrawToWx(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("money")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/pay/wxWithdrawal")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Three names: user_id, remark_name, remark_content. Callers must pass all three in that order
     * for each value to land under the right name.
     */
    fun <T> setRemark(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("user_id", "remark_name", "remark_content")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/remarks")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends user_id, title and content with the dialog on. Unlike most Void calls here, the
     * callback is declared non-null.
     */
    fun <T> reportUser(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, vararg values: T) {
        val params = arrayOf("user_id", "title", "content")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/report")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends user_id and gift_id with no dialog. The gift ids come from whatever getGiftList
     * returned, since that is the only gift listing in this object.
     */
    fun <T> giveGift(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, vararg values: T) {
        val params = arrayOf("user_id", "gift_id")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/news/giveGift")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * One of the single-field setters that post one name and one String to setInfo. None of them
     * calls callback, so build runs with only the fields set above, and the caller learns nothing
     * of success or failure.
     */
    fun setBirthday(mContext: Context?, birthday: String) {
        val params = arrayOf("birthday")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, birthday))
            .cls(Void::class.java)
            .build()
    }

    /**
     * Sends user_id and connect_status with the dialog on, using text that differs from the plain
     * loading message. It posts to a rong path rather than a user path.
     */
    fun <T> setConnectStatus(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("user_id", "connect_status")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/rong/setConnUid")
            .method(2)
            .show(showLoading, "退出中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Same shape as setBirthday. The value is passed as one String instead of being spread from a
     * vararg.
     */
    fun setEmotionState(mContext: Context?, emotion_state: String) {
        val params = arrayOf("emotion_state")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, emotion_state))
            .cls(Void::class.java)
            .build()
    }

    /**
     * The callback is required non-null here, unlike the setters that share this path and attach
     * none. The dialog is shown during the upload.
     */
    fun uploadAvatar(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, file: File) {
        val showLoading = true

        // getParams is given no field names of its own. The avatar is then
        // added to that same map under image before it is handed to the builder. It goes to the
        // same setInfo endpoint as the single-field setters and is told apart only by its key.
        val httpParams = getParams(mContext, null)
        httpParams.put("image", file)
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(httpParams)
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The height text is sent as given. Units and numeric form are the caller's choice, because no
     * conversion happens here.
     */
    fun setHeight(mContext: Context?, height: String) {
        val params = arrayOf("height")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, height))
            .cls(Void::class.java)
            .build()
    }

    /**
     * is_appointment travels as a String, so the caller decides its textual form, whether a digit
     * or a word.
     */
    fun setAppointment(mContext: Context?, is_appointment: String) {
        val params = arrayOf("is_appointment")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, is_appointment))
            .cls(Void::class.java)
            .build()
    }

    /**
     * The only setter that takes a vararg of T. With a single name listed, callers are expected to
     * pass exactly one value, the nickname.
     */
    fun <T> setNickname(mContext: Context?, vararg values: T) {
        val params = arrayOf("nickname")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .build()
    }

    /**
     * Sends occupation alone to setInfo with no dialog and no callback.
     */
    fun setOccupation(mContext: Context?, occupation: String) {
        val params = arrayOf("occupation")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, occupation))
            .cls(Void::class.java)
            .build()
    }

    /**
     * Sends name then idcard with the dialog on. The callback is non-null, so the screen can react
     * to the outcome of the check.
     */
    fun <T> authRealName(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, vararg values: T) {
        val params = arrayOf("name", "idcard")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/realNameAuth")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The sex value is passed through unchanged to setInfo, with no dialog and no callback.
     */
    fun setSex(mContext: Context?, sex: String) {
        val params = arrayOf("sex")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, sex))
            .cls(Void::class.java)
            .build()
    }

    /**
     * Sends the soliloquy text as one field. Length or content limits are not checked here.
     */
    fun setSoliloquy(mContext: Context?, soliloquy: String) {
        val params = arrayOf("soliloquy")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, soliloquy))
            .cls(Void::class.java)
            .build()
    }

    /**
     * Same pattern as setHeight. The weight string is sent untouched.
     */
    fun setWeight(mContext: Context?, weight: String) {
        val params = arrayOf("weight")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/setInfo")
            .method(2)
            .show(showLoading, "更新中...")
            .params(getParams(mContext, params, weight))
            .cls(Void::class.java)
            .build()
    }

    /**
     * Mixes text fields with a file. title and time_long go through getParams, and the recording
     * is then put under voice on the same map.
     */
    fun addVoice(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, title: String, time_long: String, file: File) {
        val params = arrayOf("title", "time_long")
        val showLoading = true

        val httpParams = getParams(mContext, params, title, time_long)
        // The put must come after getParams builds the map and before params hands it over. The
        // builder only sees what is in the map at that point.
        httpParams.put("voice", file)
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/voiceAdd")
            .method(2)
            .show(showLoading, "添加中...")
            .params(httpParams)
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The callback is declared with in Void, so it also accepts callbacks typed for a supertype of
     * Void, such as NetWorkDataProcessingCallBack<Any>.
     */
    fun <T> deleteVoice(mContext: Context?, callBack: NetWorkDataProcessingCallBack<in Void>, vararg values: T) {
        val params = arrayOf("voice_id")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/voiceDel")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Takes two plain Strings instead of a vararg, so the signature itself fixes the order of
     * voice_id then title.
     */
    fun updateVoiceTitle(mContext: Context?, callBack: NetWorkDataProcessingCallBack<in Void>, voice_id: String, title: String) {
        val params = arrayOf("voice_id", "title")
        val showLoading = true

        val httpParams = getParams(mContext, params, voice_id, title)
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/voiceTitle")
            .method(2)
            .show(showLoading, "编辑中...")
            .params(httpParams)
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends the text content plus one file part per image path. The dialog stays on while
     * publishing.
     */
    fun publishNews(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, content: String, list: ArrayList<String>) {
        val params = arrayOf("content")
        val showLoading = true

        // Declared before getParams and assigned after it. The content field is in the map before
        // any image is added.
        val iterator: MutableIterator<*>
        val httpParams = getParams(mContext, params, content)
        iterator = list.iterator()
        while (iterator.hasNext()) {
            // Each entry is cast to String and wrapped as a File path. Whether the file exists is
            // not checked here.
            val imagePath = iterator.next() as String
            val fileInput = File(imagePath)
            // Every path is put under the same images[] key, one put per entry. For example, two
            // paths give content followed by two images[] puts, and an empty list sends content
            // only.
            httpParams.put("images[]", fileInput)
        }
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/addNews")
            .method(2)
            .show(showLoading, "发布中...")
            .params(httpParams)
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * No field names are passed, so the map carries no named fields from this method, and the file is added
     * under photo. showLoading is assigned only once, after getParams, and that order does not
     * change the request.
     */
    fun addPhoto(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, file: File) {
        val showLoading: Boolean
        val httpParams = getParams(mContext, null)
        showLoading = true
        httpParams.put("photo", file)
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/addPhoto")
            .method(2)
            .show(showLoading, "添加中...")
            .params(httpParams)
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends a single openid to bind the account, with the dialog on and a required callback.
     */
    fun <T> bindWechat(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>, vararg values: T) {
        val params = arrayOf("openid")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/bindWx")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Adds to the blacklist under the v2 news path. Removal goes to rong/blackDel and listing to
     * rong/blackList, so the three blacklist calls use two path groups.
     */
    fun <T> addToBlacklist(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("user_id")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/v2/news/blackAdd")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Posts no fields of its own, only what getParams builds from null names. The dialog uses its
     * own text while the request runs.
     */
    fun deleteAccount(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>) {
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/delMyself")
            .method(2)
            .show(showLoading, "正在注销中...")
            .params(getParams(mContext, null))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The callback is both nullable and declared with in Void, so a null or any callback for a
     * supertype of Void is accepted.
     */
    fun <T> deleteNews(mContext: Context?, callBack: NetWorkDataProcessingCallBack<in Void>?, vararg values: T) {
        val params = arrayOf("news_id")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/delNews")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends photo_id with the dialog on. This is the removal counterpart to addPhoto, which
     * uploads under photo.
     */
    fun <T> deletePhoto(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("photo_id")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/delPhoto")
            .method(2)
            .show(showLoading, "删除中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends news_id then is_fav under the v2 dynamic path with no dialog. One method serves both
     * favouriting and unfavouriting through the is_fav value.
     */
    fun <T> favoriteDynamic(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("news_id", "is_fav")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/v2/dynamic/fav")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Paged with page then size, parsed with AttentionData as the element class. getContacts and
     * getFollowList use the same class.
     */
    fun <T> getBlockedList(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<AttentionData>>, vararg values: T) {
        val params = arrayOf("page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/rong/blackList")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(AttentionData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends user_id to rong/blackDel with the dialog on, mirroring the single field of
     * addToBlacklist.
     */
    fun <T> removeFromBlacklist(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("user_id")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/rong/blackDel")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The callback is declared with out List<AttentionData>, so a callback typed for a subtype
     * such as ArrayList<AttentionData> is accepted.
     */
    fun <T> getContacts(mContext: Context?, callBack: NetWorkDataProcessingCallBack<out List<AttentionData>>, vararg values: T) {
        val params = arrayOf("page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/news/contacts")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(AttentionData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The type value comes ahead of page and size, as in getJewelCoinList and getDynamicIndex.
     */
    fun <T> getFollowList(mContext: Context?, callBack: NetWorkDataProcessingCallBack<out List<AttentionData>>, vararg values: T) {
        val params = arrayOf("type", "page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/followList")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(AttentionData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * No named fields. The whole gift list comes back at once, with no paging values.
     */
    fun getGiftList(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<GiftData>>) {
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/news/gift")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, null))
            .cls(GiftData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Parses into HomeBean from the library's bean package rather than the app's data package. No
     * fields of its own are sent.
     */
    fun getHome(mContext: Context?, callBack: NetWorkDataProcessingCallBack<HomeBean>) {
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/index")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, null))
            .cls(HomeBean::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * httpParams is built from null names and nothing else is added before it is handed to the
     * builder.
     */
    fun getMessages(mContext: Context?, callBack: NetWorkDataProcessingCallBack<in MsgData>) {
        // The callback is declared with in MsgData, so callbacks typed for a supertype of MsgData
        // are accepted.
        val showLoading = false

        val httpParams = getParams(mContext, null)
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/news/index")
            .method(2)
            .show(showLoading, "加载中...")
            .params(httpParams)
            .cls(MsgData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Fetches account data with no fields of its own and the dialog off.
     */
    fun getMyAccount(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MyAccountData>) {
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/myAccount")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, null))
            .cls(MyAccountData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Same shape as getMyAccount but parsed as MyIncomeData from the income path.
     */
    fun getMyIncome(mContext: Context?, callBack: NetWorkDataProcessingCallBack<MyIncomeData>) {
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/myIncome")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, null))
            .cls(MyIncomeData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Sends user_id and parses ImInfoData, the same class sendImMessage uses for its reply.
     */
    fun <T> viewImInfo(mContext: Context?, callBack: NetWorkDataProcessingCallBack<ImInfoData>, vararg values: T) {
        val params = arrayOf("user_id")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/news/imView")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(ImInfoData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Reads a remark by user_id from a news path, while setRemark writes to /api/remarks. The
     * callback may be null.
     */
    fun <T> getUserRemark(mContext: Context?, callBack: NetWorkDataProcessingCallBack<RemarkData>?, vararg values: T) {
        val params = arrayOf("user_id")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/news/getUserRemark")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(RemarkData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Loads the withdrawal page data with no fields and a nullable callback. withdrawToWx then
     * sends the amount.
     */
    fun getWithdrawPage(mContext: Context?, callBack: NetWorkDataProcessingCallBack<WithdrawPageData>?) {
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/pay/txPage")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, null))
            .cls(WithdrawPageData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * The only method where the caller picks the dialog flag. It defaults to false, so
     * two-argument calls stay silent.
     */
    fun getUserInfo(mContext: Context?, callBack: NetWorkDataProcessingCallBack<UserInfoData>, showLoading: Boolean = false) {
        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/info")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, null))
            .cls(UserInfoData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Posts to /api/userInfo with a user_id, unlike getUserInfo, which posts to /api/user/info
     * with no named fields. Both parse UserInfoData.
     */
    fun <T> getUserInfoById(mContext: Context?, callBack: NetWorkDataProcessingCallBack<UserInfoData>, vararg values: T) {
        val params = arrayOf("user_id")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/userInfo")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, params, *values))
            .cls(UserInfoData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Paged with page then size, parsed with VoiceData as the element class. addVoice, deleteVoice
     * and updateVoiceTitle change the items it lists.
     */
    fun <T> getVoiceList(mContext: Context?, callBack: NetWorkDataProcessingCallBack<List<VoiceData>>, vararg values: T) {
        val params = arrayOf("page", "size")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/voiceList")
            .method(2)
            .show(showLoading, "加载中...")
            .params(getParams(mContext, params, *values))
            .cls(VoiceData::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Same request as followUser with the dialog on. The callback uses in Void, so callbacks for a
     * supertype of Void also fit.
     */
    fun <T> followUserWithDialog(mContext: Context?, callBack: NetWorkDataProcessingCallBack<in Void>?, vararg values: T) {
        val params = arrayOf("user_id", "is_follow")
        val showLoading = true

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/follow")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }

    /**
     * Matches followUser in path, names, dialog flag, text and callback type, so the two build
     * identical requests.
     */
    fun <T> followUserSilently(mContext: Context?, callBack: NetWorkDataProcessingCallBack<Void>?, vararg values: T) {
        val params = arrayOf("user_id", "is_follow")
        val showLoading = false

        OkGoBuilder.getInstance()
            .Builder(mContext)
            .url("/api/user/follow")
            .method(2)
            .show(showLoading, "正在加载中...")
            .params(getParams(mContext, params, *values))
            .cls(Void::class.java)
            .callback(callBack)
            .build()
    }
}
