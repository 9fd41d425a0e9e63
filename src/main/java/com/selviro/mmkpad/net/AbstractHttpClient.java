/*
 * Builds form-encoded or multipart request bodies for account, login, recovery-record,
 * exercise-plan, alarm, feedback, upload and version calls, then passes each body and its endpoint
 * path to one of the abstract send methods. Every public method follows the same path: it creates
 * a fresh builder, appends named fields through the inherited addParam, and calls post or post2
 * with the listener and the classes used to type the reply. The methods keep no fields of their
 * own, so they can be called in any order. The only shared state read is in saveRecord, which
 * pulls the stored member and mechanism beans from SPHelper.
 */
package com.selviro.mmkpad.net;

import android.text.TextUtils;

import com.lidroid.xutils.util.LogUtils;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.RequestBody;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.db.dto.ResourceDTO;
import com.selviro.mmkpad.db.enumtype.DeviceType;
import com.selviro.mmkpad.db.enumtype.ResourceBusiness;
import com.selviro.mmkpad.db.enumtype.ResourceType;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.net.dto.ChestRehabilitationDTO;
import com.selviro.mmkpad.net.dto.ClockMessageDTO;
import com.selviro.mmkpad.net.dto.ExerciseScheduleDTO;
import com.selviro.mmkpad.net.dto.Ftypes;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.GetPlanDTO;
import com.selviro.mmkpad.net.dto.ImgsDTO;
import com.selviro.mmkpad.net.dto.ListImgsMessageDTO;
import com.selviro.mmkpad.net.dto.ListMessageDTO;
import com.selviro.mmkpad.net.dto.ListModelsMessageDTO;
import com.selviro.mmkpad.net.dto.ListRecordsDTO;
import com.selviro.mmkpad.net.dto.LoginUsrInfo;
import com.selviro.mmkpad.net.dto.ModelDTO;
import com.selviro.mmkpad.net.dto.PlanMessageDTO;
import com.selviro.mmkpad.net.dto.PostpartumLactationEntity;
import com.selviro.mmkpad.net.dto.RecoveryPlanDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.dto.UpdatedVersionDTO;
import com.selviro.mmkpad.net.dto.UsrAwardDTO;
import com.selviro.mmkpad.net.dto.game.MechanismDto;
import com.selviro.mmkpad.net.http.MessageDTO;
import com.selviro.mmkpad.util.SPHelper;

import java.io.File;

/**
 * Abstract request-building layer: subclasses supply the transport overloads, and this class only
 * picks the path, the field names and values, and the reply types for each call.
 */
public abstract class AbstractHttpClient extends GameAbstractHttpClient {

    /**
     * @param business 业务描述
     * @param type     资源类型
     * @param file     文件路径
     * @param listener 请求监听器
     */
    public void upload(
            ResourceBusiness business,
            ResourceType type,
            String file,
            RequestListener<ListMessageDTO<ResourceDTO>> listener) {
        //创建一个File对象
        File uploadFile = new File(file);
        //创建一个RequestBody
        MultipartBuilder multipartBuilder = new MultipartBuilder();
        // FORM gives the body the multipart/form-data type that file fields sent next to plain
        // fields need; without it the builder keeps its default mixed multipart type.
        multipartBuilder.type(MultipartBuilder.FORM);
        // Enum fields are sent by their constant name(), so a null business or type throws
        // NullPointerException before any request is made. The file part uses the file's own name
        // as its filename and is labelled MEDIA_TYPE_PNG whatever the extension. The path is not
        // checked here; OkHttp reads the file only when the body is written.
        multipartBuilder
                .addFormDataPart("business", business.name())
                .addFormDataPart("type", type.name())
                .addFormDataPart("fstream", uploadFile.getName(),
                        RequestBody.create(MEDIA_TYPE_PNG, new File(file)));

        // The class list is ListMessageDTO then ResourceDTO, matching the listener's
        // ListMessageDTO<ResourceDTO>: the outer reply type comes first, then its element type.
        // Every call below that passes two classes keeps this order.
        post2("/comm/upload", multipartBuilder, listener, ListMessageDTO.class, ResourceDTO.class);

    }

    /**
     * Sends three form fields. The Ftypes value is handed to addParam as an object, so its text
     * form is whatever addParam makes of it.
     */
    public void feedback(String feedBack, String telephone, Ftypes type, RequestListener<MessageDTO> listener) {
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        addParam(satParams, "content", feedBack);
        addParam(satParams, "contact", telephone);
        addParam(satParams, "ftype", type);
        post2("/comm/feedback", satParams, listener, MessageDTO.class);
    }

    /**
     * Transport hooks implemented by subclasses. Each takes the path, a body builder, the listener
     * and the reply classes in outer-to-inner order. The choice between post and post2 is fixed
     * per method, not per path prefix: for example, /exercise/getPlans uses post while
     * /exercise/getPlan uses post2. Moving a call from one to the other changes which subclass
     * path handles it.
     */
    public abstract void post(String url, MultipartBuilder multipartBuilder, RequestListener<?> listener, Class<?>... clazz);

    public abstract void post(String url, FormEncodingBuilder builder, RequestListener<?> listener, Class<?>... clazz);

    public abstract void post2(String url, FormEncodingBuilder builder, RequestListener<?> listener, Class<?>... clazz);

    public abstract void post2(String url, MultipartBuilder multipartBuilder, RequestListener<?> listener, Class<?>... clazz);

    /**
     * Neither get nor wxPost is called in this class. wxPost takes no body builder, only the path,
     * listener and reply classes.
     */
    public abstract void get(String url, FormEncodingBuilder builder, RequestListener<?> listener, Class<?>... clazz);

    public abstract void wxPost(String url, RequestListener<?> listener, Class<?>... clazz);

    /**
     * 预约计划
     *
     * @param useDay
     * @param modelName
     * @param setting
     * @param recoveryType
     * @param recoveredDay
     * @param recoveryName
     * @param listener
     */
    public void savePlan(
            Integer useDay,
            String modelName,
            String setting,
            String recoveryType,
            Integer recoveredDay,
            String recoveryName,
            RequestListener<RecoveryPlanDTO> listener) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // dayTimes is always 1 here. planTime and reserved are always passed as empty strings,
        // whatever the caller wants.
        addParam(formEncodingBuilder, "dayTimes", 1);
        addParam(formEncodingBuilder, "useDay", useDay);
        addParam(formEncodingBuilder, "modelName", modelName);
        addParam(formEncodingBuilder, "setting", setting);
        addParam(formEncodingBuilder, "recoveryType", recoveryType);
        addParam(formEncodingBuilder, "planTime", "");
        addParam(formEncodingBuilder, "recoveryName", recoveryName);
        addParam(formEncodingBuilder, "reserved", "");
        addParam(formEncodingBuilder, "recoveredDay", recoveredDay);
        // This recovery-plan overload is chosen over the exercise savePlan by its argument types,
        // and it goes through post rather than post2.
        post("/recovery/savePlan", formEncodingBuilder, listener, RecoveryPlanDTO.class);
    }

    /**
     * 获取预约计划
     *
     * @param listener
     */
    public void getPlan(String recoveryType, RequestListener<PlanMessageDTO<RecoveryPlanDTO>> listener) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        addParam(formEncodingBuilder, "recoveryType", recoveryType);//康复类型
        // getPlan, getModels and getImgs post the same path with the same recoveryType field. They
        // differ only in the reply classes, so one endpoint's reply is parsed as
        // PlanMessageDTO<RecoveryPlanDTO>, ListModelsMessageDTO<ModelDTO> or
        // ListImgsMessageDTO<ImgsDTO> depending on which method is called.
        post("/recovery/getPlan", formEncodingBuilder, listener, PlanMessageDTO.class, RecoveryPlanDTO.class);
    }

    /**
     * 获取预约计划
     *
     * @param listener
     */
    public void getModels(String recoveryType, RequestListener<ListModelsMessageDTO<ModelDTO>> listener) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        addParam(formEncodingBuilder, "recoveryType", recoveryType);//康复类型
        // Same request as getPlan(String); only the reply typing differs.
        post("/recovery/getPlan", formEncodingBuilder, listener, ListModelsMessageDTO.class, ModelDTO.class);
    }

    /**
     * 获取图片
     *
     * @param listener
     */
    public void getImgs(String recoveryType, RequestListener<ListImgsMessageDTO<ImgsDTO>> listener) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        addParam(formEncodingBuilder, "recoveryType", recoveryType);//康复类型
        // Same request as getPlan(String); only the reply typing differs.
        post("/recovery/getPlan", formEncodingBuilder, listener, ListImgsMessageDTO.class, ImgsDTO.class);
    }

    /**
     * 获取锻炼计划
     *
     * @param listener
     */
    public void getPlans(RequestListener<DataMessageDTO> listener) {
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        // The form is sent with no fields of its own.
        post("/exercise/getPlans", satParams, listener, DataMessageDTO.class);
    }

    /**
     * 保存记录
     *
     * @param listener
     */
    public void saveRecord(Integer maxStrength,
                           String startTimeYMD,
                           String startTimeHS,
                           Integer recoveryUseTime,
                           Integer reserved,
                           Integer useDay,
                           String modelName,
                           String recoveryType,
                           String reportsData,
                           RequestListener<DataMessageDTO> listener) {
        // Each optional field is added only when it is non-null (numbers) or non-empty per
        // StringUtils.isEmpty (strings), so an omitted argument leaves its key out rather than
        // sending a blank value. For example, maxStrength 35 with every other argument null yields
        // maxStrength=35, dayTimes=1 and any stored organization or therapist ids.
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        if (maxStrength != null) {
            addParam(satParams, "maxStrength", maxStrength);//SDK采集的最大值
        }
        if (!StringUtils.isEmpty(startTimeYMD)) {
            addParam(satParams, "startTimeYMD", startTimeYMD);// yyyy-MM-dd
        }
        if (!StringUtils.isEmpty(startTimeHS)) {
            addParam(satParams, "startTimeHS", startTimeHS);// HH:mm
        }
        if (recoveryUseTime != null) {
            addParam(satParams, "recoveryUseTime", recoveryUseTime);//训练时间
        }
        // Always sent as 1, whatever the arguments.
        addParam(satParams, "dayTimes", 1);//训练次数
        if (useDay != null) {
            addParam(satParams, "useDay", useDay);//康复天数
        }
        if (!StringUtils.isEmpty(modelName)) {
            addParam(satParams, "modelName", modelName);//康复模式
        }
        if (!StringUtils.isEmpty(recoveryType)) {
            addParam(satParams, "recoveryType", recoveryType);//康复类型
        }
        if (!StringUtils.isEmpty(reportsData)) {
            addParam(satParams, "reportsData", reportsData);//训练报告
        }

        // Reads the beans stored in SPHelper under "memberInfo" and "MechanismInfo". Either may
        // come back null, in which case the fields taken from it are skipped rather than failing
        // the call.
        SPHelper sp = SPHelper.getInstance();
        PaitentBean pb = sp.getBean("memberInfo", PaitentBean.class);


        // organizationId is sent only when the mechanism bean exists and its id is non-empty.
        MechanismDto mch = SPHelper.getInstance().getBean("MechanismInfo", MechanismDto.class);
        if (mch != null) {
            if (!StringUtils.isEmpty(mch.getId())) {
                addParam(satParams, "organizationId", mch.getId());
            }
        }

        // therapistId and therapistName are checked separately, so either one can be sent without
        // the other.
        if (pb != null) {
            if (!StringUtils.isEmpty(pb.getTherapistId())) {
                addParam(satParams, "therapistId", pb.getTherapistId());
            }
        }

        if (pb != null) {
            if (!StringUtils.isEmpty(pb.getTherapistName())) {
                addParam(satParams, "therapistName", pb.getTherapistName());
            }
        }



        post("/recovery/saveRecord", satParams, listener, DataMessageDTO.class);
    }

    /**
     * 获取康复记录
     *
     * @param recoveryType
     * @param startTimeYM
     * @param listener
     */
    public void getRecords(String recoveryType, String startTimeYM, RequestListener<ListRecordsDTO<PostpartumLactationEntity>> listener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        addParam(builder, "recoveryType", recoveryType);
        addParam(builder, "startTimeYM", startTimeYM);
        // Logs recoveryType at error level through xUtils LogUtils on every call.
        LogUtils.e("recoveryType:" + recoveryType);
        // The reply is read as ListRecordsDTO whose elements are PostpartumLactationEntity.
        post("/recovery/getRecords", builder, listener, ListRecordsDTO.class, PostpartumLactationEntity.class);
    }

    /**
     * 获取首页康复记录
     *
     * @param recoveryTypes
     * @param startTimeYM
     * @param listener
     */
    public void getRecordsHome(String recoveryTypes, String startTimeYM, RequestListener<ChestRehabilitationDTO> listener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // recoveryTypes is one string under a plural key; how several types are joined inside it
        // is left to the caller.
        addParam(builder, "recoveryTypes", recoveryTypes);
        addParam(builder, "startTimeYM", startTimeYM);
        post("/recovery/getRecordsHome", builder, listener, ChestRehabilitationDTO.class);
    }


    /**
     * 登录验证码
     *
     * @param mobile
     * @param listener
     */
    public void loginVcode(String mobile, RequestListener<DataMessageDTO> listener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        addParam(builder, "mobile", mobile);
        // Only the mobile number is sent; the listener gets a DataMessageDTO.
        post2("/user/loginVcode", builder, listener, DataMessageDTO.class);
    }

    /**
     * 用户个人信息修改
     *
     * @param password               密码
     * @param listener               请求监听器
     */
    public void updateUsrInfo(String password, RequestListener<MessageDTO> listener) {
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        // password is the only field. The profile overload below posts the same path, but this
        // reply is typed as MessageDTO.
        addParam(satParams, "password", password);
        post2("/user/updateUsrInfo", satParams, listener, MessageDTO.class);
    }


    /**
     * 密码登录接口
     *
     * @param appid      应用类型
     * @param deviceId   设备ID
     * @param device     设备类型
     * @param mobile     手机号
     * @param password   密码
     * @param listener   请求监听器
     */
    public void passwordLogin(String appid,
                              String deviceId,
                              DeviceType device,
                              String mobile,
                              String password,
                              RequestListener<DataMessageDTO<LoginUsrInfo>> listener) {
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        addParam(satParams, "appid", appid);
        addParam(satParams, "deviceId", deviceId);
        // The DeviceType enum is passed to addParam as an object, while otpLogin sends
        // device.getValue(). The two logins can therefore put different text in the device field.
        addParam(satParams, "device", device);
        addParam(satParams, "mobile", mobile);
        addParam(satParams, "password", password);
        post2("/user/passwordLogin", satParams, listener, DataMessageDTO.class, LoginUsrInfo.class);
    }

    /**
     * 一次性登录
     *
     * @param appid             应用类型
     * @param deviceId          设备ID，最多取前10位
     * @param mobile            手机号
     * @param vcode             验证码
     * @param device            设备类型
     * @param listener          请求监听器
     */
    public void otpLogin(String appid,
                         String deviceId,
                         String mobile,
                         String vcode,
                         DeviceType device,
                         RequestListener<DataMessageDTO<LoginUsrInfo>> listener) {
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        addParam(satParams, "appid", appid);
        // deviceId is cut to its first 10 characters: a 16-character id "0123456789abcdef" is sent
        // as "0123456789", and ids of 10 characters or fewer are sent whole. A null or empty id
        // omits the key entirely.
        if (!StringUtils.isEmpty(deviceId)) {
            addParam(satParams, "deviceId", deviceId.length() > 10 ? deviceId.substring(0, 10) : deviceId);
        }
        addParam(satParams, "mobile", mobile);
        addParam(satParams, "vcode", vcode);
        // device must be non-null, because getValue() dereferences it.
        addParam(satParams, "device", device.getValue());
        // The same fixed device name is sent whatever the hardware.
        addParam(satParams, "deviceName", "iPad_Android_WiFi");
        post2("/user/otpLogin", satParams, listener, DataMessageDTO.class, LoginUsrInfo.class);
    }

    //锻炼计划
    /**
     * 获取模式接口
     *
     * @param mode
     */
    public void getModeInfo(String mode, RequestListener<GetModeInfoDTO> listener) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        addParam(formEncodingBuilder, "mode", mode);//模式
        post2("/exercise/getModeInfo", formEncodingBuilder, listener, GetModeInfoDTO.class);
    }

    /**
     * 查询运动方案接口
     *
     * @param mode
     * @param seq
     * @param days
     * @param listener
     */
    public void findExercise(String mode, Integer seq, Integer days, RequestListener<ListMessageDTO<ExerciseScheduleDTO>> listener) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        // seq and days are boxed Integers passed to addParam as given, including null.
        addParam(formEncodingBuilder, "mode", mode);
        addParam(formEncodingBuilder, "seq", seq);
        addParam(formEncodingBuilder, "days", days);
        post2("/exercise/findExercise", formEncodingBuilder, listener, ListMessageDTO.class, ExerciseScheduleDTO.class);
    }

    /**
     * 提醒计划设置接口
     *
     * @param isOpen
     * @param remind
     * @param interval
     * @param listener
     */
    public void savePlan(Boolean isOpen, String remind, Integer interval, RequestListener<DataMessageDTO> listener) {

        // Exercise-reminder overload of savePlan: it uses a different path and post2, and is
        // resolved by its Boolean/String/Integer argument types.
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        addParam(satParams, "isOpen", isOpen);//是否开启提醒
        addParam(satParams, "remind", remind);//提醒时间
        addParam(satParams, "interval", interval);//间隔
        post2("/exercise/savePlan", satParams, listener, DataMessageDTO.class);
    }

    /**
     * 锻炼计划获取
     *
     * @param listener
     */
    public void getPlan(RequestListener<GetPlanDTO> listener) {
        // Sends no fields. Unlike getPlan(String), which posts /recovery/getPlan through post,
        // this one uses /exercise/getPlan through post2.
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        post2("/exercise/getPlan", satParams, listener, GetPlanDTO.class);
    }

    public void saveModeExercise(String mode,
                                 Integer seq,
                                 Integer days,
                                 String begin,
                                 String end,
                                 Integer actualTime,
                                 Integer actualCount,
                                 RequestListener<DataMessageDTO> listener) {
        // Uses the same mode, seq and days keys as findExercise, followed by the timing and count
        // results. It is sent through post, whereas findExercise uses post2.
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        addParam(formEncodingBuilder, "mode", mode);//模式
        addParam(formEncodingBuilder, "seq", seq);
        addParam(formEncodingBuilder, "days", days);
        addParam(formEncodingBuilder, "begin", begin);//开始时间
        addParam(formEncodingBuilder, "end", end);//结束时间
        addParam(formEncodingBuilder, "actualTime", actualTime);//实际时间
        addParam(formEncodingBuilder, "actualCount", actualCount);//实际计数
        post("/exercise/saveModeExercise", formEncodingBuilder, listener, DataMessageDTO.class);
    }

    /**
     * 发送验证码接口
     *
     * @param mobile   登录账号(手机号)
     * @param listener 请求监听器
     */
    public void bindMobileVcode(String mobile, RequestListener<DataMessageDTO> listener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        addParam(builder, "mobile", mobile);
        // The request is the same as restPwdMobileVcode's except for the path.
        post("/user/bindMobileVcode", builder, listener, DataMessageDTO.class);
    }


    /**
     * 发送验证码接口
     *
     * @param mobile   登录账号(手机号)
     * @param listener 请求监听器
     */
    public void restPwdMobileVcode(String mobile, RequestListener<DataMessageDTO> listener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        addParam(builder, "mobile", mobile);
        post("/user/restPwdMobileVcode", builder, listener, DataMessageDTO.class);
    }


    /**
     * 绑定手机号 post /user/bindMobile
     *
     * @param vcode    验证码
     * @param mobile   登录账号(手机号)
     * @param listener 请求监听器
     */
    public void bindMobile(String vcode, String mobile, RequestListener<DataMessageDTO> listener) {
        FormEncodingBuilder builder = new FormEncodingBuilder();
        // Fields are appended in the order vcode, then mobile.
        addParam(builder, "vcode", vcode);
        addParam(builder, "mobile", mobile);
        post("/user/bindMobile", builder, listener, DataMessageDTO.class);
    }


    /**
     * 下载地址获取
     *
     * @param appId    未使用，固定传 "mmk"
     * @param listener 请求监听器
     */
    public void curApp(String appId, RequestListener<UpdatedVersionDTO> listener) {

        FormEncodingBuilder satParams = new FormEncodingBuilder();
        addParam(satParams, "appId", "mmk");
        // The reply is parsed as UpdatedVersionDTO.
        post2("/comm/curApp", satParams, listener, UpdatedVersionDTO.class);
    }

    /**
     * 退出登录接口
     *
     * @param listener
     */
    public void logout(RequestListener<DataMessageDTO> listener) {
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        // The form carries no fields.
        post2("/user/logout", satParams, listener, DataMessageDTO.class);
    }

    /**
     * 闹钟设置接口
     *
     * @param isOpen      是否开启提醒
     * @param remindTimes 提醒时间，非空时补上秒
     * @param days        提醒日期
     * @param clockId     设置id
     * @param listener    响应
     */
    public void saveOrUpdateClock(String isOpen, String remindTimes, String days, Integer clockId, RequestListener<ClockMessageDTO> listener) {

        FormEncodingBuilder satParams = new FormEncodingBuilder();
        addParam(satParams, "isOpen", isOpen);
        // Only null skips the suffix and is passed through unchanged; every other value gets ":00"
        // appended. So "07:30" becomes "07:30:00", and an empty string becomes ":00".
        if (remindTimes == null) {
            addParam(satParams, "remindTimes", remindTimes);
        } else {
            addParam(satParams, "remindTimes", remindTimes + ":00");
        }
        addParam(satParams, "days", days);
        // clockId is passed as given, including null.
        addParam(satParams, "clockId", clockId);
        post2("/exercise/saveOrUpdateClock", satParams, listener, ClockMessageDTO.class);
    }

    /**
     * 用户奖励
     *
     * @param listener 响应
     */
    public void usrAward(String mode,
                         String modeName,
                         String exercise,
                         String goods,
                         RequestListener<UsrAwardDTO> listener) {
        FormEncodingBuilder formEncodingBuilder = new FormEncodingBuilder();
        addParam(formEncodingBuilder, "mode", mode);
        addParam(formEncodingBuilder, "modeName", modeName);
        addParam(formEncodingBuilder, "exercise", exercise);
        addParam(formEncodingBuilder, "goods", goods);
        // All four strings are sent as given, with no empty checks, and the reply is typed
        // UsrAwardDTO.
        post2("/user/usrAward", formEncodingBuilder, listener, UsrAwardDTO.class);
    }

    /**
     * 更新个人信息
     *
     * @param realName  用户姓名
     * @param avatarId  头像
     * @param sex       用户性别
     * @param fetusNum  胎数
     * @param dueDate   孕妇预产期
     * @param maritalSt 分娩方式
     * @param birthday  出生日期
     * @param listener  响应
     */
    public void updateUsrInfo(String realName,//用户姓名
                              String avatarId,//头像
                              Enum sex,//用户性别
                              String fetusNum,//胎数
                              String dueDate,//孕妇预产期
                              String maritalSt,//分娩方式
                              String birthday,//出生日期
                              RequestListener<DataMessageDTO> listener) {
        // Argument names differ from the keys sent: realName goes as nickName, avatarId as avatar,
        // sex as gender and maritalSt as birthType. Android TextUtils.isEmpty treats both null and
        // "" as empty, so only filled arguments are sent and a partial update carries just those
        // keys.
        FormEncodingBuilder satParams = new FormEncodingBuilder();
        if (!TextUtils.isEmpty(realName)) {
            addParam(satParams, "nickName", realName);//用户姓名
        }
        if (!TextUtils.isEmpty(avatarId)) {
            addParam(satParams, "avatar", avatarId);//头像
        }
        // sex is a raw Enum and is sent only when non-null.
        if (sex != null) {
            addParam(satParams, "gender", sex);
        }
        if (!TextUtils.isEmpty(fetusNum)) {
            addParam(satParams, "fetusNum", fetusNum);//胎数
        }
        if (!TextUtils.isEmpty((dueDate))) {
            addParam(satParams, "dueDate", dueDate);//孕妇预产期
        }
        if (!TextUtils.isEmpty(maritalSt)) {
            addParam(satParams, "birthType", maritalSt);//分娩方式
        }
        if (!TextUtils.isEmpty(birthday)) {
            addParam(satParams, "birthday", birthday);//出生日期
        }
        // Shares the path of the password-only updateUsrInfo, but this reply is typed as
        // DataMessageDTO.
        post2("/user/updateUsrInfo", satParams, listener, DataMessageDTO.class);
    }


}
