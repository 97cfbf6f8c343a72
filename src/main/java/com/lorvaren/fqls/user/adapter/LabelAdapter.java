/*
 * Renders impression labels as selectable chips. A label counts as selected when the map given to
 * setSelectedTags holds a non-null value for its id. Selected chips get golden text and an orange
 * outline, and all others get grey text and a grey outline.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.evaluate.ImpressionVO;
import com.lorvaren.fqls.user.util.ResourceUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LabelAdapter extends BaseQuickAdapter<ImpressionVO,BaseViewHolder> {
    private Context context;
    private List<ImpressionVO> impressionVOS;
    private Map selectedTags=new HashMap();
    public LabelAdapter(Context context,int id,List<ImpressionVO> impressionVOS) {
        super(id,impressionVOS);
        this.context=context;
        this.impressionVOS=impressionVOS;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImpressionVO item) {
        bindImpression(helper,item);
    }

    protected void bindImpression(BaseViewHolder helper, ImpressionVO impressionVO){
        TextView textView=helper.getView(R.id.tv_item_label);
        // Names longer than nine characters get text size 14 (sp, per TextView.setTextSize), so a
        // ten-character name shrinks and a nine-character one does not.
        if (impressionVO.getName().length()>9){
            textView.setTextSize(14);
        }
        textView.setText(impressionVO.getName());
        LinearLayout linearLayout=helper.getView(R.id.ll_content);
        textView.setTextColor(selectedTags.get(impressionVO.getId())!=null?ResourceUtil.getColor(R.color.golden_text):ResourceUtil.getColor(R.color.text_black_999));
        linearLayout.setBackground(selectedTags.get(impressionVO.getId())!=null?ResourceUtil.getDrawable(R.drawable.bg_voal_stroke_orange):ResourceUtil.getDrawable(R.drawable.bg_voal_stroke_gray));
    }

    /**
     * Replaces the selection map, and rows are restyled only when they are bound again.
     */
    public void setSelectedTags(Map selectedTags){
        this.selectedTags=selectedTags;
    }
}
