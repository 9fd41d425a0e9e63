/*
 * Lists the rehabilitation institutions and lets the user add, edit or delete them. The list comes
 * from the local database when Constant.isSingleVersion is set, and from the server otherwise. Row
 * buttons and the title button open RehabilitationDialog, which reports back through mHandler
 * using its DELETE_WHAT, EDIT_WHAT and ADD_WHAT codes. In single-version mode every report reloads
 * the whole list from the database. Otherwise the in-memory list is patched at the reported
 * position with the object the message carries.
 */
package com.selviro.mmkpad.ui.rehabilitation;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.ys.module.view.SpaceItemDecoration;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationBean;
import com.selviro.mmkpad.db.gamedto.ipad.RehabilitationDTO;
import com.selviro.mmkpad.liteOrm.util.RehabilitationServiceImp;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.dialog.ConfigDialogUtils;

/**
 * 康复机构管理页面
 */
public class RehabilitationActivity extends BaseActivity {

    @ViewInject(R.id.recycler_view)
    RecyclerView recycler_view;

    RehabilitationAdapter mAdapter;

    @Override
    protected int setLayoutId() {
        return R.layout.activity_rehabilitation_manage;
    }

    /**
     * initRV must run first, because initNet writes into mAdapter, which initRV creates.
     */
    @Override
    protected void init() {
        initRV();
        initNet();
    }

    private void initNet() {
        // In single-version mode the stored entities are converted into beans for the adapter.
        // Otherwise the list arrives in the server response.
        if (Constant.isSingleVersion) {
            mAdapter.setList(RehabilitationServiceImp.getInstance().forRehabilitationBeanList(RehabilitationServiceImp.getInstance().findAll()));
        } else {

            getHttp().findTherapist(new RequestListener<BaseDataDTO<RehabilitationDTO>>() {
                @Override
                public void onSuccess(BaseDataDTO<RehabilitationDTO> response) {
                    // Replaces the adapter's whole list with the server's list.
                    mAdapter.setList(response.getData().getList());
                }
            });
        }
    }

    private void initRV() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view.setLayoutManager(linearLayoutManager);
        //分割线
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(RehabilitationActivity.this, R.drawable.divider_shape_one);
        recycler_view.addItemDecoration(spaceItemDecoration);


        mAdapter = new RehabilitationAdapter(this);
        recycler_view.setAdapter(mAdapter);
        // The edit and delete callbacks receive the bean and its row position. The position is
        // later used to patch the list.
        mAdapter.setItemOnClick(new RehabilitationAdapter.itemOnClick() {
            @Override
            public void edit(RehabilitationBean bean, int position) {
                RehabilitationDialog.creatDialogAdd(RehabilitationActivity.this, RehabilitationDialog.EDIT_WHAT, bean, position, mHandler);
            }

            @Override
            public void delete(RehabilitationBean bean, int position) {
                // Single-version deletion asks only for a confirmation. The server path opens a
                // dialog that asks for a password and sends the institution id.
                if (Constant.isSingleVersion) {
                    deleteRehabilitationForSingle(bean, position);
                } else {
                    //输入密码第一个参数是机构ID
                    RehabilitationDialog.creatDialogDelete(RehabilitationActivity.this, bean.getId() + "", position, mHandler);
                }
            }
        });
    }

    private void deleteRehabilitationForSingle(RehabilitationBean bean, final int position) {
        new ConfigDialogUtils(this)
                .builder()
                .setTitle(R.string.delete_rehabilitation_text)
                .setContent(R.string.delete_rehabilitation_config_text)
                .setRightBack(new ConfigDialogUtils.RightCallBack() {
                    @Override
                    public void rightBtn(int id) {
                        // Deletes the record by id, then removes the row at the position captured
                        // when the row was bound, and redraws the list.
                        RehabilitationServiceImp.getInstance().deleteForId(bean.getId());
                        mAdapter.getList().remove(position);
                        mAdapter.notifyDataSetChanged();
                    }
                }).show();
    }

    /**
     * Receives the results of RehabilitationDialog on the main thread. arg1 carries the row
     * position, and obj carries the bean for edit and add.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case RehabilitationDialog.DELETE_WHAT:
                    if (Constant.isSingleVersion) {
                        initNet();
                    } else {
                        //删除
                        mAdapter.getList().remove(msg.arg1);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                case RehabilitationDialog.EDIT_WHAT:
                    if (Constant.isSingleVersion) {
                        initNet();
                    } else {
                        //修改
                        mAdapter.getList().set(msg.arg1, (RehabilitationBean) msg.obj);
                        mAdapter.notifyDataSetChanged();
                    }

                    break;

                case RehabilitationDialog.ADD_WHAT:
                    if (Constant.isSingleVersion) {
                        initNet();
                    } else {
                        // A new institution is appended at the end of the list, so the list order
                        // stays as loaded plus additions.
                        mAdapter.getList().add((RehabilitationBean) msg.obj);
                        mAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };

    @OnClick({R.id.ll_title_left, R.id.right_btn})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_title_left:
                finish();
                break;
            case R.id.right_btn:
                //添加
                RehabilitationDialog.creatDialogAdd(this, RehabilitationDialog.ADD_WHAT, null, -1, mHandler);
                break;
        }
    }


}
