/*
 * Sends form and multipart POST requests to the app's configured server roots through one shared
 * OkHttpClient, delivering responses asynchronously to a ResponseInfo callback built from the
 * activity, listener and target classes. Each builder overload first logs the address, appends a
 * token as a "token" field when one is present, builds the body, and hands it to the matching
 * RequestBody overload: post and post2 go to Config.URL_ROOT, post3 and post4 to
 * Config.GAME_URL_ROOT. post4 differs only in sending the mechanism token instead of the user
 * token.
 */
package com.selviro.mmkpad.net.http;

import android.util.Log;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.ys.module.Config;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.app.MyApp;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.net.AbstractHttpClient;
import com.selviro.mmkpad.net.dto.RequestListener;

public class OkHttp extends AbstractHttpClient {

    /**
     * Activity whose tokens every builder overload reads and which is passed into each
     * ResponseInfo; only the BaseActivity constructor sets it.
     */
    protected BaseActivity mContext;
    protected MyApp mAppContext;
    /**
     * Static, so one client is shared by all instances; read it through getHttp, which creates it
     * on first use.
     */
    private static OkHttpClient sHttp;

    public OkHttp(BaseActivity context) {
        this.mContext = context;
    }

    public OkHttp(MyApp context) {

        this.mAppContext = context;
    }

    @Override
    public void get(String url, FormEncodingBuilder body, RequestListener<?> listener,
                    Class<?>... classes) {
    }

    /**
     * Adds the token whenever getToken returns non-null, even an empty string, while the form
     * versions of post2 and post3 skip empty tokens via StringUtils.isEmpty. The token has to go
     * in before body.build(), since the built body no longer sees later additions.
     */
    @Override
    public void post(String url, FormEncodingBuilder body, RequestListener<?> listener,
                     Class<?>... classes) {

        LogUtils.e(Config.URL_ROOT + url);

        if (mContext.getToken() != null) {
            LogUtils.e("------url: " + url);
            body.add("token", mContext.getToken());
        }

        post(url, body.build(), listener, classes);
    }

    @Override
    public void post2(String url, FormEncodingBuilder body, RequestListener<?> listener,
                      Class<?>... classes) {

        LogUtils.e(Config.URL_ROOT + url);

        if (!com.ys.module.utils.StringUtils.isEmpty(mContext.getToken())) {
            LogUtils.e("------url: " + url);
            body.add("token", mContext.getToken());
        }

        post2(url, body.build(), listener, classes);
    }

    @Override
    public void post(String url, MultipartBuilder body, RequestListener<?> listener,
                     Class<?>... classes) {

        LogUtils.e(Config.URL_ROOT + url);

        if (mContext.getToken() != null) {
            LogUtils.e("------url: " + url);
            body.addFormDataPart("token", mContext.getToken());
        }

        post(url, body.build(), listener, classes);
    }

    @Override
    public void post2(String url, MultipartBuilder body, RequestListener<?> listener,
                      Class<?>... classes) {

        LogUtils.e(Config.CODE_ROOT + url);

        if (mContext.getToken() != null) {
            LogUtils.e("------url: " + url);
            body.addFormDataPart("token", mContext.getToken());
        }

        post2(url, body.build(), listener, classes);
    }

    @Override
    public void post3(String url, FormEncodingBuilder body, RequestListener<?> listener,
                      Class<?>... classes) {

        LogUtils.e(Config.GAME_URL_ROOT + url);

        if (!com.ys.module.utils.StringUtils.isEmpty(mContext.getToken())) {
            LogUtils.e("------url: " + url);
            body.add("token", mContext.getToken());
        }

        post3(url, body.build(), listener, classes);
    }

    @Override
    public void post3(String url, MultipartBuilder body, RequestListener<?> listener,
                      Class<?>... classes) {

        LogUtils.e(Config.GAME_URL_ROOT + url);

        if (mContext.getToken() != null) {
            LogUtils.e("------url: " + url);
            body.addFormDataPart("token", mContext.getToken());
        }

        post3(url, body.build(), listener, classes);
    }

    /**
     * Uses the mechanism token rather than the user token, then reuses post3, so the request goes
     * to GAME_URL_ROOT exactly as post3 would send it.
     */
    @Override
    public void post4(String url, FormEncodingBuilder body, RequestListener<?> listener,
                      Class<?>... classes) {
        LogUtils.e(Config.GAME_URL_ROOT + url);

        if (!StringUtils.isEmpty(mContext.getMechanismToken())) {
            LogUtils.e("------url: " + url);
            body.add("token", mContext.getMechanismToken());
        }

        post3(url, body.build(), listener, classes);
    }

    @Override
    public void post4(String url, MultipartBuilder body, RequestListener<?> listener,
                      Class<?>... classes) {
        LogUtils.e(Config.GAME_URL_ROOT + url);

        if (mContext.getMechanismToken() != null) {
            LogUtils.e("------url: " + url);
            body.addFormDataPart("token", mContext.getMechanismToken());
        }

        post3(url, body.build(), listener, classes);
    }


    /**
     * Enqueues asynchronously, so it returns before the server replies and the result arrives
     * through ResponseInfo. Exceptions thrown while building the request, such as an invalid URL
     * from Request.Builder.url, are caught and logged, so in that case no ResponseInfo is created
     * and the listener hears nothing.
     */
    public void post3(String url, RequestBody body, RequestListener<?> listener, Class<?>... classes) {

        try {
            LogUtils.e("------URL_ROOT: " + Config.GAME_URL_ROOT + url);
            Request request = new Request.Builder().url(Config.GAME_URL_ROOT + url).post(body)
                    .build();
            getHttp().newCall(request).enqueue(new ResponseInfo(mContext, listener, classes));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("post3", e.toString());
        }
    }


    public void post2(String url, RequestBody body, RequestListener<?> listener, Class<?>... classes) {

        try {
            LogUtils.e("------URL_ROOT: " + Config.URL_ROOT + url);
            Request request = new Request.Builder().url(Config.URL_ROOT + url).post(body).build();

            // mContext is typed BaseActivity, so this test is false only when it is null;
            // ResponseInfo then gets null in place of the activity.
            if (mContext instanceof BaseActivity) {
                ResponseInfo info = new ResponseInfo(mContext, listener, classes);
                getHttp().newCall(request).enqueue(info);
            } else {
                getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, classes));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as post2 but without a try/catch, so a malformed URL or other builder failure
     * propagates to the caller.
     */
    public void post(String url, RequestBody body, RequestListener<?> listener, Class<?>... classes) {

        LogUtils.e("------URL_ROOT: " + Config.URL_ROOT + url);
        Request request = new Request.Builder().url(Config.URL_ROOT + url).post(body).build();
        if (mContext instanceof BaseActivity) {
            ResponseInfo info = new ResponseInfo(mContext, listener, classes);
            getHttp().newCall(request).enqueue(info);
        } else {
            getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, classes));
        }
    }


    /**
     * Uses url as a full address with no Config root and sets no body, so OkHttp sends it as a GET
     * despite the name; no token is added.
     */
    @Override
    public void wxPost(String url, RequestListener<?> listener, Class<?>... classes) {
        Request request = new Request.Builder().url(url).build();

        if (mContext instanceof BaseActivity) {
            getHttp().newCall(request).enqueue(new ResponseInfo(mContext, listener, classes));
        } else {
            getHttp().newCall(request).enqueue(new ResponseInfo(null, listener, classes));
        }
    }

    /**
     * Lazily creates the shared client on the first call and returns that same instance
     * afterwards, so all requests share its connection pool and settings.
     */
    public static OkHttpClient getHttp() {

        if (sHttp == null) {
            sHttp = new OkHttpClient();
        }
        return sHttp;
    }

}
