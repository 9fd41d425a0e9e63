/*
 * Feeds ResponseInfo responses built with OkHttp's builders, then checks what reaches a recording
 * listener and which toast appears. Each answer call resets the toast record, passes one body to
 * onResponse, runs the main looper and requires exactly one complete, so every check sees only
 * that response's effects. The cases cover success, codes the table knows, a code it lacks, a
 * non-JSON body, a request without an Activity, a transport failure and an expired login.
 */
package com.selviro.mmkpad.net.http;

import android.app.Activity;
import android.os.Looper;

import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.dto.game.MechanismDto;
import com.selviro.mmkpad.ui.login.SelectModeActivity;
import com.selviro.mmkpad.util.SPHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 返回码的处理：OktCallback 解析并告诉监听者，监听者不处理时 ResponseInfo 按码提示。 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class ResponseInfoTest {

    private Activity activity;

    /** 记下监听者收到的结果。 */
    static class Heard extends RequestListener<BaseDataDTO<MechanismDto>> {
        /**
         * onSuccess fills this; it stays null when the response failed.
         */
        BaseDataDTO<MechanismDto> ok;
        ReturnCodeType type;
        MessageDTO dto;
        /**
         * Counts complete calls; answer requires exactly one per response, whether it succeeded or
         * failed.
         */
        int completes;
        boolean handled;

        @Override
        public void onSuccess(BaseDataDTO<MechanismDto> dto) {
            ok = dto;
        }

        @Override
        public boolean fail(ReturnCodeType type, MessageDTO dto) {
            this.type = type;
            this.dto = dto;
            // The return value tells ResponseInfo whether the listener handled the failure. True
            // suppresses the toast, as the 1002 case shows.
            return handled;
        }

        @Override
        public void complete() {
            completes++;
        }
    }

    @Before
    public void setUp() {
        // Clears stored preferences so a MechanismInfo saved by one test does not carry into
        // another.
        SPHelper.clear();
        // A started Activity gives ResponseInfo a screen to toast on and something to finish when
        // the token expires.
        activity = Robolectric.buildActivity(SelectModeActivity.class).setup().get();
    }

    private Heard answer(Activity context, String body, boolean handled) throws IOException {
        Heard heard = new Heard();
        heard.handled = handled;
        // Resets the toast record so getTextOfLatestToast reports only this response's toast, or
        // null when there is none.
        ShadowToast.reset();
        Request request = new Request.Builder().url("http://127.0.0.1/game/ipad/member/login.v2").build();
        // The HTTP status here is always 200, so success or failure is decided only by the code in
        // the JSON body.
        new ResponseInfo(context, heard, BaseDataDTO.class, MechanismDto.class).onResponse(new Response.Builder()
                .request(request).protocol(Protocol.HTTP_1_1).code(200)
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build());
        // Runs whatever onResponse posted to the main looper, so listener calls and toasts happen
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.completes);
        return heard;
    }

    @Test
    public void successAndEachFailureReachListenerThenToast() throws IOException {
        Heard h = answer(activity, "{\"code\":\"200\",\"msg\":\"成功\",\"data\":{\"id\":\"7\",\"token\":\"t\",\"organName\":\"某机构\"}}", false);
        assertEquals("某机构", h.ok.getData().getOrganName());
        assertNull(h.type);
        assertNull(ShadowToast.getTextOfLatestToast());

        h = answer(activity, "{\"code\":\"1001\",\"msg\":\"密码不对\"}", false);
        assertSame(ReturnCodeType.PSWDERROR, h.type);
        // For 1001, the toast uses the table's text rather than the server's msg.
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());

        // 监听者自己处理了就不再提示
        h = answer(activity, "{\"code\":\"1002\",\"msg\":\"验证码错误\"}", true);
        assertSame(ReturnCodeType.RECOIDERROR, h.type);
        assertNull(ShadowToast.getTextOfLatestToast());

        // 表中没有的码：提示服务器的文字，没有文字时提示无法识别
        h = answer(activity, "{\"code\":\"11001\",\"msg\":\"账号角色不符\"}", false);
        // An unknown code still reaches fail with the parsed body, which is read back here as a
        // BaseDataDTO.
        assertEquals("11001", ((BaseDataDTO) h.dto).getCode());
        assertEquals("账号角色不符", ShadowToast.getTextOfLatestToast());
        answer(activity, "{\"code\":\"11001\"}", false);
        assertEquals("ResponseInfo：返回无法识别的错误码", ShadowToast.getTextOfLatestToast());

        h = answer(activity, "<html>502</html>", false);
        // A body that is not JSON is reported as FAIL and gets the generic retry text.
        assertSame(ReturnCodeType.FAIL, h.type);
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // 没有界面的请求（MyApp 发出）只告诉监听者
        h = answer(null, "{\"code\":\"500\",\"msg\":\"操作失败\"}", false);
        assertSame(ReturnCodeType.FAIL, h.type);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void networkFailureIsToldAsFail() {
        Heard heard = new Heard();
        // onFailure handles transport errors; it ends like an unparsable body, with FAIL, one
        // complete call and the generic toast.
        new ResponseInfo(activity, heard, BaseDataDTO.class, MechanismDto.class)
                .onFailure(new Request.Builder().url("http://127.0.0.1/").build(), new IOException("refused"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(ReturnCodeType.FAIL, heard.type);
        assertEquals(1, heard.completes);
        assertEquals("操作失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expiredTokenLogsInstitutionOut() throws IOException {
        // Seeds a stored institution login so the test can check that it is removed.
        SPHelper.put("MechanismInfo", "{\"id\":\"7\",\"token\":\"t\"}");
        // This body uses returnCode and returnMessage instead of code and msg, and 401 is still
        // recognised as TOKEN.
        Heard h = answer(activity, "{\"returnCode\":\"401\",\"returnMessage\":\"登录已失效，请重新登录\"}", false);
        assertSame(ReturnCodeType.TOKEN, h.type);
        // Token expiry finishes the current Activity, deletes the stored MechanismInfo and toasts
        // the server's message.
        assertTrue(activity.isFinishing());
        assertNull(SPHelper.getBean("MechanismInfo", MechanismDto.class));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }
}
