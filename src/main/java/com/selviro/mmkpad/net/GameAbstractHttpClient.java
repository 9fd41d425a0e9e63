/*
 * Builds form-encoded or multipart request bodies for game, account, therapist and patient server
 * endpoints, and hands each one to the abstract post3 or post4 that subclasses implement to send
 * it and report to a RequestListener. Most public methods create a fresh FormEncodingBuilder, add
 * their fields through addParam, and pass the endpoint path plus the response classes, with
 * BaseDataDTO first and the inner payload type after it when there is one. Game, login and
 * password calls go through post3, while therapist and patient calls go through post4. The class
 * declares no instance state, so its methods can be called in any order and each call builds its
 * own body.
 */
package com.selviro.mmkpad.net;

import android.text.TextUtils;
import android.util.Log;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.db.dto.ResourceDTO;
import com.selviro.mmkpad.db.enumtype.DeviceType;
import com.selviro.mmkpad.db.enumtype.ResourceType;
import com.selviro.mmkpad.db.gamebean.RankBean;
import com.selviro.mmkpad.db.gamedto.AddGameRecordDTO;
import com.selviro.mmkpad.db.gamedto.AwardDTO;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.GameAwardDTO;
import com.selviro.mmkpad.db.gamedto.ListGameRecord;
import com.selviro.mmkpad.db.gamedto.RankDTO;
import com.selviro.mmkpad.db.gamedto.ipad.EditRehabilitionBean;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentDTO;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.dto.game.MechanismDto;

import java.io.File;

/**
 * 游戏-http接口
 */
public abstract class GameAbstractHttpClient {

	/**
	 * Content type given to the single file part in uploadGame, so every uploaded file is labelled
	 * image/png whatever its real format.
	 */
	protected static final MediaType MEDIA_TYPE_PNG = MediaType
			.parse("image/png");

	/**
	 * Callers in this class pass clazzs outermost first to match the listener's generic type, e.g.
	 * BaseDataDTO.class, ListGameRecord.class for BaseDataDTO<ListGameRecord>, because generic
	 * arguments are erased at run time.
	 */
	public abstract void post3(String url, FormEncodingBuilder requestBody,
			RequestListener<?> listener, Class<?>... clazzs);

	/**
	 * Same contract as post3. In this class only the therapist and patient calls use it; login and
	 * updatePassword use post3 even though their paths are also under /ipad/member.
	 */
	public abstract void post4(String url, FormEncodingBuilder requestBody,
			RequestListener<?> listener, Class<?>... clazzs);

	/**
	 * Multipart variant of post3. uploadGame passes its file body through it.
	 */
	public abstract void post3(String url, MultipartBuilder requestBody,
			RequestListener<?> listener, Class<?>... clazzs);

	public abstract void post4(String url, MultipartBuilder requestBody,
			RequestListener<?> listener, Class<?>... clazzs);


	/**
	 * Adds the field only when value is non-null, so a null argument leaves the key out entirely
	 * rather than sending "null". Boxed primitives are never null, so an int 0 is sent as "0", and
	 * an empty string is sent as an empty value. Each added pair is logged at error level; the
	 * value shows as "***" when the lowercased key contains "password", e.g. "newPassword" is
	 * masked.
	 */
	protected void addParam(FormEncodingBuilder requestBody, String key,
                            Object value) {
		if (value != null) {
			requestBody.add(key, String.valueOf(value));
			// 密码类参数不输出明文
			Log.e("oktcallback参数", key+"-----"+(key.toLowerCase().contains("password") ? "***" : value.toString()));
		}
	}

	/** 登录 */
	public void loginMechanism(String deviceid, String deviceToken, DeviceType devicetype,String userRole,
							   String account, String pwd, RequestListener<BaseDataDTO<MechanismDto>> listener) {
		// Only userRole, account and password go into the body; the result is read as BaseDataDTO
		// wrapping MechanismDto.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "userRole", userRole);
		addParam(requestBody, "account", account);
		addParam(requestBody, "password", pwd);
		post3("/ipad/member/login.v2",
				requestBody, listener, BaseDataDTO.class,MechanismDto.class);
	}

	/**
	 *  修改密码
	 * @param account
	 * @param vcode
	 * @param newPassword
	 * @param listener
     */
	public void updatePassword(String account, String vcode, String newPassword,
							   RequestListener<BaseDataDTO> listener) {
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		// The account argument is sent under the key headMobile.
		addParam(requestBody, "headMobile", account);
		addParam(requestBody, "vcode", vcode);
		addParam(requestBody, "newPassword", newPassword);
		// No inner class is given, so the listener receives a bare BaseDataDTO with no typed
		// payload.
		post3("/ipad/member/updatePassword",
				requestBody, listener, BaseDataDTO.class);
	}

	public void addGameRecord(int gameType, long score, String duration, String remark,
									String userId, RequestListener<BaseDataDTO<AddGameRecordDTO>> listener) {
		// gameType and score are primitives and so are always present; duration, remark and userId
		// are dropped by addParam when null.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "gameType", gameType);
		addParam(requestBody, "score", score);
		addParam(requestBody, "duration", duration);
		addParam(requestBody, "remark", remark);
		addParam(requestBody, "userId", userId);
		// The server's reply is parsed as BaseDataDTO wrapping AddGameRecordDTO.
		post3("/v3/game/addGameRecord.v3",
				requestBody, listener, BaseDataDTO.class,AddGameRecordDTO.class);
	}

	/**
	 * 查询游戏记录
	 * @param gameType
	 * @param page
	 * @param rows
	 * @param userId
	 * @param listener
	 */
	public void queryGameRecord(int gameType, int page, int rows,String userId,
							 RequestListener<BaseDataDTO<ListGameRecord>> listener) {
		// page and rows are always sent as decimal text, e.g. page 2 and rows 20 give "page=2" and
		// "rows=20"; only userId can be left out.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "gameType", gameType);
		addParam(requestBody, "page", page);
		addParam(requestBody, "rows", rows);
		addParam(requestBody, "userId", userId);
		post3("/v3/game/queryGameRecord.v3", requestBody, listener, BaseDataDTO.class, ListGameRecord.class);
	}

	/**
	 * 游戏点赞
	 * @param gameRecordId
	 * @param userId
	 *
	 */
	public void thumbUpGame(String gameRecordId,String userId,
										  RequestListener<BaseDataDTO<RankBean>> listener) {
		// Both ids are Strings and are omitted when null.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "gameRecordId", gameRecordId);
		addParam(requestBody, "userId", userId);
		// The reply to the zanGameRecord endpoint is parsed as a RankBean payload.
		post3("/v3/game/zanGameRecord.v3",
				requestBody, listener, BaseDataDTO.class,RankBean.class);
	}

	/**
	 * 查询游戏类型奖品
	 * @param gameType
	 */
	public void queryAward(int gameType,
								 RequestListener<BaseDataDTO<GameAwardDTO>> listener) {
		// Body holds only gameType, which as an int is always sent.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "gameType", gameType);
		post3("/v3/game/queryAward.v3",requestBody, listener, BaseDataDTO.class, GameAwardDTO.class);

	}

	public void queryGameRanking(int gameType,String quarterTime,String quarter,int page, int rows,
								 String userId,String isback,int isme,
								 RequestListener<BaseDataDTO<RankDTO>> listener) {
		// Sends up to eight filter fields. gameType, page, rows and isme are ints and always
		// present, while quarterTime, quarter, userId and isback are dropped when null. Fields go
		// into the body in call order, so isme precedes isback.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "gameType", gameType);
		addParam(requestBody, "quarterTime", quarterTime);
		addParam(requestBody, "quarter", quarter);
		addParam(requestBody, "page", page);
		addParam(requestBody, "rows", rows);
		addParam(requestBody, "userId", userId);
		addParam(requestBody, "isme", isme);
		addParam(requestBody, "isback", isback);
		post3("/v3/game/queryGameRanking.v3", requestBody, listener, BaseDataDTO.class, RankDTO.class);
	}

	/**
	 * 领取自己的奖品信息
	 * @param gameRecordId
	 */
	public void getAwardCode(String gameRecordId,
						   RequestListener<BaseDataDTO> listener) {
		// The reply is a bare BaseDataDTO; any award code has to be read from it by the listener.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "gameRecordId", gameRecordId);
		post3("/v3/game/myGameAwardCode.v3",requestBody, listener, BaseDataDTO.class);

	}

	/**
	 * 领取奖品提交图片
	 * @param gameRecordId
	 * @param imgUrl
	 * @param remark
	 * @param userId
	 * @param listener
	 */
	public void uploadGameRecord(long gameRecordId, String imgUrl,
								   String remark,String userId,
								   RequestListener<BaseDataDTO> listener) {
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		// gameRecordId is a long here, so it is always sent, while the other calls take record ids
		// as Strings.
		addParam(requestBody, "gameRecordId", gameRecordId);
		// The image reference is sent under the plural key imgs.
		addParam(requestBody, "imgs", imgUrl);
		addParam(requestBody, "remark", remark);
		addParam(requestBody, "userId", userId);
		post3("/v3/game/rewardRecord.v3",requestBody, listener, BaseDataDTO.class);

	}

	/**
	 * Sends the file at strFileLocaPath as one form-data part named img, with the file name taken
	 * from the last path segment. The reply is parsed as a ResourceDTO payload.
	 */
	public void uploadGame(ResourceType type, String strFileLocaPath,
						   RequestListener<BaseDataDTO<ResourceDTO>> listener) {
		// Constructing the File does not touch the disk; a missing path only fails when the
		// request body is written.
		File file = new File(strFileLocaPath);
		MultipartBuilder multipartBuilder = new MultipartBuilder();

		// FORM sets the multipart/form-data content type, which a file-upload form field requires.
		multipartBuilder
				.type(MultipartBuilder.FORM)
				.addFormDataPart("img", file.getName(),
						RequestBody.create(MEDIA_TYPE_PNG, file));
		post3("/api/file/apiUploadImg.v1", multipartBuilder, listener,
				BaseDataDTO.class, ResourceDTO.class);
	}

	/**
	 * 奖品记录
	 * @param userId
	 * @param listener
	 */
	public void queryAwardRecord(String userId,
								 RequestListener<BaseDataDTO<AwardDTO>> listener) {
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "userId", userId);
		post3("/v3/game/queryAwardRecord.v3 ",requestBody, listener, BaseDataDTO.class, AwardDTO.class);

	}

	/**
	 * 排行放弃名额
	 * @param userId
	 * @param isRanking
	 * @param listener
	 */
	public void recordRank(int gameType,String userId,int isRanking,
								   RequestListener<BaseDataDTO> listener) {
		// gameType and isRanking are ints and always sent; only userId can be dropped.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "gameType", gameType);
		addParam(requestBody, "userId", userId);
		addParam(requestBody, "isRanking", isRanking);
		post3("/v3/game/backIsRanking.v3", requestBody, listener, BaseDataDTO.class);
	}

	/**
	 * 添加身份绑定
	 * @param memberId
	 * @param userName
	 * @param mobile
	 * @param listener
	 */
	public void bindingTherapist(String memberId,String userName,String mobile
			,RequestListener<BaseDataDTO<EditRehabilitionBean>> listener) {
		// Sends the three identity fields through post4 and parses the reply as
		// EditRehabilitionBean.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "memberId", memberId);
		addParam(requestBody, "userName", userName);
		addParam(requestBody, "mobile", mobile);
		post4("/ipad/member/bindingTherapist.v2", requestBody, listener, BaseDataDTO.class, EditRehabilitionBean.class);
	}

	/**
	 * 修改治疗师
	 * @param id
	 * @param trTherapistName
	 * @param trTherapistMobile
	 * @param listener
	 */
	public void reviseTherapist(String id, String trTherapistName, String trTherapistMobile,
								RequestListener<BaseDataDTO<EditRehabilitionBean>> listener) {
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		// id is added only when StringUtils.isEmpty reports it non-empty, so a blank id sends a
		// body with only userName and mobile.
		if (!StringUtils.isEmpty(id)){
			addParam(requestBody, "id", id);
		}
		// The therapist name and mobile are sent under the generic keys userName and mobile.
		addParam(requestBody, "userName", trTherapistName);
		addParam(requestBody, "mobile", trTherapistMobile);
		post4("/ipad/member/reviseTherapist.v2", requestBody, listener, BaseDataDTO.class, EditRehabilitionBean.class);

	}

	/**
	 * 删除治疗师
	 * @param id
	 * @param listener
	 */
	public void delTherapist(String id,String password, RequestListener<BaseDataDTO> listener) {
		// The password value is masked in the log by addParam because its key is "password".
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "id", id);
		addParam(requestBody, "password", password);
		post4("/ipad/member/delTherapist.v2", requestBody, listener, BaseDataDTO.class);

	}

	/**
	 * 查询治疗师
	 * @param listener
	 */
	public void findTherapist(RequestListener<BaseDataDTO<RehabilitationDTO>> listener) {
		// The request carries an empty form body; nothing from this class narrows the query.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		post4("/ipad/member/findTherapist.v2", requestBody, listener, BaseDataDTO.class, RehabilitationDTO.class);

	}

	/**
	 * 患者查询
	 * @param userRole
	 * @param listener
	 */
	public void findPatientn(String userRole, RequestListener<BaseDataDTO<PaitentDTO>> listener) {
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		// The userRole argument is sent under the key memberId.
		addParam(requestBody, "memberId", userRole);
		// Page and rows are fixed strings, so every call asks for page 0 with 100 rows.
		addParam(requestBody, "page", "0");
		addParam(requestBody, "rows", "100");
		post4("/ipad/member/findPatientn.v2", requestBody, listener, BaseDataDTO.class, PaitentDTO.class);

	}

	/**
	 * 绑定品牌商
	 * @param memberId
	 * @param listener
	 */
	public void bindingPatientn(String memberId, RequestListener<BaseDataDTO> listener) {
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		// The memberId argument is sent under the key patientnId.
		addParam(requestBody, "patientnId", memberId);
		post4("/ipad/member/bindingPatientn.v2", requestBody, listener, BaseDataDTO.class);

	}

	/**
	 * 解绑品牌商
	 * @param memberId
	 * @param listener
	 */
	public void delBindingPatientn(String memberId, RequestListener<BaseDataDTO> listener) {
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		// Sends the same patientnId field as bindingPatientn, but to the unbinding path.
		addParam(requestBody, "patientnId", memberId);
		post4("/ipad/member/delBindingPatientn.v2", requestBody, listener, BaseDataDTO.class);

	}

	/**
	 * 品牌商绑定治疗师
	 * @param patientnId
	 * @param therapistId
	 * @param listener
	 */
	public void patientnBindingTherapist(String patientnId,String therapistId, RequestListener<BaseDataDTO> listener) {
		// Both ids are dropped individually when null, and the reply is a bare BaseDataDTO.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "patientnId", patientnId);
		addParam(requestBody, "therapistId", therapistId);
		post4("/ipad/member/patientnBindingTherapist.v2", requestBody, listener, BaseDataDTO.class);

	}

	/**
	 * 修改用户信息
	 * @param id
	 * @param trueName
	 * @param mobile
	 * @param city
	 * @param listener
	 */
	public void updatePatientn(String id, String trueName, String mobile,
							   String city, String ddTherapis, RequestListener<BaseDataDTO> listener) {
		// id is always sent unless null. Each other field is added only when TextUtils.isEmpty is
		// false, so both null and "" are skipped, e.g. id "7", trueName "", mobile "x" and city
		// null send only id=7 and therapistMobile=x. Argument names differ from the wire keys:
		// trueName goes as therapistName, mobile as therapistMobile and ddTherapis as stretchMark.
		FormEncodingBuilder requestBody = new FormEncodingBuilder();
		addParam(requestBody, "id", id);
		if (!TextUtils.isEmpty(trueName)){
			addParam(requestBody, "therapistName", trueName);
		}
		if (!TextUtils.isEmpty(mobile)){
			addParam(requestBody, "therapistMobile", mobile);
		}
		if (!TextUtils.isEmpty(city)){
			addParam(requestBody, "city", city);
		}
		if (!TextUtils.isEmpty(ddTherapis)){
			addParam(requestBody, "stretchMark", ddTherapis);
		}
		post4("/ipad/member/updatePatientn.v2", requestBody, listener, BaseDataDTO.class);

	}
}
