/*
 * Shows whether the user has earned a gift code in the current season for one game type, and lets
 * them share the result or call a service line. The work is a chain of asynchronous requests
 * joined by messages to the Handler. First `init` reads the type and loads the award settings,
 * which give the score threshold. Then `getGameId` finds the season's top record and sets
 * `isAward`, and `getGiftCode` requests a code with that record's game id. Each step relies on
 * fields the previous step set, so the order cannot change, and every view update passes through
 * the Handler or `runOnUiThread`.
 */
package com.selviro.mmkpad.ui.game.shark;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamebean.GameAwardBean;
import com.selviro.mmkpad.db.gamebean.RankBean;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.GameAwardDTO;
import com.selviro.mmkpad.db.gamedto.RankDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.http.MessageDTO;
import com.selviro.mmkpad.net.http.ReturnCodeType;
import com.selviro.mmkpad.ui.game.gamedialog.ShareDialog;
import com.selviro.mmkpad.ui.game.util.CalendarUtil;

import java.util.List;

/**
 * 礼品码领取和分享页面
 */
public class ShareActivity extends BaseActivity {

    private static final String TAG = ShareActivity.class.getSimpleName();

    /**
     * Base share address; `init` appends the game type to it as the value of the `gameType` query
     * parameter.
     */
    private static String URL = "http://share.example/share/index.html?gameType=";

    @ViewInject(R.id.rl_game_call_service)
    RelativeLayout rlGameCallService;
    @ViewInject(R.id.tv_game_call_service)
    TextView tvGameCallService;
    @ViewInject(R.id.iv_game_call_service)
    ImageView ivGameCallService;
    @ViewInject(R.id.title_left)
    ImageView titleLeft;
    @ViewInject(R.id.title_name)
    TextView titleName;
    @ViewInject(R.id.img)
    ImageView image;
    @ViewInject(R.id.grade_1)
    TextView grade1;
    @ViewInject(R.id.grade_2_big)
    TextView grade2Big;
    @ViewInject(R.id.grade_3)
    TextView grade3;
    @ViewInject(R.id.gifts_code)
    TextView giftsCode;
    @ViewInject(R.id.service_phone)
    TextView servicePhone;
    @ViewInject(R.id.line)
    View line;
    @ViewInject(R.id.tv_train_keep)
    TextView tvTrainKeep;

    /**
     * Game type from the intent extra "type", defaulting to 0. Types 0 and 1 pick the header
     * image, and the same value is sent to the award and ranking queries.
     */
    int mType;

    /**
     * Game id of the season's top-scoring record, set by `getGameId`. `getAwardCode` receives it,
     * so `getGiftCode` and `initViewByGift` must run only after it is set.
     */
    private String mFirstScoreGameId;
    /**
     * `url`, `img` and `summary` are filled from the first award entry returned by `queryAward`.
     */
    String url = "";
    String img = "";
    String summary = "";
    /**
     * Season top score for the current user, compared with `mNeedTopScore` to set `isAward`.
     */
    int mNowTopScore;
    /**
     * Threshold from the award settings. The top score must be strictly greater: with a threshold
     * of 80, a top score of 80 leaves `isAward` false and 81 sets it true.
     */
    int mNeedTopScore;

    // 本赛季最高分是否超过领奖分数线
    boolean isAward;

    ShareDialog shareDialog;
    /**
     * Set true by the NOT_GET/GET layout and false by the UNQUALIFY layout.
     */
    boolean isAchieve;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share;
    }

    /**
     * Codes shared by `Handler.what` values and `initUI` arguments. The Handler's numeric cases 5
     * to 12 match NOT_GET through AFTER_UNQUALIFY.
     */
    private static final int QQ_SHARE = 1;
    private static final int WECHAT_FAVORITE = 2;
    private static final int WECHAT = 3;
    private static final int WE_MOMENTS = 4;
    private static final int NOT_GET = 5;
    private static final int GET = 6;
    private static final int UNQUALIFY = 7;
    private static final int GET_ID_SUCESS = 8;
    private static final int GET_ID_FAIL = 9;
    private static final int AFTER_GET = 11;
    private static final int AFTER_UNQUALIFY = 12;

    @Override
    protected void init() {
        mType = getIntent().getIntExtra("type", 0);
        // Appends the type, so type 1 yields a query ending in "gameType=1".
        URL += ("" + mType);

        if(mType == 0){
            image.setImageResource(R.drawable.game_gifts);
        }else if(mType == 1){
            image.setImageResource(R.drawable.bear_gift);
        }

        // Loads the award settings for this type, then starts the chain by sending message 100.
        getHttp().queryAward(mType, new RequestListener<BaseDataDTO<GameAwardDTO>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<GameAwardDTO> dto) {
                        Log.e(TAG, "queryAward成功");
                        // The list is read at index 0 with no size check, so the response is
                        // expected to hold at least one entry.
                        summary = ((GameAwardBean) dto.getData().getListe().get(0)).getSummary();
                        url = ((GameAwardBean) dto.getData().getListe().get(0)).getRemark();
                        img = ((GameAwardBean) dto.getData().getListe().get(0)).getImg();
                        // The threshold must be stored before message 100 is sent, because
                        // `getGameId` compares against it.
                        mNeedTopScore = ((GameAwardBean) dto.getData().getListe().get(0)).getScore();
                        // Message 100 starts the chain: getGameId, then GET_ID_SUCESS (8) calls
                        // getGiftCode, which shows the code or picks AFTER_GET / AFTER_UNQUALIFY.
                        handler.sendEmptyMessage(100);
                    }
                });
    }

    private static final int ShareUrl_WXSUCCESS = 111;


    /**
     * Created while the activity is being built on the main thread, so `handleMessage` runs there
     * and can touch views posted from network callbacks.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 5:
                    initUI(NOT_GET);
                    break;
                case 6:
                    initUI(GET);
                    break;
                case 7:
                    initUI(UNQUALIFY);
                    break;
                // Code 8 (GET_ID_SUCESS) means `mFirstScoreGameId` is set, so the gift code can be
                // requested.
                case 8:
                    getGiftCode();
                    break;
                // Code 9 means the ranking was empty; `isAward` keeps its default false and the
                // unqualified layout is shown.
                case 9:
                    initUI(UNQUALIFY);
                    break;
                case 11:
                    initUI(AFTER_GET);
                    break;
                case 12:
                    initUI(AFTER_UNQUALIFY);
                    break;
                case 100:
                    getGameId();//为了获取成绩
                    break;

                // Closes the share dialog if one was opened; nothing happens when `shareDialog` is
                // still null.
                case ShareUrl_WXSUCCESS://分享成功
                    Log.d("hhhhh", "QQq分享成功");
                    LogUtils.e("分享成功回调155");
                    if (shareDialog != null) {
                        shareDialog.dismiss();
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Applies one of the result layouts. GET and NOT_GET share one layout, and both fall back to
     * UNQUALIFY when `isAward` is false, which recurses only once.
     */
    private void initUI(int grade) {
        switch (grade) {
            case NOT_GET://未获得礼品码 NotGet
            case GET://恭喜获得礼品码 Get
                if (isAward) {
                    isAchieve = true;
                    grade2Big.setVisibility(View.VISIBLE);
                    grade3.setVisibility(View.VISIBLE);
                    grade1.setText(R.string.game_score_good);
                    grade2Big.setText("您已收获小礼品");
                    grade3.setText(R.string.shared_text);

                    tvTrainKeep.setText("分享好友");
                    tvTrainKeep.setBackgroundResource(R.drawable.game_share_keep_train_);
                    line.setVisibility(View.GONE);
                    rlGameCallService.setVisibility(View.GONE);
                } else {
                    initUI(UNQUALIFY);
                }
                break;
            case UNQUALIFY://未获得礼品码 UnQualify
                isAchieve = false;
                grade2Big.setText(R.string.game_score_fail);
                grade2Big.setVisibility(View.VISIBLE);
                tvTrainKeep.setText("分享好友");
                tvTrainKeep.setBackgroundResource(R.drawable.game_share_keep_train_);
                grade1.setVisibility(View.INVISIBLE);
                grade3.setVisibility(View.INVISIBLE);
                line.setVisibility(View.GONE);
                rlGameCallService.setVisibility(View.GONE);
                break;
            // Shown when the server reports the code was already claimed; it needs `isAward` as
            // well, otherwise it falls back to UNQUALIFY.
            case AFTER_GET:  //已选取过小礼品  afterGet
                if (isAward) {
                    grade1.setVisibility(View.VISIBLE);
                    grade2Big.setVisibility(View.VISIBLE);
                    grade1.setText(R.string.game_score_good);
                    grade2Big.setText("您已领取过礼品");
                    grade3.setVisibility(View.GONE);
                    tvTrainKeep.setText("已分享");
                    tvTrainKeep.setTextColor(getResources().getColor(R.color.white));
                    tvTrainKeep.setBackgroundResource(R.drawable.game_share_already);
                } else {
                    initUI(UNQUALIFY);
                }
                break;
            // Shown for an unqualified or unrecognized failure; unlike AFTER_GET it ignores
            // `isAward`.
            case AFTER_UNQUALIFY://未获得过小礼品  afterUnQualify
                grade1.setVisibility(View.VISIBLE);
                grade2Big.setVisibility(View.VISIBLE);
                grade1.setText(R.string.game_score_fail);
                grade2Big.setText("未能领取礼品");
                grade3.setVisibility(View.GONE);
                tvTrainKeep.setText("已分享");
                tvTrainKeep.setTextColor(getResources().getColor(R.color.white));
                tvTrainKeep.setBackgroundResource(R.drawable.game_share_already);
                break;
        }
    }

    @OnClick({R.id.title_left, R.id.tv_train_keep, R.id.service_phone})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;

            case R.id.tv_train_keep:
                // The button's action depends on its current text, which `initUI` and
                // `getGiftCode` set. When the text is "已分享" neither branch matches, and a tap does
                // nothing.
                if (tvTrainKeep.getText().toString().equals("继续训练")) {
                    // 继续训练按钮
                    finish();
                } else if (tvTrainKeep.getText().toString().equals("分享好友")) {
                    // 弹出分享选择框
                    shareDialog = new ShareDialog(this, new ShareDialog.IShareDialogListener() {
                        @Override
                        public void shareFriendGroup(View v) {

                        }

                        @Override
                        public void shareWeiFriend(View v) {

                        }

                        @Override
                        public void shareWeiCollect(View v) {

                        }

                        @Override
                        public void shareQq(View v) {

                        }
                    });
                    shareDialog.showDialog();
                }
                break;
            case R.id.service_phone:
                //设置跳转的动作
                Intent intent = new Intent();
                // Tries to place the call directly. If the call permission is missing,
                // `startActivity` throws `SecurityException`, and the catch switches to
                // `ACTION_DIAL`, which only opens the dialer with the number filled in.
                intent.setAction(Intent.ACTION_CALL);
                intent.setData(Uri.parse("tel:4000000000"));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    intent.setAction(Intent.ACTION_DIAL);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 根据资源id，获取资源路径（用于第三方分享）
     * @param resId
     * @return
     */
    private String getResourcesUri(int resId) {
        Resources resources = getResources();
        return "android.resource://" +
                resources.getResourcePackageName(resId) + "/" +
                resources.getResourceTypeName(resId) + "/" +
                resources.getResourceEntryName(resId);
    }

    /**
     * 请求分配礼品码
     */
    public void getGiftCode() {
        // Requests a gift code for the top record. Success shows the code, and failure maps the
        // return code to a message.
        getHttp().getAwardCode(
                mFirstScoreGameId,
                new RequestListener<BaseDataDTO>() {
                    @Override
                    public void onSuccess(BaseDataDTO object) {
                        // On success the payload is taken to be the code string.
                        final String code = (String) object.getData();
                        // View changes are posted to the UI thread here; the failure path reaches
                        // the UI thread through the Handler instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // `isAward` is checked again, so a code returned for a score at or
                                // below the threshold still shows the unqualified layout.
                                if (isAward) {
                                    grade1.setText("您本赛季训练的分数很优秀");
                                    tvTrainKeep.setText("已分享");
                                    tvTrainKeep.setTextColor(getResources().getColor(R.color.white));
                                    tvTrainKeep.setBackgroundResource(R.drawable.game_share_already);
                                    grade2Big.setVisibility(View.VISIBLE);
                                    grade2Big.setText("您已收获小礼品");
                                    grade3.setVisibility(View.GONE);
                                    line.setVisibility(View.VISIBLE);
                                    rlGameCallService.setVisibility(View.VISIBLE);
                                    giftsCode.setText(code);
                                } else {
                                    initUI(UNQUALIFY);
                                }
                            }
                        });
                    }

                    @Override
                    public boolean fail(ReturnCodeType returnCode, MessageDTO msgDTO) {
                        // ALREADY maps to AFTER_GET. UNQUALIFY, and every other return code, maps
                        // to AFTER_UNQUALIFY.
                        if (returnCode == ReturnCodeType.UNQUALIFY) {
                            handler.sendEmptyMessage(AFTER_UNQUALIFY);
                        } else if (returnCode == ReturnCodeType.ALREADY) {
                            handler.sendEmptyMessage(AFTER_GET);
                        } else {
                            handler.sendEmptyMessage(AFTER_UNQUALIFY);
                        }
                        // Returns the base listener's result so its default failure handling still
                        // applies.
                        return super.fail(returnCode, msgDTO);
                    }
                });

    }

    /**
     * 请求礼品码，根据结果显示领取状态
     */
    public void initViewByGift() {
        // Sends the same request as `getGiftCode` but only chooses a layout: success gives
        // NOT_GET, UNQUALIFY gives UNQUALIFY and ALREADY gives GET. Any other failure code sends
        // no message.
        getHttp().getAwardCode(
                mFirstScoreGameId,
                new RequestListener<BaseDataDTO>() {
                    @Override
                    public void onSuccess(BaseDataDTO object) {
                        handler.sendEmptyMessage(NOT_GET);
                    }

                    @Override
                    public boolean fail(ReturnCodeType returnCode, MessageDTO msgDTO) {
                        if (returnCode == ReturnCodeType.UNQUALIFY) {
                            handler.sendEmptyMessage(UNQUALIFY);
                        } else if (returnCode == ReturnCodeType.ALREADY) {
                            handler.sendEmptyMessage(GET);
                        }
                        return super.fail(returnCode, msgDTO);
                    }
                });
    }


    /**
     * Asks for page 1 with page size 1 of the current user's ranking in the current quarter, so
     * only the single top record comes back.
     */
    public void getGameId() {
        //查询本赛季最高成绩
        int first = 1;  //页码
        int num = 1;  //页大小
        // Index 0 is the start of the range and index 1 is the end; both are sent as strings.
        int[] timeS = CalendarUtil.getQuarter();//0-1 为开始结束；
        String userId = "" + getUserId_2();

        int subject = 1;
        getHttp().queryGameRanking(mType, "" + timeS[0], "" + timeS[1],
                first, num, userId, "Y", subject,
                new RequestListener<BaseDataDTO<RankDTO>>() {
                    @Override
                    public void onSuccess(BaseDataDTO<RankDTO> object) {
                        List<RankBean> list = object.getData().getList();
                        if (list != null && list.size() != 0) {
                            mFirstScoreGameId = list.get(0).getGameId();
                            mNowTopScore = list.get(0).getScore();
                            // Strict comparison: a score equal to the threshold does not qualify.
                            isAward = mNowTopScore > mNeedTopScore;
                            Log.e("getGameId", "" + mFirstScoreGameId);
                            // `mFirstScoreGameId` and `isAward` are set before this message, so
                            // `getGiftCode` sees both.
                            handler.sendEmptyMessage(GET_ID_SUCESS);
                        } else {
                            // With no records, no game id exists, and the chain ends in the
                            // unqualified layout.
                            handler.sendEmptyMessage(GET_ID_FAIL);
                        }
                    }
                });
    }
}
