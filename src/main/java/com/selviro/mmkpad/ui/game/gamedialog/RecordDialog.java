/*
 * Lists the current user's game records for one game type, either from the local database or page
 * by page from the server. The type is 0 by default, subclasses set it through the protected
 * constructor, and it picks the row adapter and is passed to both data sources. In the single
 * version init fills list once and returns without paging. Otherwise it loads page 1, and a scroll
 * listener asks for the next page when the list settles at its bottom while hasMore is set; each
 * current response appends to list and advances page.
 */
package com.selviro.mmkpad.ui.game.gamedialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.CommonRecyclerAdapter;
import com.selviro.mmkpad.adapter.gameadapter.SharkGameRecordAdapter;
import com.selviro.mmkpad.adapter.gameadapter.bearadapter.BearGameRecordAdapter;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.base.BaseDialog;
import com.selviro.mmkpad.db.gamedto.AddGameRecordDTO;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.ListGameRecord;
import com.selviro.mmkpad.db.gamedto.ipad.PaitentBean;
import com.selviro.mmkpad.liteOrm.util.GameRecordServiceImp;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.util.SPHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的游戏记录（gameType 0 鲨鱼，1 熊）。单机版读本地数据库中当前用户的记录（最新在前），
 * 网络版按页（每页 10 条）查询服务器，滑到底部加载下一页。
 */
public class RecordDialog extends BaseDialog {

    /**
     * Page size for server queries; a full page means another may exist.
     */
    private static final int ROWS = 10;

    /**
     * Passed unchanged to the local lookup and the server query; 1 selects BearGameRecordAdapter,
     * and any other value selects SharkGameRecordAdapter.
     */
    private final int gameType;
    private List<AddGameRecordDTO> list = new ArrayList<>();
    private CommonRecyclerAdapter<AddGameRecordDTO> adapter;
    /**
     * Next 1-based server page; only a current response advances it.
     */
    private int page = 1;
    private boolean hasMore = true;

    public RecordDialog(BaseActivity context) {
        this(context, 0);
    }

    /**
     * Protected so subclasses such as BearRecordDialog can fix a different game type.
     */
    protected RecordDialog(BaseActivity context, int gameType) {
        super(context);
        this.gameType = gameType;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.dialog_record;
    }

    @Override
    protected void init() {
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (gameType == 1) {
            adapter = new BearGameRecordAdapter(context, list);
        } else {
            adapter = new SharkGameRecordAdapter(context, list);
        }
        recyclerView.setAdapter(adapter);
        if (Constant.isSingleVersion) {
            // The member is read from the "memberInfo" preference; when none is stored the list
            // stays empty and an empty adapter is shown.
            PaitentBean bean = SPHelper.getInstance().getBean("memberInfo", PaitentBean.class);
            if (bean != null) {
                list.addAll(GameRecordServiceImp.getInstance().forAddGameRecordBeanList(
                        GameRecordServiceImp.getInstance().findForEntityAndMemberId(bean.getId(), gameType)));
                // Reverses the order returned by the database lookup before display.
                Collections.reverse(list);
            }
            adapter.setList(list);
            // Returning here skips the scroll listener and the network query, so the single
            // version never pages.
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Loads only after scrolling stops with the list unable to scroll further down.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !rv.canScrollVertically(1) && hasMore) {
                    getData();
                }
            }
        });
        getData();
    }

    private void getData() {
        // Kept so that a response for a page that is no longer current can be recognised and
        // dropped.
        final int requestPage = page;
        getHttp().queryGameRecord(gameType, requestPage, ROWS, context.getUserId_2(), new RequestListener<BaseDataDTO<ListGameRecord>>() {
            @Override
            public void onSuccess(BaseDataDTO<ListGameRecord> response) {
                if (requestPage != page) {
                    return;
                }
                // Advancing before the empty check means an empty page still moves page forward;
                // hasMore is then false, so the listener makes no further request.
                page++;
                final List<AddGameRecordDTO> listTemp = response.getData().getList();
                // Example: a 10-row page leaves hasMore true; 4 rows or null sets it false.
                hasMore = listTemp != null && listTemp.size() == ROWS;
                if (listTemp == null || listTemp.size() == 0) {
                    return;
                }
                // onSuccess already runs on the UI thread (OktCallback posts it there)
                list.addAll(listTemp);
                adapter.setList(list);
            }
        });
    }
}
