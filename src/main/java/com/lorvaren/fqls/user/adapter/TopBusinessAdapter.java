/*
 * Draws category tabs. The one whose catid equals selectedCatId gets blue text and a visible line
 * view; all others get black text with the line hidden.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.init.CategoryVO;
import com.lorvaren.fqls.user.util.ResourceUtil;

import java.util.List;

public class TopBusinessAdapter extends BaseQuickAdapter<CategoryVO, BaseViewHolder> {
    private  List<CategoryVO> categories;
    private Context context;
    private int selectedCatId;

    /**
     * selectedCatId sets the initially marked tab; a value that matches no catid leaves none
     * marked.
     */
    public TopBusinessAdapter(Context context, int layoutResId, List<CategoryVO> data,int selectedCatId) {
        super(layoutResId, data);
        this.context=context;
        this.categories=data;
        this.selectedCatId=selectedCatId;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryVO item) {
        bindCategory(helper,item);
    }

    protected void bindCategory(BaseViewHolder helper,final CategoryVO categoryVO){
        helper.setTextColor(R.id.tv_card,(categoryVO.getCatid()==selectedCatId?ResourceUtil.getColor(R.color.blue):ResourceUtil.getColor(R.color.text_black)));
        helper.setText(R.id.tv_card,categoryVO.getCatname());
        helper.setVisible(R.id.line,categoryVO.getCatid()==selectedCatId);
    }

    /**
     * Only stores the id; rows update when the adapter next binds them, for example after
     * notifyDataSetChanged.
     */
    public void setSelectedCatId(int catId){
        selectedCatId=catId;
    }
}
