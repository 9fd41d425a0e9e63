/*
 * A bear game ranking dialog that loads rankings for the current year and quarter into a
 * RecyclerView page by page, passing 10 alongside each page number. Pull-to-refresh restarts at
 * page 1, and load-more fetches the next page. getData and the refresh listener share the page
 * counter and the list the adapter displays. Separately, getGameId requests a single entry and
 * saves its score as a RecordBean. The buttons open the record dialog or the share screen,
 * dismissing this one, or simply close it.
 */
package com.selviro.mmkpad.ui.game.gamedialog.beardialog;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.gameadapter.bearadapter.BearGameRankAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;
import com.selviro.mmkpad.db.gamebean.RankBean;
import com.selviro.mmkpad.db.gamebean.RecordBean;
import com.selviro.mmkpad.db.gamebean.SettingBean;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.RankDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.game.shark.ShareActivity;
import com.selviro.mmkpad.ui.game.util.CalendarUtil;
import com.selviro.mmkpad.ui.game.util.ShareePreferenceUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class BearRankDialog extends BaseDialog {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    List<RankBean> list;
    BearGameRankAdapter adapter;
    @BindView(R.id.record)
    TextView record;
    @BindView(R.id.share)
    TextView share;

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private int page = 1;

    @Override
    protected int setLayoutId() {
        return (R.layout.dialog_game_bear_rank);
    }


    @OnClick({R.id.record, R.id.share, R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.record:
                // The record dialog is shown first and this one is dismissed after, and both use
                // the same activity context.
                new BearRecordDialog(context).show();
                dismiss();
                break;
            case R.id.share:
                Intent intent=new Intent(context, ShareActivity.class);
                intent.putExtra("type",1);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.back:
                dismiss();
                break;
        }

    }

    public BearRankDialog(BaseActivity context ) {
        super(context);
    }

    @Override
    protected void init() {
        // initView must run first because getData clears the list and notifies the adapter that
        // initView creates.
        initView();
        getData();
        initRefresh();
        getGameId();
    }

    private void initRefresh() {
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more advances the page and appends. Finishing after 1000 ms ends the
                // indicator on a timer, not when the response arrives.
                page++;
                getData();
                refreshlayout.finishLoadMore(1000);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh resets to page 1, which makes getData clear the list before the request
                // goes out.
                page = 1;
                getData();
                refreshlayout.finishRefresh(1000);

            }
        });
    }

    private void initView() {
        list = new ArrayList<>();
        adapter = new BearGameRankAdapter(context, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        final int year = Calendar.getInstance().get(Calendar.YEAR);
        final int quarter = getQuarter();
        // Only the first page clears the list, and later pages append, so requesting the same
        // later page twice adds its rows twice.
        if (page == 1) {
            list.clear();
            adapter.notifyDataSetChanged();
        }
        SettingBean settingBea = ShareePreferenceUtil.readMyBearSetting(context);
        if (settingBea==null)new SettingBean(true,true,true);
            getHttp().queryGameRanking(1, year + "", quarter + "", page, 10,context.getUserId_2()+"","N",0,new RequestListener<BaseDataDTO<RankDTO>>() {

            @Override
            public void onSuccess(BaseDataDTO<RankDTO> response) {
                // A null or empty list returns early, so after a refresh that finds nothing the
                // list stays cleared.
                final List<RankBean> listTemp = response.getData().getList();
                Log.e("RankDialog",(listTemp == null ? 0 : listTemp.size())+"qqqqqqqqqqqqqqqqqqq");
                if (listTemp == null || listTemp.size() == 0) {
                    return;
                }
                // The list and adapter are changed only on the UI thread, and setList receives the
                // same list instance that was just extended.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        list.addAll(listTemp);
                        adapter.setList(list);

                    }
                });
            }
        });
    }

    //季度 1-4
    private int getQuarter() {
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12. For example, August is 7,
        // becomes 8, and maps to quarter 3.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        int quarter = 0;
        switch (month) {
            case 1:
            case 2:
            case 3:
                quarter = 1;
                break;
            case 4:
            case 5:
            case 6:
                quarter = 2;
                break;
            case 7:
            case 8:
            case 9:
                quarter = 3;
                break;
            case 10:
            case 11:
            case 12:
                quarter = 4;
                break;

        }
        return quarter;
    }


    public void getGameId() {
        // ints[0] and ints[1] go in the same argument positions as year and quarter in getData,
        // and are stored in the RecordBean with the score.
        final int[] ints = CalendarUtil.getQuarter();

        // Asks for page 1 with 1 row, passing "Y" and 1 where getData passes "N" and 0. Only the
        // first entry's score is saved, and nothing is saved when the list is empty.
        getHttp().queryGameRanking(1, ints[0] + "", ints[1] + "", 1, 1,context.getUserId_2()+"","Y",1,new RequestListener<BaseDataDTO<RankDTO>>() {
            @Override
            public void onSuccess(BaseDataDTO<RankDTO> response) {
                final List<RankBean> listTemp = response.getData().getList();
                if (listTemp == null || listTemp.size() == 0) {
                    return;
                }

                ShareePreferenceUtil.saveMyBearRecord(context,new  RecordBean(ints[0],ints[1],listTemp.get(0).getScore()));

            }
        });
    }

}
