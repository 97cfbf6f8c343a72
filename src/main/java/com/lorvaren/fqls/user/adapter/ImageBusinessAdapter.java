/*
 * Shows business categories as rows with a name and an image loaded from the category's URL
 * through the app's ImageLoader. The loader is given the library's mContext, not the context
 * stored by the constructor.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.init.CategoryVO;
import com.lorvaren.fqls.user.util.ImageLoader;

import java.util.List;

public class ImageBusinessAdapter extends BaseQuickAdapter<CategoryVO,BaseViewHolder>{
    private Context context;
    private List<CategoryVO> categoryVOS;
    public ImageBusinessAdapter(Context context,int id,List<CategoryVO> categoryVOS) {
        super(id,categoryVOS);
        this.context=context;
        this.categoryVOS=categoryVOS;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryVO item) {
        bindCategory(helper,item);
    }

    protected void bindCategory(BaseViewHolder helper, CategoryVO categoryVO){
        helper.setText(R.id.tv_business,categoryVO.getCatname());
        ImageView imageView=helper.getView(R.id.iv_business_image);
        // The image is requested on every bind, so a recycled row receives the newly bound
        // category's picture; fetching it is left to ImageLoader.
        ImageLoader.with(mContext).loadImage(categoryVO.getImg_url(),imageView);
    }
}
