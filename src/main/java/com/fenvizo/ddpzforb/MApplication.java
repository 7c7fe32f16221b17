/*
 * Android Application subclass that sets up shared helpers once per process and wires push
 * notifications so that tapping a message with a custom page value opens the guide screen. It also
 * caches the app key and the logged-in user in static fields. The static getters fill those caches
 * lazily from ConfigPreferences, so they rely on onCreate having run first.
 */
package com.fenvizo.ddpzforb;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.base.ActGuide;
import com.base.GetDataManager;
import com.fenvizo.ddpzforb.entity.ELoginBody;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.utils.data.PhoneInfo;
import com.utils.db.ConfigPreferences;
import com.utils.tools.XCrashHandler;
import com.utils.tools.XToaster;

import org.json.JSONException;
import org.json.JSONObject;

public class MApplication extends Application {

    /**
     * String resource id, not the text itself; callers must resolve it through a Context.
     */
    public static final int netWorkError = R.string.wangluocuowu;
    private static MApplication mIntance;
    private static String APPKEY=null;
    private static ELoginBody LoginBody=null;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so that getInstance and msgClickHandler see this instance.
        mIntance=this;
        GetDataManager.init(this);
        XToaster.init(this);
        ConfigPreferences.init(this);
        XCrashHandler.getInstance().init(this);
        PhoneInfo.init(this);

        //push setup
        final PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setMergeNotificaiton(false);
        mPushAgent.setDebugMode(false);
        // Notification taps that carry a custom action are sent to msgClickHandler below.
        mPushAgent.setNotificationClickHandler(msgClickHandler);
        MobclickAgent.openActivityDurationTrack(false);
    }

    public static MApplication getInstance(){
        return mIntance;
    }

    /**
     * Built when the Application object is constructed, before onCreate runs; it reads mIntance
     * only when a tap arrives, and by then onCreate has set it.
     */
    private UmengNotificationClickHandler msgClickHandler=new UmengNotificationClickHandler(){
        @Override
        public void dealWithCustomAction(Context context, UMessage uMessage){
            if(uMessage!=null)
                try {
                    // custom must be a JSON object string; otherwise JSONException is caught and
                    // only printed, and nothing opens. A missing "page" key matches no branch.
                    JSONObject json=new JSONObject(uMessage.custom);
                    String page=json.optString("page");
                    if("order_confirm".equals(page)){
                        // With no cached or stored login, the guide opens on FRAG_DLFROMMSG;
                        // otherwise it opens on FRAG_JRDD. NEW_TASK is needed because the start
                        // comes from a non-activity context, and CLEAR_TASK drops the existing
                        // back stack.
                        if(getLoginBody()==null){
                            Intent intent = new Intent(context, ActGuide.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ActGuide.goByIntent(mIntance, intent, ActGuide.FRAG_DLFROMMSG);
                        }else{
                            Intent intent = new Intent(context, ActGuide.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            ActGuide.goByIntent(mIntance, intent, ActGuide.FRAG_JRDD);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
        }
    };

    public static void setAPPKEY(String appKey) {
        APPKEY = appKey;
    }

    /**
     * Loads the "appkey" preference on the first call, so the result is never null afterwards;
     * setAPPKEY changes only the in-memory value.
     */
    public static String getAPPKEY(){
        if(APPKEY==null)
            APPKEY=ConfigPreferences.getString("appkey", "");
        return APPKEY;
    }

    /**
     * Parses the "loginbody" preference with Gson on first use. While that preference is empty the
     * result stays null, and each call reads the preference again.
     */
    public static ELoginBody getLoginBody() {
        if(LoginBody==null)
        {
            String body=ConfigPreferences.getString("loginbody", "");
            if(!TextUtils.isEmpty(body)){
                Gson gson=new Gson();
                LoginBody=gson.fromJson(body, ELoginBody.class);
            }
        }
        return LoginBody;
    }

    /**
     * Only the in-memory copy changes; after passing null, the next getLoginBody reloads whatever
     * is still stored in the preference.
     */
    public static void setLoginBody(ELoginBody loginBody) {
        LoginBody = loginBody;
    }
}
