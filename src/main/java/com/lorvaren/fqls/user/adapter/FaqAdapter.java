/*
 * Lists FAQ titles, one per row, with a divider under each row except the last.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.other.UserProblemVO;

import java.util.List;

public class FaqAdapter extends BaseQuickAdapter<UserProblemVO,BaseViewHolder> {
    private Context context;
    private List<UserProblemVO> userProblemVOS;
    public FaqAdapter(Context context,int id,List<UserProblemVO> userProblemVOS) {
        super(id,userProblemVOS);
        this.context=context;
        this.userProblemVOS=userProblemVOS;
    }
    /**
     * Replaces only the list that bindProblem measures to find the last row. The rows the library
     * displays come from its own data.
     */
    public void setProblems( List<UserProblemVO> userProblemVOS){
        this.userProblemVOS=userProblemVOS;
    }
    @Override
    protected void convert(BaseViewHolder helper, UserProblemVO item) {
        bindProblem(helper,item);
    }

    protected void bindProblem(BaseViewHolder helper, UserProblemVO userProblemVO){
        helper.setText(R.id.tv_faq,userProblemVO.getTitle());
        // The last row is the one whose layout position equals the list size minus one, for
        // example position 4 of 5 problems. That row's view_line divider is hidden.
        if (helper.getLayoutPosition()==(userProblemVOS.size()-1)){
            helper.setVisible(R.id.view_line,false);
        }
    }
}
