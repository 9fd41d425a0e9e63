/*
 * Turns a response's return code into feedback shown on the calling activity. Most error codes
 * show a fixed short toast from string resources, and some show the server's own message. For a
 * token code on a BaseActivity it also finishes every collected activity and removes the
 * "MechanismInfo" preference before toasting.
 */
package com.selviro.mmkpad.net.http;

import android.app.Activity;
import android.widget.Toast;

import com.ys.module.toast.ToastTool;
import com.ys.module.utils.ActivityCollectorUtils;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.util.SPHelper;

public class ResponseInfo extends OktCallback {

	public ResponseInfo(Activity context, RequestListener listener, Class<?>... clazz) {
		super(context, listener, clazz);
	}

	@Override
	public void responseInfo(ReturnCodeType code, MessageDTO messageDTO) {
		switch (code) {
			case TOKEN:
				// The cleanup and toast run only when the context is a BaseActivity; any other
				// context gets no feedback for this code.
				if (mContext instanceof BaseActivity) {
					ActivityCollectorUtils.finishAll();
					SPHelper.remove("MechanismInfo");
					ToastTool.showNormalShort(mContext, messageDTO.getReturnMessage());
				}
				break;
			case FINSH:
				break;
			case PSWDERROR:
				Toast.makeText(mContext, R.string.return_pswd_error_error, Toast.LENGTH_SHORT).show();
				break;
			case FAIL:
				Toast.makeText(mContext, R.string.return_fail_text, Toast.LENGTH_SHORT).show();
				break;
			case RECOIDERROR:
				Toast.makeText(mContext, R.string.return_code_text, Toast.LENGTH_SHORT).show();
				break;
			case NOTEXIST:
				Toast.makeText(mContext, R.string.return_not_exist_text, Toast.LENGTH_SHORT).show();
				break;
			case EXIST:
				Toast.makeText(mContext, R.string.return_exist_text, Toast.LENGTH_SHORT).show();
				break;
			case DIMISSION:
				if ((mContext instanceof BaseActivity)) {
				}
				break;
			case RESIGNIN:
				ToastTool.showNormalShort(mContext, messageDTO.getReturnMessage());
				break;
			default:
				// Fallback order is the return message, then the msg field of the DTO cast to
				// BaseDataDTO, then a fixed text. The cast throws ClassCastException if the object
				// reaching this branch is not a BaseDataDTO.
				if(StringUtils.isEmpty(messageDTO.getReturnMessage())){
					BaseDataDTO dto = (BaseDataDTO) messageDTO;
					if(StringUtils.isEmpty(dto.getMsg())){
						ToastTool.showNormalShort(mContext, "ResponseInfo：返回无法识别的错误码");
					}else{
						ToastTool.showNormalShort(mContext, dto.getMsg());
					}
				}else{
					ToastTool.showNormalShort(mContext, messageDTO.getReturnMessage());
				}
		}
	}
}
