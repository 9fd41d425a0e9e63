/*
 * Shows a swipeable set of guide images for one training type, with a row of indicator dots under
 * the pager. init first tries image paths stored locally for the type. Only when none are stored
 * does it call getImgList, which either shows a single default picture or asks the server. Both
 * paths rebuild mImageList and hand it to the adapter through setmImgs, so mImageList is the state
 * these steps share.
 */
package com.selviro.mmkpad.ui.fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.lidroid.xutils.util.LogUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.ys.module.Config;
import com.ys.module.utils.StringUtils;
import com.selviro.mmkpad.R;
import com.selviro.mmkpad.adapter.LactationGuideAdaper;
import com.selviro.mmkpad.app.Constant;
import com.selviro.mmkpad.base.BaseFragment;
import com.selviro.mmkpad.net.dto.ImgsDTO;
import com.selviro.mmkpad.net.dto.ListImgsMessageDTO;
import com.selviro.mmkpad.net.dto.RequestListener;
import com.selviro.mmkpad.ui.drill.drillutil.SharedUtil;

import java.util.ArrayList;
import java.util.List;

public class LactationImagesFragment extends BaseFragment {

    @ViewInject(R.id.view_pager)
    private ViewPager mViewPager;
    @ViewInject(R.id.ll_guide_point_container)
    private LinearLayout mContainer;

    private int mPointSpace;
    private List<ImageView> mImageList;

    private List<Integer> list = new ArrayList<>();
    private List imgsUrls;

    private LactationGuideAdaper adapter;
    String type;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_lactation_imags;
    }

    @Override
    protected void init() {
        // The fragment must be created with arguments that hold a type string. That value selects
        // both the stored paths and the server query.
        type = getArguments().getString("type");
        // mImageList has not been built yet at this point. The pager gets its real pages later,
        // when setmImgs is called with the rebuilt list.
        adapter = new LactationGuideAdaper(mImageList);
        mViewPager.setAdapter(adapter);

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                int currentPoint = (int) ((position + positionOffset) * mPointSpace);
                int PointOffset = (int) (positionOffset * mPointSpace);

            }
            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        List<String> imgList = choiceImgsUrls(type);
        // A null list and an empty list both count as nothing stored, and both trigger the server
        // path.
        if(imgList==null || imgList.isEmpty()){
            getImgList();
        }else{
            initViewPagerImgsDown(imgList);
            adapter.setmImgs(mImageList);
        }

    }

    /**
     * 请求网络图片
     */
    private void getImgList() {
        List<String> imgs = new ArrayList<>();
        LogUtils.e("getImgUrls:-----type:--"+type);
        // In the single version, or when there is no second user id, no request is made. One
        // default picture is shown and no indicator dots are added.
        if(Constant.isSingleVersion || StringUtils.isEmpty(mActivity.getUserId_2())){
            imgs.add("");
            //准备轮播图的图片数据
            ImageView imageView = new ImageView(mActivity);
            imageView.setBackgroundResource(R.mipmap.ico_defalut);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            mImageList = new ArrayList<>();
            mImageList.add(imageView);

            adapter.setmImgs(mImageList);
        }else{
            getHttp().getImgs(type, new RequestListener<ListImgsMessageDTO<ImgsDTO>>(false) {
                @Override
                public void onSuccess(ListImgsMessageDTO<ImgsDTO> dto) {
                    // An empty server list leaves the pager as it was. getImgs() must not return
                    // null here.
                    if(dto.getImgs().size()!=0){
                        for (int i = 0; i < dto.getImgs().size(); i++) {
                            String imgsUrl =dto.getImgs().get(i).getImgs();
                            imgs.add(imgsUrl);
                        }
                        initViewPagerImgsDown(imgs);
                        adapter.setmImgs(mImageList);
                    }
                }
            });
        }
    }

    /**
     * 加载本地图片
     */
    private List<String> choiceImgsUrls(String type) {
        return SharedUtil.readDrillImgUrl(getActivity(), type);
    }

    /**
     * 加载服务器图片
     */
    private void initViewPagerImgsDown(List imgs) {
        // Starting a fresh list and emptying the dot container keeps a repeated call from stacking
        // new pages or dots on top of the old ones.
        mImageList = new ArrayList<>();
        mContainer.removeAllViews();

        for (int i = 0; i < imgs.size(); i++) {
            //准备轮播图的图片数据
            ImageView imageView = new ImageView(mActivity);
            // Each entry is appended to Config.IMAGE_ROOT before Glide loads it, so entries are
            // paths under that root rather than full addresses.
            Glide.with(getContext()).load(Config.IMAGE_ROOT + imgs.get(i)).into(imageView);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            mImageList.add(imageView);
            ImageView iv_point = new ImageView(mActivity);
            iv_point.setImageResource(R.drawable.guide_point_normal);
            // Every dot is a square, DIMEN_10PX on each side.
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    (int) getResources().getDimension(R.dimen.DIMEN_10PX),
                    (int) getResources().getDimension(R.dimen.DIMEN_10PX));
            //设置选中点间距
            if (i != 0) {
                // Only the dots after the first get a left margin. For example, three images give
                // margins of none, DIMEN_10PX and DIMEN_10PX, so there is no gap before the first
                // dot.
                param.leftMargin = (int) getResources().getDimension(R.dimen.DIMEN_10PX);
            }
            mContainer.addView(iv_point, param);
        }
    }
}
