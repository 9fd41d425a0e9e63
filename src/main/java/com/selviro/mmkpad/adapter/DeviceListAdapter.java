/*
 * Lists Bluetooth devices, showing for each row a saved nickname (or the device's own name when
 * none is saved) plus its address, with a different text color for the device that the BleManage
 * single driver reports as connected. A tap on a row's edit icon stores that row's holder in
 * editHolder and then calls editItem, so a later setNickName call rewrites that row's label. A tap
 * on the row body calls itemClick with the BlueDevice and its position. The click callback is
 * optional, and both handlers check it for null.
 */
package com.selviro.mmkpad.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selviro.blue.BleManage;
import com.selviro.blue.bean.BlueDevice;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.SPHelperConstants;
import com.selviro.mmkpad.adapter.base.BaseRecylerAdapter;
import com.selviro.mmkpad.base.BaseActivity;
import com.selviro.mmkpad.util.SPHelper;

import java.util.List;

public class DeviceListAdapter extends BaseRecylerAdapter<BlueDevice> {
    private BaseActivity context;
    /**
     * Optional listener set by setOnItemClick; both click handlers skip the call while it is null.
     */
    onItemClick onItemClick;
    /**
     * Holds the holder that was bound last.
     */
    ViewHolder viewHolder;
    /**
     * Holds the holder whose edit icon was tapped last. setNickName works on this holder.
     */
    ViewHolder editHolder;
    public DeviceListAdapter(BaseActivity context) {
        super(context);
        this.context = context;
    }

    public void setList(List<BlueDevice> mList) {

        super.setList(mList);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(createView(parent, R.layout.item_device_list));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        super.onBindViewHolder(holder1, position);
        viewHolder = (ViewHolder) holder1;
        final ViewHolder holder = viewHolder;
        try {
            // Its return value is unused; the lookup below goes through the static SPHelper.get.
            SPHelper.getInstance();
            // The key is the deviceName prefix followed by the MAC address, so a device at address
            // A is read under "deviceName" + A; when nothing is stored, the device's own name is
            // the fallback.
            String deviceName = SPHelper.get(SPHelperConstants.deviceName + mList.get(position).getDevice().getAddress(),
                    mList.get(position).getDevice().getName());
            viewHolder.tv_device_name.setText(deviceName);
            viewHolder.tv_device_mac.setText(mList.get(position).getDevice().getAddress());
            // The null check must come first because no device may be connected; only an exact
            // address match gets black_two_color, and every other row gets black_three_color.
            if (BleManage.getInstance().getMySingleDriver().getConnectDevice()!=null&&
                    BleManage.getInstance().getMySingleDriver().getConnectDevice()
                    .getAddress().equals(mList.get(position).getDevice().getAddress())){
                viewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.black_two_color));
                viewHolder.tv_device_mac.setTextColor(context.getResources().getColor(R.color.black_two_color));
            }else{
                viewHolder.tv_device_name.setTextColor(context.getResources().getColor(R.color.black_three_color));
                viewHolder.tv_device_mac.setTextColor(context.getResources().getColor(R.color.black_three_color));
            }


        } catch (Exception e) {
        }
        // The listeners are set outside the try, so they are attached even if the text or color
        // setup above throws; both capture the position passed to this bind.
        viewHolder.iv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the callback runs, so a later setNickName call targets this row's
                // label.
                editHolder = holder;
                if (onItemClick != null)
                    onItemClick.editItem(holder.iv_edit, mList.get(position).getDevice());
            }
        });
        viewHolder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.itemClick(holder.ll_root, mList.get(position), position);
                }
            }
        });
    }

    public void setOnItemClick(onItemClick onItemClick) {
        this.onItemClick = onItemClick;

    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @ViewInject(R.id.tv_device_name)
        private TextView tv_device_name;
        @ViewInject(R.id.tv_device_mac)
        private TextView tv_device_mac;
        @ViewInject(R.id.iv_edit)
        private ImageView iv_edit;
        @ViewInject(R.id.ll_root)
        private RelativeLayout ll_root;

        public ViewHolder(View view) {
            super(view);
            ViewUtils.inject(this, view);
        }
    }

    /**
     * editItem receives the raw BluetoothDevice, while itemClick receives the BlueDevice wrapper
     * together with its list position.
     */
    public interface onItemClick {
        /**
         * 编辑项
         *
         * @param view
         */
        void editItem(View view, BluetoothDevice device);

        /**
         * 点击事件
         *
         * @param view
         */
        void itemClick(View view, BlueDevice device, int postion);
    }

    /**
     * This only changes the text on screen; nothing is saved. It does nothing before an edit
     * icon is tapped.
     */
    public void setNickName(String nickname) {

        if (editHolder != null) {
            editHolder.tv_device_name.setText(nickname);
        }


    }
}
