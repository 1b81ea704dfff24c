/*
 * Builds signed request parameters and issues a fixed set of network calls through OkGoBuilder,
 * with one method per server path. Every request method first calls getParams. It pairs the
 * caller's values with a method-specific key array, adds shared fields (device, token, device
 * number, timestamp), and attaches an MD5-based sign computed over all of them. The resulting
 * HttpParams, the path, the result class and the caller's callback then go into the OkGoBuilder
 * chain, which always ends with build. One shared instance is reached through getInstance, and
 * getJsonString is a separate helper that turns a map into JSON text.
 */
package com.cj.frame.mylibrary.net;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.cj.frame.mylibrary.bean.AboutUsBean;
import com.cj.frame.mylibrary.bean.AdviceBean;
import com.cj.frame.mylibrary.bean.AkeyAlarmBean;
import com.cj.frame.mylibrary.bean.AllRecordBean;
import com.cj.frame.mylibrary.bean.ExpenseCalendarBean;
import com.cj.frame.mylibrary.bean.ExpenseCalendarEditBean;
import com.cj.frame.mylibrary.bean.HomeBean;
import com.cj.frame.mylibrary.bean.ImInfoData;
import com.cj.frame.mylibrary.bean.InviteUserBean;
import com.cj.frame.mylibrary.bean.PayBean;
import com.cj.frame.mylibrary.bean.PayInfoBean;
import com.cj.frame.mylibrary.bean.PositionAppointBean;
import com.cj.frame.mylibrary.bean.RecordBean;
import com.cj.frame.mylibrary.bean.RemindBean;
import com.cj.frame.mylibrary.bean.RemindLogoBean;
import com.cj.frame.mylibrary.bean.RongyuInfoData;
import com.cj.frame.mylibrary.bean.TwoTipsBean;
import com.cj.frame.mylibrary.bean.UserBean;
import com.cj.frame.mylibrary.bean.UserInfoBean;
import com.cj.frame.mylibrary.bean.UserInfoData;
import com.cj.frame.mylibrary.bean.VersionBean;
import com.cj.frame.mylibrary.bean.VoiceData;
import com.cj.frame.mylibrary.cache.CommonFunction;
import com.cj.frame.mylibrary.utils.LogUtils;
import com.cj.frame.mylibrary.utils.MD5Utils;
import com.cj.frame.mylibrary.utils.sp.SPUtils;
import com.cj.frame.mylibrary.view.sort_view.PinyinComparator;

import app.frame.base.common.core.UserSession;
import com.lzy.okgo.model.HttpParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no per-request state; each call builds fresh params and a fresh builder chain, so the one
 * shared instance serves every caller.
 */
public class OkGoUtils {
    /**
     * Created lazily on the first getInstance call and then kept for the life of the process.
     */
    private static OkGoUtils mOkGoUtils;
    /**
     * The null check is repeated inside the lock, so a thread that waited on the lock sees the
     * instance another thread just created and does not make a second one.
     */
    public static OkGoUtils getInstance() {
        if (mOkGoUtils == null) {
            synchronized (OkGoUtils.class) {
                if (mOkGoUtils == null)
                    mOkGoUtils = new OkGoUtils();
            }
        }
        return mOkGoUtils;
    }

    /**
     * key and values are parallel arrays: values[i] is sent under key[i], so callers must give
     * values in the key array's order and no more values than keys. When no values are passed, key
     * is never read, which is why many callers pass null. The result holds the caller fields plus
     * ts, device, device_no, token and sign.
     */
    public HttpParams getParams(Context context, String[] key, Object... values) {
        HttpParams params = new HttpParams();
        // 参与签名的参数list
        List<String> listPra = new ArrayList<>();
        // 公共参数
        listPra.add("device=" + "1");
        listPra.add("token=" + UserSession.INSTANCE.getToken());

        // Starts empty and is always replaced by one of the two branches below before it is signed
        // or sent.
        String device_no = "";
        LogUtils.v("getParams--->", SPUtils.getInstance().get("key_oaid","") + "这个是OAID");
        LogUtils.v("getParams--->", CommonFunction.getDeviceId(context) + "这个是android"+"D");
        // 设备号
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !TextUtils.isEmpty(SPUtils.getInstance().get("key_oaid",""))){
            // The stored OAID is used only on Android 10 (API 29) and above, and only when it is
            // non-empty; otherwise the id comes from CommonFunction.getDeviceId.
            device_no = SPUtils.getInstance().get("key_oaid","");
        }else {
            device_no = CommonFunction.getDeviceId(context);
        }
        listPra.add("device_no=" + device_no);
        // Seconds since the epoch, read once so that the ts in the signed string and the ts sent
        // as a field are the same value.
        long ts = System.currentTimeMillis() / 1000;
        listPra.add("ts=" + ts);

        // Each value becomes a string by concatenation, in both the signed entry and the sent
        // field. So a null value is signed and sent as the text null, and an Integer 20 as 20.
        for (int i = 0; i < values.length; i++) {
            LogUtils.e("ts_value",key[i]+"----");
            // listPra.add的内容放方法里面进行参数签名
            listPra.add(key[i] +"="+values[i]);
            // 真正需要的参数
           params.put(key[i], values[i] + "");
        }

        // 字典排序
        Collections.sort(listPra, new PinyinComparator());
        // Joins the sorted entries as name=value pairs separated by &. For example, entries sorted
        // as a=1, b=2, ts=100 become a=1&b=2&ts=100 once the trailing & is removed below.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < listPra.size(); i++) {
            stringBuffer.append(listPra.get(i));
            stringBuffer.append("&");
        }
        // Drops the final &. The list always holds at least the four shared entries added above,
        // so the buffer is never empty at this point.
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);

        // The shared fields are put after the caller's fields and carry exactly the values that
        // went into the signed string.
        params.put("ts", ts);
        params.put("device", 1);
        params.put("device_no", device_no);
        params.put("token", UserSession.INSTANCE.getToken());
        // sign is not itself part of the signed string; it covers every field put above. Anything
        // added to the params after getParams returns, such as the files in addConsumeInfo, is not
        // covered.
        params.put("sign", getMd5Apikey(stringBuffer.toString()));

        return params;
    }


    /**
     * 获取MD5 API签名
     */
    private String getMd5Apikey(String data) {
        // MD5Utils.encode is applied to the joined string, a fixed salt is appended to that
        // digest, and the combination is encoded again. The salt itself never appears in the
        // request.
        return MD5Utils.encode(MD5Utils.encode(data) + "YOUR_API_SIGN_SALT");
    }


    // -------------------- 请求的接口 --------------------

    public void getUserCenter(Context context, NetWorkDataProcessingCallBack<UserInfoBean> callBack) {
        // Every request method follows the same chain: path, method(2), signed params, show flag
        // and text, result class, callback, and build last. With a null key array and no values,
        // only the shared signed fields are sent.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/user/index").method(2)
                .params(getParams(context, null))
                .show(false, "个人中心界面...")
                .cls(UserInfoBean.class)
                .callback(callBack)
                .build();
    }




    // 获取首页数据
    public <T> void getIndex(Context context, NetWorkDataProcessingCallBack<HomeBean> callBack, T... value) {
        // Values map in order to channel, page and size. For example, getIndex(ctx, cb, "c", 1,
        // 20) sends channel=c, page=1 and size=20, and all three are signed.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/index").method(2)
                .params(getParams(context, new String[]{"channel", "page", "size"}, value))
                .show(false)
                .cls(HomeBean.class)
                .callback(callBack)
                .build();
    }


    // 获取首页数据
    public <T> void getIndexV2(Context context, NetWorkDataProcessingCallBack<HomeBean> callBack, T... value) {
        // Same chain as getIndex but on the v2 path, with the first value sent as type instead of
        // channel.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/v2/index").method(2)
                .params(getParams(context, new String[]{"type", "page", "size"}, value))
                .show(false)
                .cls(HomeBean.class)
                .callback(callBack)
                .build();
    }


    // 获取融云token
    public <T> void getSysUserToken(Context context, NetWorkDataProcessingCallBack<List<RongyuInfoData>> callBack, T... value) {
        // The callback is typed as a List, while cls receives the element class RongyuInfoData, so
        // OkGoBuilder is given the element type of the list.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/rong/getSysUserToken").method(2)
                .params(getParams(context, new String[]{"channel"}, value))
                .show(false,"正在加载中...")
                .cls(RongyuInfoData.class)
                .callback(callBack)
                .build();
    }

    // 修改用户信息
    public <T> void setUserInfo(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are nickname, sex and birthday in that order. The first show argument is true
        // here, unlike the read calls above.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/user/setInfo").method(2)
                .params(getParams(context, new String[]{"nickname", "sex", "birthday"}, value))
                .show(true,"更新中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 登录
    public <T> void login(Context context, NetWorkDataProcessingCallBack<UserBean> callBack, T... value) {
        // Expects four values in the order mobile, verifycode, login_type, channel. The token
        // signed and sent is whatever UserSession holds at call time.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/login").method(2)
                .params(getParams(context, new String[]{"mobile", "verifycode", "login_type", "channel"}, value))
                .show(true,"正在登录中...")
                .cls(UserBean.class)
                .callback(callBack)
                .build();
    }

    // 通过id获取个人信息
    public <T> void getUserInfoDataIM(Context context, NetWorkDataProcessingCallBack<UserInfoData> callBack, T... value) {
        // This call and getNewsImview below both take a single user_id value, but they hit
        // different paths and parse to different classes.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/userInfo").method(2)
                .params(getParams(context, new String[]{"user_id"}, value))
                .show(false,"正在加载中...")
                .cls(UserInfoData.class)
                .callback(callBack)
                .build();
    }

    // 获取IM信息
    public <T> void getNewsImview(Context context, NetWorkDataProcessingCallBack<ImInfoData> callBack, T... value) {
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/news/imView").method(2)
                .params(getParams(context, new String[]{"user_id"}, value))
                .show(false,"正在加载中...")
                .cls(ImInfoData.class)
                .callback(callBack)
                .build();
    }


    // 发送验证码
    public <T> void user_getverification(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are mobile then type.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/smsCode").method(2)
                .params(getParams(context, new String[]{"mobile", "type"}, value))
                .show(true,"正在发送中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取语音列表
    public <T> void getVoiceList1(Context context, NetWorkDataProcessingCallBack<List<VoiceData>> callBack, T... value) {
        // List result with cls set to the element class VoiceData; values are page then size.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/user/voiceList").method(2)
                .params(getParams(context, new String[]{"page","size"}, value))
                .show(false,"正在加载中...")
                .cls(VoiceData.class)
                .callback(callBack)
                .build();
    }


    // 版本更新接口
    public <T> void version(Context context, boolean show, NetWorkDataProcessingCallBack<VersionBean> callBack, T... value) {
        // The show argument is passed straight through to the builder. The value varargs are never
        // read, so only the shared signed fields are sent.
        OkGoBuilder.getInstance().Builder(context)
                .url("/api/getAppVersion").method(2)
                .params(getParams(context, null))
                .show(show,"正在检查版本中...")
                .cls(VersionBean.class)
                .callback(callBack)
                .build();
    }


    public <T> void user_getstartuppage(Context context, NetWorkDataProcessingCallBack<AdviceBean> callBack) {
        // The type value is fixed to open, so callers supply only a context and a callback. Unlike
        // the calls above, this path has no /api/ prefix or leading slash; OkGoBuilder decides how
        // it is joined to a base address.
        OkGoBuilder.getInstance().Builder(context)
                .url("index/getAd").method(2)
                .params(getParams(context, new String[]{"type"}, "open"))
                .show(false,"广告页面...")
                .cls(AdviceBean.class)
                .callback(callBack)
                .build();
    }



    // app点击密码登录
    public <T> void loginForPass(Context context, NetWorkDataProcessingCallBack<UserBean> callBack, T... value) {
        // Values are pass, tel and weixin_id in that order.
        OkGoBuilder.getInstance().Builder(context)
                .url("index/UserLoginForPass").method(2)
                .params(getParams(context,new String[]{"pass","tel","weixin_id"},value))
                .show(true,"正在登录中...")
                .cls(UserBean.class)
                .callback(callBack)
                .build();
    }


    // 添加行程
    public <T> void addJourney(Context context, NetWorkDataProcessingCallBack<RecordBean> callBack, T... value) {
        // Values are type, name and time; the reply is parsed as RecordBean.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/myInfoAdd").method(2)
                .params(getParams(context,new String[]{"type","name","time"},value))
                .show(true,"加载中...")
                .cls(RecordBean.class)
                .callback(callBack)
                .build();
    }


    // 获取我的备忘提醒
    public <T> void getMyuserremind(Context context, NetWorkDataProcessingCallBack<List<TwoTipsBean>> callBack, T... value) {
        // The value varargs are ignored; cls is the element class TwoTipsBean for a List callback.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/getMyuserRemind").method(2)
                .params(getParams(context, null))
                .show(false,"正在获取中...")
                .cls(TwoTipsBean.class)
                .callback(callBack)
                .build();
    }


    // 修改昵称功能
    public <T> void setMyheartUserNickname(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are nickname then id.
        OkGoBuilder.getInstance().Builder(context)
                .url("index/setMyheartUserNickname").method(2)
                .params(getParams(context,new String[]{"nickname","id"},value))
                .show(true,"正在修改中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }


    // 删除行程
    public <T> void delMyTravelInfo(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single infoid value.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/delMyTravelInfo").method(2)
                .params(getParams(context,new String[]{"infoid"},value))
                .show(true,"正在删除中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 解除好友
    public <T> void deleteFriend(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single id value.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/deleteFriend").method(2)
                .params(getParams(context,new String[]{"id"},value))
                .show(true,"正在解除中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }


    // 注销用户
    public void deleteMyself(Context context, NetWorkDataProcessingCallBack<Void> callBack) {
        // Takes no values at all and sends only the shared signed fields.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/deleteMyself").method(2)
                .params(getParams(context, null))
                .show(true,"正在注销中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }


    // 获取所有行程的接口
    public <T> void getInfolList(Context context, NetWorkDataProcessingCallBack<AllRecordBean> callBack, T... value) {
        // Expects five values in the order keywords, type, page, heartuid, timesort. If fewer are
        // passed, the later keys are simply not sent, because the loop in getParams runs over
        // values, not keys.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/getInfolList").method(2)
                .params(getParams(context,new String[]{"keywords","type","page","heartuid","timesort"},value))
                .show(false,"正在加载中...")
                .cls(AllRecordBean.class)
                .callback(callBack)
                .build();
    }


    // 获取个人行程列表
    public <T> void myInfoList(Context context, NetWorkDataProcessingCallBack<AllRecordBean> callBack, T... value) {
        // Values are type then page; the reply uses the same AllRecordBean as getInfolList.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/myInfoList").method(2)
                .params(getParams(context, new String[]{"type","page"},value))
                .show(false,"正在加载中...")
                .cls(AllRecordBean.class)
                .callback(callBack)
                .build();
    }

    // 获取飞机的行程详情
    public <T> void getPlaneDetail(Context context, NetWorkDataProcessingCallBack<RecordBean> callBack, T... value) {
        // This and the two detail calls below share the keys infoid and ctype and the RecordBean
        // result; only the path differs.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/getPlaneDetail").method(2)
                .params(getParams(context, new String[]{"infoid","ctype"},value))
                .show(false,"加载中...")
                .cls(RecordBean.class)
                .callback(callBack)
                .build();
    }


    // 获取酒店的行程详情
    public <T> void getHotelDetail(Context context, NetWorkDataProcessingCallBack<RecordBean> callBack, T... value) {
        OkGoBuilder.getInstance().Builder(context)
                .url("info/getHotelDetail").method(2)
                .params(getParams(context, new String[]{"infoid","ctype"},value))
                .show(false,"加载中...")
                .cls(RecordBean.class)
                .callback(callBack)
                .build();
    }


    // 获取高铁的行程详情
    public <T> void getTrainDetail(Context context, NetWorkDataProcessingCallBack<RecordBean> callBack, T... value) {
        OkGoBuilder.getInstance().Builder(context)
                .url("info/getTrainDetail").method(2)
                .params(getParams(context, new String[]{"infoid","ctype"},value))
                .show(false,"加载中...")
                .cls(RecordBean.class)
                .callback(callBack)
                .build();
    }


    // 获取我的开销列表
    public <T> void getConsumeList(Context context, NetWorkDataProcessingCallBack<ExpenseCalendarBean> callBack, T... value) {
        // Values are keywords, ctype and page in that order.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/getConsumeList").method(2)
                .params(getParams(context, new String[]{"keywords","ctype","page"},value))
                .show(false,"正在加载中...")
                .cls(ExpenseCalendarBean.class)
                .callback(callBack)
                .build();
    }


    // 获取开销消费的记录详情
    public <T> void getConsumeDetail(Context context, NetWorkDataProcessingCallBack<ExpenseCalendarEditBean> callBack, T... value) {
        // Values are cid, ctype and heartuid in that order.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/getConsumeDetail").method(2)
                .params(getParams(context, new String[]{"cid","ctype","heartuid"},value))
                .show(false,"正在加载中...")
                .cls(ExpenseCalendarEditBean.class)
                .callback(callBack)
                .build();
    }


    // 删除开销
    public <T> void delMyConsume(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single cid value.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/delMyConsume").method(2)
                .params(getParams(context, new String[]{"cid"},value))
                .show(true,"正在删除中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }


    // 支付接口
    public <T> void getPaySkInfo(Context context, NetWorkDataProcessingCallBack<PayBean> callBack, T... value) {
        // Values are paytype then payid; the reply is parsed as PayBean.
        OkGoBuilder.getInstance().Builder(context)
                .url("pay/payOrderInfo").method(2)
                .params(getParams(context, new String[]{"paytype", "payid"},value))
                .show(true,"正在获取中...")
                .cls(PayBean.class)
                .callback(callBack)
                .build();
    }

    // 发送好友邀请
    public <T> void InviteFriend(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are friendid, content and remark in that order.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/InviteFriend").method(2)
                .params(getParams(context, new String[]{"friendid", "content", "remark"},value))
                .show(true,"正在加载中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取邀请的用户
    public <T> void getAppInviteUser(Context context, NetWorkDataProcessingCallBack<InviteUserBean> callBack, T... value) {
        // Takes a single invite value.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/getAppInviteUser").method(2)
                .params(getParams(context, new String[]{"invite"},value))
                .show(true,"正在获取中...")
                .cls(InviteUserBean.class)
                .callback(callBack)
                .build();
    }


    // 设置飞机的行程
    public <T> void addMyPlaneDetail(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Eleven values are matched purely by position, from id through charge. Nothing checks
        // them, so a value given out of order is sent and signed under the wrong key.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/addMyPlaneDetail").method(2)
                .params(getParams(context, new String[]{"id","name","idcard","peoplenum","beginstation","endstation","planenum","sitnum","begintime","endtime","charge"},value))
                .show(true,"正在加载中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }


    // 设置酒店的行程
    public <T> void addMyHotelDetail(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Ten values, matched by position from id through charge. Key names are sent exactly as
        // written in the array.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/addMyHotelDetail").method(2)
                .params(getParams(context, new String[]{"id","name","idcard","peoplenum","hotel","address","chekintime","checkouttime","roomnum","charge"},value))
                .show(true,"正在加载中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }


    // 设置高铁的行程
    public <T> void addMyTrainDetail(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Mirrors addMyPlaneDetail but uses Trainname in the slot where the plane call has
        // planenum.
        OkGoBuilder.getInstance().Builder(context)
                .url("info/addMyTrainDetail").method(2)
                .params(getParams(context, new String[]{"id","name","idcard","peoplenum","beginstation","endstation","Trainname","sitnum","begintime","endtime","charge"},value))
                .show(true,"正在加载中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }


    // 获取关于我们
    public <T> void getAboutUs(Context context, NetWorkDataProcessingCallBack<AboutUsBean> callBack, T... value) {
        // No values are sent; only the shared signed fields go out.
        OkGoBuilder.getInstance().Builder(context)
                .url("index/getAboutUs").method(2)
                .params(getParams(context, null))
                .show(false,"获取关于我们文字...")
                .cls(AboutUsBean.class)
                .callback(callBack)
                .build();
    }

    // app端告警列表
    public <T> void userAlarmList(Context context, NetWorkDataProcessingCallBack<AkeyAlarmBean> callBack, T... value) {
        // No values are sent; the reply is parsed as AkeyAlarmBean.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/userAlarmList").method(2)
                .params(getParams(context, null))
                .show(false,"正在加载中...")
                .cls(AkeyAlarmBean.class)
                .callback(callBack)
                .build();
    }

    // 设置包月
    public <T> void setMonthly(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single type value.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/setMonthly").method(2)
                .params(getParams(context, new String[]{"type"},value))
                .show(true,"正在加载中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 设置一键告警的警告电话和用户名
    public <T> void addAlarmUser(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are tel, type and name in that order.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/addAlarmUser").method(2)
                .params(getParams(context, new String[]{"tel", "type","name"},value))
                .show(true,"正在添加中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 删除一键告警
    public <T> void delAlarmUser(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single id value; the first show argument is false, unlike most other delete
        // calls.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/delAlarmUser").method(2)
                .params(getParams(context, new String[]{"id"},value))
                .show(false,"正在删除中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 新增自定义备忘录
    public <T> void adduserRemind(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are name then icon.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/adduserRemind").method(2)
                .params(getParams(context, new String[]{"name", "icon"},value))
                .show(true,"正在添加中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取备忘录列表
    public <T> void getuserRemindList(Context context, NetWorkDataProcessingCallBack<List<RemindBean>> callBack, T... value) {
        // List callback with cls set to the element class RemindBean; takes a single remindid
        // value.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/getuserRemindList").method(2)
                .params(getParams(context, new String[]{"remindid"},value))
                .show(false,"正在获取中...")
                .cls(RemindBean.class)
                .callback(callBack)
                .build();
    }

    // 删除备忘录
    public <T> void deluserRemind(Context context, NetWorkDataProcessingCallBack<List<RemindBean>> callBack, T... value) {
        // Even though this call deletes, it expects a List of RemindBean in reply, just like the
        // list call above.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/deluserRemind").method(2)
                .params(getParams(context, new String[]{"id"},value))
                .show(true,"正在删除中...")
                .cls(RemindBean.class)
                .callback(callBack)
                .build();
    }

    // 删除备忘录列表
    public <T> void delUserremindlist(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single id value and expects no body (Void).
        OkGoBuilder.getInstance().Builder(context)
                .url("user/deluserRemindList").method(2)
                .params(getParams(context, new String[]{"id"},value))
                .show(false,"正在删除中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 设置备忘录
    public <T> void adduserRemindList(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Four values in the order heart_uid, vacation, remind_id, remind_date.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/adduserRemindList").method(2)
                .params(getParams(context,new String[]{"heart_uid","vacation","remind_id","remind_date"},value))
                .show(true,"正在添加中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取备忘录图标
    public <T> void userRemindicon(Context context, NetWorkDataProcessingCallBack<List<RemindLogoBean>> callBack, T... value) {
        // No values are sent; cls is the element class RemindLogoBean for a List callback.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/userRemindicon").method(2)
                .params(getParams(context, null))
                .show(false,"正在获取中...")
                .cls(RemindLogoBean.class)
                .callback(callBack)
                .build();
    }

    // 设置电池电量报警
    public <T> void addPowerAlarm(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are heart_uid, power and name in that order.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/addPowerAlarm").method(2)
                .params(getParams(context,new String[]{"heart_uid","power","name"},value))
                .show(true,"正在保存中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取电池电量预警
    public <T> void getPowerAlarmList(Context context, NetWorkDataProcessingCallBack<List<PositionAppointBean>> callBack, T... value) {
        // The result element class is PositionAppointBean, the same one used by
        // getPointappointmentlist.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/getPowerAlarmList").method(2)
                .params(getParams(context, null))
                .show(false,"正在获取中...")
                .cls(PositionAppointBean.class)
                .callback(callBack)
                .build();
    }

    // 删除电池电量预警
    public <T> void delPowerAlarm(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single id value.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/delPowerAlarm").method(2)
                .params(getParams(context,new String[]{"id"},value))
                .show(false,"正在删除中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 点位预约
    public <T> void addPointAppointment(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Five values in the order heart_uid, name, mode, address, pointid.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/addPointAppointment").method(2)
                .params(getParams(context,new String[]{"heart_uid","name","mode","address","pointid"},value))
                .show(false,"正在添加中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 删除点位预约
    public <T> void delPointAppointment(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single id value.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/delPointAppointment").method(2)
                .params(getParams(context,new String[]{"id"},value))
                .show(false,"正在删除中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取点位预约
    public <T> void getPointappointmentlist(Context context, NetWorkDataProcessingCallBack<List<PositionAppointBean>> callBack, T... value) {
        // No values are sent; cls is the element class PositionAppointBean for a List callback.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/getPointAppointmentList").method(2)
                .params(getParams(context, null))
                .show(false,"正在获取中...")
                .cls(PositionAppointBean.class)
                .callback(callBack)
                .build();
    }

    //编辑开销信息
    public <T> void addConsumeInfo(Context context, NetWorkDataProcessingCallBack<Void> callBack, List<String> path, T... value) {
        // The params are built and signed before the files are added, so the images are sent but
        // are never part of the sign.
        HttpParams params = getParams(context, new String[]{"title","time","charge","cid","oldurl"}, value);
        // Files go under images[0], images[1] and so on, in list order. An empty list adds none,
        // and path must not be null.
        for (int i = 0; i < path.size(); i++) {
            params.put("images[" + i + "]", new File(path.get(i)));
        }
        OkGoBuilder.getInstance().Builder(context)
                .url("info/addConsumeInfo").method(2)
                .params(params)
                .show(true,"正在加载中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 发送一键告警
    public <T> void sendAlarm(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // No values are sent; only the shared signed fields go out.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/sendAlarm").method(2)
                .params(getParams(context, null))
                .show(true,"正在发送中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 点位预约回调
    public <T> void callbackPointAppointment(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Values are pointid then mode; the show text is empty.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/callbackPointAppointment").method(2)
                .params(getParams(context,new String[]{"pointid","mode"},value))
                .show(false,"")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 电池电量预警回调
    public <T> void callbackPowerAlarm(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // Takes a single power value.
        OkGoBuilder.getInstance().Builder(context)
                .url("user/callbackPowerAlarm").method(2)
                .params(getParams(context,new String[]{"power"},value))
                .show(false,"电池预警回调...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取fs 订单状态
    public <T> void getFsPayStatus(Context context, NetWorkDataProcessingCallBack<Void> callBack, T... value) {
        // orderNo is the only key, and the reply is parsed as Void.
        OkGoBuilder.getInstance().Builder(context)
                .url("pay/getFsPayStatus").method(2)
                .params(getParams(context,new String[]{"orderNo"},value))
                .show(false,"正在加载中...")
                .cls(Void.class)
                .callback(callBack)
                .build();
    }

    // 获取支付信息
    public <T> void getPayInfo(Context context, NetWorkDataProcessingCallBack<PayInfoBean> callBack, T... value) {
        // With a null key array, this call works only when no values are passed; then only the
        // shared signed fields go out.
        OkGoBuilder.getInstance().Builder(context)
                .url("pay/getPayInfo").method(2)
                .params(getParams(context,null,value))
                .show(false,"正在获取中...")
                .cls(PayInfoBean.class)
                .callback(callBack)
                .build();
    }

    // 将map转成json字符串
    public <T> String getJsonString(Map<String, T> map) {
        // Returns {} for an empty map.
        JSONObject jsonObj = new JSONObject();
        try {
            // Each entry is also printed to standard output. In org.json, put with a null value
            // removes the key, so null entries do not appear in the result.
            for (Map.Entry<String, T> entry : map.entrySet()) {
                jsonObj.put(entry.getKey(), entry.getValue());
                System.out.println(entry.getKey() + ":" + entry.getValue());
            }
        } catch (JSONException ex) {
            // A JSONException stops the loop; entries put before the failure are kept and
            // returned.
            ex.printStackTrace();
        }
        return jsonObj.toString();
    }
}
