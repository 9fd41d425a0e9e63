/*
 * Turns an OkHttp result into listener calls on the main thread. onResponse builds the target Type
 * from clazz, parses the body with one shared Gson and maps the return code to a ReturnCodeType,
 * while network and parse errors both become FAIL with a BaseDataDTO message. deliver() then posts
 * onSuccess, or fail() and, if fail() returns false and an activity is present, the subclass's
 * responseInfo(), and always complete() last.
 */
package com.selviro.mmkpad.net.http;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.net.dto.RequestListener;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;

/**
 * OkHttp 回调：用 Gson 把返回体解析成 clazz[0]（有 clazz[1..] 时为其泛型参数），按返回码在主线程
 * 调用 listener：成功 onSuccess，否则 fail()，fail() 没有返回 true 时由 responseInfo 提示；最后 complete()。
 */
public abstract class OktCallback implements Callback {

    private static final Gson gson = new Gson();
    /**
     * Tied to the main looper so every listener call runs on the main thread, whatever thread
     * OkHttp uses for the callback.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    protected Activity mContext;
    private RequestListener listener;
    private Class<?>[] clazz;

    public OktCallback(Activity context, RequestListener listener, Class<?>... clazz) {
        this.mContext = context;
        this.listener = listener;
        this.clazz = clazz;
    }

    public abstract void responseInfo(ReturnCodeType code, MessageDTO messageDTO);

    @Override
    public void onFailure(Request request, IOException e) {
        LogUtils.e("请求失败: " + e);
        deliver(ReturnCodeType.FAIL, failDTO("网络连接失败"));
    }

    @Override
    public void onResponse(Response response) throws IOException {
        // OkHttp lets a body be read only once, so the text is kept in this local for both logging
        // and parsing.
        String body = response.body().string();
        LogUtils.e("返回: " + body);
        MessageDTO dto;
        ReturnCodeType type;
        try {
            // With clazz {DataMessageDTO, LoginUsrInfo} this builds DataMessageDTO<LoginUsrInfo>;
            // a single class is used as is. An empty clazz array, or an empty body that makes
            // fromJson return null, throws inside this try and ends as a parse failure.
            Type t = clazz.length > 1
                    ? new ParameterizedTypeImpl(clazz[0], Arrays.copyOfRange(clazz, 1, clazz.length))
                    : clazz[0];
            dto = gson.fromJson(body, t);
            String code = dto.getReturnCode();
            // Responses that carry their code in code instead of returnCode fall back to it here;
            // if both are null the type becomes OTHER.
            if (code == null && dto instanceof BaseDataDTO) {
                code = ((BaseDataDTO) dto).getCode();
            }
            type = ReturnCodeType.getType(code);
        } catch (Exception e) {
            // 返回体无法解析（非 JSON、空、类型不符）
            LogUtils.e("解析失败: " + e);
            dto = failDTO("数据解析失败");
            type = ReturnCodeType.FAIL;
        }
        deliver(type, dto);
    }

    /** 失败时也给 BaseDataDTO，调用方的 fail() 会把它强转成 BaseDataDTO */
    private static MessageDTO failDTO(String msg) {
        BaseDataDTO dto = new BaseDataDTO();
        dto.setReturnCode(ReturnCodeType.FAIL.getCode());
        dto.setCode(ReturnCodeType.FAIL.getCode());
        dto.setMsg(msg);
        return dto;
    }

    private void deliver(final ReturnCodeType type, final MessageDTO dto) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (type == ReturnCodeType.SUCCESS) {
                    listener.onSuccess(dto);
                } else if (!listener.fail(type, dto) && mContext != null) {
                    // 没有界面（如 MyApp 发出的请求）时不提示
                    responseInfo(type, dto);
                }
                listener.complete();
            }
        });
    }
}
