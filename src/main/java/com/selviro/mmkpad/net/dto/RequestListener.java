package com.selviro.mmkpad.net.dto;

import com.selviro.mmkpad.net.http.MessageDTO;
import com.selviro.mmkpad.net.http.ReturnCodeType;

/**
 * 请求结果回调，都在主线程调用：成功 onSuccess，失败 fail，之后总是 complete。
 */
public abstract class RequestListener<T> {

    /** false：调用方自己显示等待状态（后台刷新、自带 LoadingDialog 的页面） */
    protected boolean showLoading = true;

    public RequestListener() {
    }

    public RequestListener(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T t);

    /**
     * 返回 true 表示已自行处理；默认 false，由 ResponseInfo 按返回码提示。
     */
    public boolean fail(ReturnCodeType type, MessageDTO dto) {
        return false;
    }

    /** 成功或失败之后调用 */
    public void complete() {
    }
}
