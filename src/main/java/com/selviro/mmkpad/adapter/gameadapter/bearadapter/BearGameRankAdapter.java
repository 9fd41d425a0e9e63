/*
 * Binds ranking entries into item_rank_bear rows: medals for the first three positions, a numbered
 * rank after them, score, like count, a like checkbox and a display name from setName. Names
 * longer than five characters are then cut, replacing what setName wrote. A checkbox toggle calls
 * thumbUpGame through the host cast to BearFruitGameActivity, passing the user id read from
 * BaseActivity. On success it updates the checkbox and count on the UI thread from the server's
 * like state.
 */
package com.selviro.mmkpad.adapter.gameadapter.bearadapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.CommonRecyclerAdapter;
import com.selviro.mmkpad.adapter.base.RecyclerHolder;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamebean.RankBean;
import com.selviro.mmkpad.db.gamedto.BaseDataDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.game.bear.BearFruitGameActivity;

import java.util.List;

public class BearGameRankAdapter extends CommonRecyclerAdapter<RankBean> {
    /**
     * Must be a BearFruitGameActivity at runtime, because the like listener casts it to reach
     * getHttp.
     */
    BaseActivity mContext;

    public BearGameRankAdapter(BaseActivity mContext, List<RankBean> datas) {
        super(mContext, R.layout.item_rank_bear, datas);
        this.mContext = mContext;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, not tied to any field of the entry.
        return position;
    }

    @Override
    public void convert(RecyclerHolder holder, RankBean item, int position) {

        ImageView image = holder.itemView.findViewById(R.id.iv_order);
        TextView order = holder.itemView.findViewById(R.id.order);//名次
        CheckBox checkBox = holder.itemView.findViewById(R.id.tv1);//点赞
        // The like state as bound; the success callback adjusts the count against it and
        // item.getZan(), not against the checkbox's current state.
        Boolean isZan = item.getIsZan().equals("Y");
        // Removing the old listener before setChecked stops a rebound recycled row from firing a
        // like request.
        checkBox.setOnCheckedChangeListener(null);
        checkBox.setChecked(isZan);
        holder.setText(R.id.point_praise_count, item.getZan() + "");
        setName(holder, item);
        holder.setText(R.id.score, item.getScore() + "");//分数


        // Positions 0 to 2 show the gold, silver and bronze images and hide the rank text;
        // position 5 falls to default and shows "6".
        switch (position) {
            case 0://名次有对应的图片
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.gold);
                order.setVisibility(View.GONE);
                break;
            case 1:
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.silver);
                order.setVisibility(View.GONE);
                break;
            case 2:
                image.setVisibility(View.VISIBLE);
                image.setImageResource(R.drawable.bronze);
                order.setVisibility(View.GONE);
                break;
            default:
                image.setVisibility(View.GONE);//隐藏图片
                order.setVisibility(View.VISIBLE);//显示名次
                order.setText((position + 1) + "");//名次

        }

        //截取字符
        String userName = item.getUserName();

        // Only names longer than 5 characters are cut, keeping the first 5 and adding "...". The
        // result replaces the name set by setName above.
        if (!TextUtils.isEmpty(userName) && userName.length() > 5) {
            // A 7-character name such as "abcdefg" shows as "abcde..."; a name of exactly 5
            // characters keeps what setName wrote.
            userName = userName.substring(0, 5) + "...";
            holder.setText(R.id.name, userName);
        }

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                //网络访问
                ((BearFruitGameActivity) mContext).getHttp().thumbUpGame(item.getGameId(),
                        mContext.getUserId_2(), new RequestListener<BaseDataDTO<RankBean>>() {
                            @Override
                            public void onSuccess(BaseDataDTO<RankBean> data) {
                                mContext.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The checkbox is set from the server's returned state,
                                        // whatever the tap was.
                                        checkBox.setChecked(data.getData().getIsZan().equals("Y"));
                                        if (isZan) {//处于点赞状态时
                                            // Bound as liked with zan 3: a Y answer shows 3,
                                            // anything else shows 2.
                                            holder.setText(R.id.point_praise_count, (data.getData().getIsZan().equals("Y") ? item.getZan() : item.getZan() - 1) + "");
                                        } else {//请求成功手动+-
                                            // Bound as not liked with zan 3: a Y answer shows 4,
                                            // anything else keeps 3.
                                            holder.setText(R.id.point_praise_count, (data.getData().getIsZan().equals("Y") ? item.getZan() + 1 : item.getZan()) + "");
                                        }
                                    }
                                });
                            }
                        });
            }
        });
    }

    /**
     * 当名字为空时根据电话号码设置***名字
     *
     * @param holder
     */
    private void setName(RecyclerHolder holder, RankBean bean) {
        if (StringUtils.isEmpty(bean.getUserName())) {
            if (!StringUtils.isEmpty(bean.getUserMobile())) {
                // Shows characters 0 to 3, then "****", then characters 8 to 10; a mobile under 11
                // characters makes append throw IndexOutOfBoundsException.
                holder.setText(R.id.name, new StringBuffer().append(bean.getUserMobile(), 0, 4).append("****")
                        .append(bean.getUserMobile(), 8, 11).toString());
            } else {
                // Reached only when both the user name and the mobile are empty.
                holder.setText(R.id.name, "匿名玩家");
            }
        } else {
            holder.setText(R.id.name, bean.getUserName());
        }
    }

}
