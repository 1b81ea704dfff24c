package com.dorvelix.shixinyun.im.data

/** One user of an OnlineRemindMessage's JSON list. Defaults let Gson build it. */
data class OnlineRemindData(val id: String = "", val name: String = "", val headImg: String = "")
