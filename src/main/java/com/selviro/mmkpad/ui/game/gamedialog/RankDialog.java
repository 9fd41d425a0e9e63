/*
 * Shows the shark game's ranking list for the current quarter and pages through it from the
 * server. init wires the three buttons, builds the list with SharkGameRankAdapter over the shared
 * list field and requests page 1. A scroll listener requests the next page whenever the list
 * settles at its bottom while hasMore is set. Each current response appends to list and advances
 * page, and a response for a page that is no longer current is dropped.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.gameadapter.SharkGameRankAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;
import com.selviro.mmkpad.db.gamebean.RankBean;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.RankDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.game.shark.ShareActivity;
import com.selviro.mmkpad.ui.game.util.CalendarUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 鲨鱼游戏本季度排行榜（BearRankDialog 的鲨鱼版本，gameType 0）：每页 10 条，滑到底部加载下一页；
 * 可转到我的记录或分享。
 */
public class RankDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Page size sent to the server; a page that returns exactly this many rows is taken to mean
     * more may follow.
     */
    private static final int ROWS = 10;

    /**
     * Rows from all pages loaded so far, in arrival order; the adapter is handed this same list.
     */
    private List<RankBean> list = new ArrayList<>();
    private SharkGameRankAdapter adapter;
    /**
     * Next 1-based page to request; it only advances inside onSuccess.
     */
    private int page = 1;
    /**
     * Cleared once a page comes back null or shorter than ROWS, which stops the scroll listener
     * from asking for more.
     */
    private boolean hasMore = true;

    public RankDialog(BaseActivity context) {
        super(context);
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_rank;
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.record).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new SharkGameRankAdapter(context, list);
        // Set before setAdapter because RecyclerView refuses to change stable-id mode once the
        // adapter has observers.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Loads only when scrolling has stopped and the list cannot scroll further down,
                // so the last row is on screen.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1) && hasMore) {
                    getData();
                }
            }
        });
        getData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.record:
                // Opens the record dialog with its default game type 0, then closes this one.
                new RecordDialog(context).show();
                dismiss();
                break;
            case R.id.share:
                Intent intent = new Intent(context, ShareActivity.class);
                // Passes type 0, the same game type this dialog queries, for ShareActivity to
                // read.
                intent.putExtra("type", 0);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.back:
                dismiss();
                break;
        }
    }

    private void getData() {
        int[] quarter = CalendarUtil.getQuarter();
        // Captures the page being asked for so the callback can tell whether the response is still
        // the current one.
        final int requestPage = page;
        // Sends game type 0, the two values from CalendarUtil.getQuarter as strings, the page,
        // ROWS and the user id from the activity.
        getHttp().queryGameRanking(0, quarter[0] + "", quarter[1] + "", requestPage, ROWS, context.getUserId_2(), "N", 0, new RequestListener<BaseDataDTO<RankDTO>>() {
            @Override
            public void onSuccess(BaseDataDTO<RankDTO> response) {
                // If page has moved on since this request was sent, the response is ignored so the
                // same rows are not appended twice.
                if (requestPage != page) {
                    return;
                }
                final List<RankBean> listTemp = response.getData().getList();
                // Example: 10 rows gives hasMore true and page 2; 7 rows gives hasMore false; null
                // also gives false, and page still advances.
                hasMore = listTemp != null && listTemp.size() == ROWS;
                page++;
                if (listTemp == null || listTemp.size() == 0) {
                    return;
                }
                // onSuccess already runs on the UI thread (OktCallback posts it there)
                list.addAll(listTemp);
                // Hands the whole accumulated list back to the adapter after the new rows are
                // appended.
                adapter.setList(list);
            }
        });
    }
}
