/*
 * Binds each account log entry to a list row: memo, time, a signed amount and, for withdrawal
 * entries, a coloured status label. The library calls convert for each row it shows, which hands
 * off to bindAccountLog. The entry's optype, source_info and withdraw status drive every display
 * choice, and the row keeps no state of its own.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.user.UserAccountLogVO;
import com.lorvaren.fqls.user.util.ResourceUtil;

import java.util.List;

public class AccountLogAdapter extends BaseQuickAdapter<UserAccountLogVO, BaseViewHolder> {
    private Context context;

    public AccountLogAdapter(Context context, int id, List<UserAccountLogVO> userAccountLogVOS) {
        super(id, userAccountLogVOS);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserAccountLogVO item) {
        bindAccountLog(helper, item);
    }

    protected void bindAccountLog(BaseViewHolder helper, UserAccountLogVO userAccountLogVO) {
        helper.setText(R.id.tv_memo, userAccountLogVO.getMemo());
        // An optype of 1 shows a minus sign and any other value shows a plus.
        String optype = userAccountLogVO.getOptype() == 1 ? "-" : "+";
        // A source_info of -1 marks a withdrawal entry, whose withdraw status picks the label
        // (processing, succeeded or failed). Status values other than 1, 2 or 3 set no label text.
        if(userAccountLogVO.getSource_info()==-1 && userAccountLogVO.getAmount() != null) {
            switch (userAccountLogVO.getWithdraw().getStatus()) {
                case 1:
                    helper.setText(R.id.tv_status,"处理中");
                    helper.setTextColor(R.id.tv_status,ResourceUtil.getColor(R.color.balance_log_blue));
                    break;
                case 2:
                    helper.setText(R.id.tv_status,"提现成功");
                    helper.setTextColor(R.id.tv_status,ResourceUtil.getColor(R.color.balance_log_blue));
                    break;
                case 3:
                    helper.setTextColor(R.id.tv_status,ResourceUtil.getColor(R.color.text_black_87));
                    helper.setText(R.id.tv_status,"提现失败");
                    // A failed withdrawal drops the sign, so an amount of 12.5 shows as ¥12.5
                    // rather than -¥12.5.
                    optype = userAccountLogVO.getWithdraw().getStatus() == 3 ? "" : optype;
                    break;
            }
        }

        helper.setText(R.id.tv_amount, optype + "¥" + userAccountLogVO.getAmount().doubleValue());
        helper.setTextColor(R.id.tv_amount, userAccountLogVO.getOptype() == 1 ? ResourceUtil.getColor(R.color.text_black) : ResourceUtil.getColor(R.color.golden_text));
        helper.setText(R.id.tv_time, userAccountLogVO.getCtime_date());
        // The status label is shown only when source_info is -1, so the label text set above
        // matters only for withdrawal entries.
        helper.setVisible(R.id.tv_status,userAccountLogVO.getSource_info()==-1);
    }
}
