/*
 * Lists evaluation tags, one row per EvaluateTagVO, with its tag text in tv_eva. For each
 * displayed row, convert hands off to bindEvaluateTag. The constructor also keeps its own
 * reference to the list it passes to the library.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.evaluate.EvaluateTagVO;

import java.util.List;

public class EvalutionAdapter extends BaseQuickAdapter<EvaluateTagVO,BaseViewHolder> {
    private Context context;
    private List<EvaluateTagVO> evaluateTagVOS;
    public EvalutionAdapter(Context context,int id,List<EvaluateTagVO> evaluateTagVOS) {
        super(id,evaluateTagVOS);
        this.context=context;
        this.evaluateTagVOS=evaluateTagVOS;
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaluateTagVO item) {
        bindEvaluateTag(helper,item);
    }
    protected void bindEvaluateTag(BaseViewHolder helper,EvaluateTagVO evaluateTagVO){
        helper.setText(R.id.tv_eva,evaluateTagVO.getTag());
    }
}
