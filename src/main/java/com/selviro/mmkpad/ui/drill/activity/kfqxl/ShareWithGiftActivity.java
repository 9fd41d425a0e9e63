/*
 * Shows the reward screen for the active training plan: progress toward the plan and, once the
 * target is reached, a share button that leads to a gift code. getPercent fetches the mode info
 * and sets progress, reachedTarget and which of the unfinished or finished views show. Sharing
 * sets isShare and opens the system chooser; when the activity comes back, onRestart posts a
 * delayed message and the handler calls getGiftCode only if a share is pending and the target is
 * met. getGiftCode then swaps the share row for the gift panel and shows the code.
 */
package com.selviro.mmkpad.ui.drill.activity.kfqxl;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.title.TitleBar;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.net.dto.GetModeInfoDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.net.dto.UsrAwardDTO;

import java.math.BigDecimal;

public class ShareWithGiftActivity extends BaseActivity {

    /**
     * Set by the share click and cleared by the handler, so one share leads to at most one gift
     * request, even across later restarts.
     */
    private boolean isShare = false;
    @ViewInject(R.id.tv_un_finish_1)
    private TextView tv_un_finish_1;
    @ViewInject(R.id.tv_un_finish_2)
    private TextView tv_un_finish_2;
    @ViewInject(R.id.tv_un_finish_3)
    private TextView tv_un_finish_3;
    @ViewInject(R.id.tv_finish_1)
    private TextView tv_finish_1;
    @ViewInject(R.id.tv_finish_2)
    private TextView tv_finish_2;
    @ViewInject(R.id.tv_finish_3)
    private TextView tv_finish_3;
    @ViewInject(R.id.ll_shared)
    private LinearLayout ll_shared;
    @ViewInject(R.id.tv_code)
    private TextView tv_code;
    @ViewInject(R.id.tv_shared)
    private TextView tv_shared;

    @ViewInject(R.id.tb_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.tv_trainning)
    private TextView tv_trainning;
    @ViewInject(R.id.tv_3)
    private FrameLayout tv_3;
    @ViewInject(R.id.ll_get_gift)
    private LinearLayout ll_get_gift;
    private boolean shareOnError = false;
    @ViewInject(R.id.ll_call)
    private LinearLayout ll_call;
    private String progress;
    /**
     * True once days reach 39; set in getPercent and read by the handler before requesting the
     * gift code.
     */
    private boolean reachedTarget;
    private Integer days;
    private String code;
    private boolean delivery;
    /**
     * Created with the no-argument constructor, it runs on the thread that builds the activity, so
     * handleMessage may change views; message code 6 is the only one it acts on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 6) {
                //是否处于分享状态
                if (isShare) {
                    if (reachedTarget) {
                        // Clearing the flag before the request stops a later restart from asking
                        // for the code again.
                        isShare = false;
                        getGiftCode();
                    }
                }

            }

        }
    };

    @Override
    protected void init() {
        mTitleBar.setTitle(R.string.reward_text);
        // The screen starts in the unfinished state until the reply to getPercent decides which
        // group to show.
        tv_un_finish_1.setVisibility(View.VISIBLE);
        tv_un_finish_2.setVisibility(View.VISIBLE);
        tv_un_finish_3.setVisibility(View.VISIBLE);

        tv_finish_1.setVisibility(View.GONE);
        tv_finish_2.setVisibility(View.GONE);
        tv_finish_3.setVisibility(View.GONE);

        getData();
        ll_shared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share through the system chooser; the gift code is fetched on return (onRestart).
                isShare = true;
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, "我已完成" + progress + "的康复器训练计划");
                startActivity(Intent.createChooser(send, getString(R.string.reward_text)));
            }
        });
        //返回训练
        tv_trainning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Visibility is read once here, from the layout, so the call listener is attached only if
        // the row starts out visible.
        if (ll_call.getVisibility() == View.VISIBLE) {
            ll_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //  直接拨打电话
                    Intent i = new Intent();
                    // ACTION_CALL dials at once, with no dialer confirmation step, which Android
                    // allows only when the CALL_PHONE permission is granted.
                    i.setAction(Intent.ACTION_CALL);
                    i.setData(Uri.parse("tel:4001234567"));
                    startActivity(i);
                }
            });
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Message obtain = Message.obtain();
        obtain.what = 6;
        // The handler check runs one second after the activity is back in front; onRestart fires
        // on every return from a stopped state, not only after sharing, which is why the handler
        // also tests isShare.
        handler.sendMessageDelayed(obtain, 1000);
    }

    /**
     * Rounds half up at the given number of decimals through BigDecimal; new BigDecimal(double)
     * takes the exact binary value of d, so a value stored a hair below a half rounds down.
     */
    private double roundToDouble(double d, int decimalCount) {
        return new BigDecimal(d).setScale(decimalCount, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    private void getData() {
        getPercent();
    }

    private void getPercent() {
        getHttp().getModeInfo("INITIATIVE", new RequestListener<GetModeInfoDTO>() {

            @Override
            public void onSuccess(GetModeInfoDTO bean) {
                // Without a stage or a day count the screen shows 0% and the back-to-training
                // button, and the progress maths below is skipped.
                if (bean.getSeqDays() == null || bean.getSeq() == null) {
                    tv_un_finish_1.setVisibility(View.VISIBLE);
                    tv_un_finish_2.setVisibility(View.VISIBLE);
                    tv_un_finish_3.setVisibility(View.VISIBLE);

                    tv_finish_1.setVisibility(View.GONE);
                    tv_finish_2.setVisibility(View.GONE);
                    tv_finish_3.setVisibility(View.GONE);
                    tv_trainning.setVisibility(View.VISIBLE);
                    tv_un_finish_3.setText("(已完成0%的训练计划)继续努力");
                    return;
                }
                days = bean.getDays();
                Log.d("days", "onSuccess: " + days);
                // Progress is days over 48; 39 days or more unlock the reward.
                reachedTarget = days >= 39;
                // Worked example: days 10 gives 0.208333…, rounded to 4 decimals 0.2083, times 100
                // about 20.83 plus binary noise, and the second rounding to 2 decimals yields
                // 20.83, so progress is "20.83%". Days 39 gives 0.8125 and "81.25%".
                double one = (double) days / 48;
                Log.d("one", "one: " + one);
                one = roundToDouble(one, 4);
                Log.d("one", "one: " + one);
                one = one * 100;
                Log.d("one", "one: " + one);
                one = roundToDouble(one, 2);
                progress = one + "%";
                if (reachedTarget) {
                    tv_un_finish_1.setVisibility(View.GONE);
                    tv_un_finish_2.setVisibility(View.GONE);
                    tv_un_finish_3.setVisibility(View.GONE);

                    tv_finish_1.setVisibility(View.VISIBLE);
                    tv_finish_2.setVisibility(View.VISIBLE);
                    tv_finish_3.setVisibility(View.VISIBLE);

                    // The share row is made visible only here, once the target is reached.
                    ll_shared.setVisibility(View.VISIBLE);
                    tv_trainning.setVisibility(View.GONE);
                } else {
                    tv_un_finish_1.setVisibility(View.VISIBLE);
                    tv_un_finish_2.setVisibility(View.VISIBLE);
                    tv_un_finish_3.setVisibility(View.VISIBLE);

                    tv_finish_1.setVisibility(View.GONE);
                    tv_finish_2.setVisibility(View.GONE);
                    tv_finish_3.setVisibility(View.GONE);
                    tv_trainning.setVisibility(View.VISIBLE);
                    // Below the target, the progress figure is written into the encouragement
                    // line.
                    tv_un_finish_3.setText("(已完成" + progress + "的训练计划)继续努力");
                }
            }
        });
    }

    private void getGiftCode() {
        getHttp().usrAward("INITIATIVE", "训练模块", "训练疗程", "奖励商品", new RequestListener<UsrAwardDTO>() {

            @Override
            public void onSuccess(UsrAwardDTO bean) {
                // A non-null creation date marks a granted award; otherwise nothing changes and
                // the share row stays, so sharing again sends another request.
                if (bean.getDateCreated() != null) {
                    Log.d("hhhhh", "QQq分享成功");
                    ll_get_gift.setVisibility(View.VISIBLE);
                    ll_shared.setVisibility(View.GONE);
                    tv_finish_2.setVisibility(View.VISIBLE);
                    // tv_finish_2 is reused as the gift banner by swapping its background.
                    tv_finish_2.setBackgroundResource(R.mipmap.call_get_gift);
                    tv_3.setVisibility(View.GONE);
                    tv_code.setVisibility(View.VISIBLE);
                    tv_code.setText("领取码: " + bean.getCode());
                    //是否已经展示了领取码 是否能领取的标志的视图刷新
                    tv_shared.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    @Override
    protected int setLayoutId() {
        return R.layout.activity_share_with_gift;
    }
}
