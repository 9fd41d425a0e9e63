/*
 * Binds each saved game record into an item_my_record_bear row with its creation time, its
 * duration as minutes and seconds, and its score as text.
 */
package com.selviro.mmkpad.adapter.gameadapter.bearadapter;

import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.base.CommonRecyclerAdapter;
import com.selviro.mmkpad.adapter.base.RecyclerHolder;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.db.gamedto.AddGameRecordDTO;

import java.util.List;

public class BearGameRecordAdapter extends CommonRecyclerAdapter<AddGameRecordDTO> {
    public BearGameRecordAdapter(BaseActivity context, List<AddGameRecordDTO> datas) {
        super(context, R.layout.item_my_record_bear, datas);
    }

    @Override
    public void convert(RecyclerHolder holder, AddGameRecordDTO item, int position) {
        holder.setText(R.id.time, item.getCreateTime());
        // A whole-number duration of 61 shows "1min1s"; one of 59 shows "0min59s".
        holder.setText(R.id.duration, (item.getDuration() / 60) + "min" + (item.getDuration() % 60) + "s");
        holder.setText(R.id.score, item.getScore() + "");//分数
    }
}
