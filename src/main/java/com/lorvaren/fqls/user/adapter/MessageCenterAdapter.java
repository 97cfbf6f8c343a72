package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.im.IMMessageVO;
import com.lorvaren.fqls.user.util.ImageLoader;

import java.util.List;
import java.util.Map;

public class MessageCenterAdapter extends BaseQuickAdapter<IMMessageVO,BaseViewHolder> {
    private Context context;
    private List<IMMessageVO> imMessageVOS;
    /**
     * Maps a lawyer accid to an Integer unread count. It is held by reference, so caller updates
     * show on the next bind.
     */
    private Map unreadCounts;
    public MessageCenterAdapter(Context context, int id, List<IMMessageVO> imMessageVOS, Map unreadCounts) {
        super(id,imMessageVOS);
        this.context=context;
        this.imMessageVOS=imMessageVOS;
        this.unreadCounts = unreadCounts;
    }

    @Override
    protected void convert(BaseViewHolder helper, IMMessageVO item) {
        bindMessageCenter(helper,item);
    }

    protected void bindMessageCenter(BaseViewHolder helper, IMMessageVO item){
        ImageView imageView=helper.getView(R.id.iv_lawyer_avator);
        // Items without a lawyerVO leave the row unbound.
        if(item.getLawyerVO()!=null){
            ImageLoader.with(mContext).loadImage(item.getLawyerVO().getAvator(),imageView);
            // The lawyer's name is suffixed with "律师".
            helper.setText(R.id.tv_msg_name,item.getLawyerVO().getRname()+"律师");
            helper.setText(R.id.tv_content,item.getBody());
            helper.setText(R.id.tv_msg_time,item.getSend_time());
            // The badge shows only for a positive count. A missing or zero count hides it.
            if(unreadCounts.get(item.getLawyerVO().getAccid())!=null&&((Integer)unreadCounts.get(item.getLawyerVO().getAccid())).intValue()>0){
                helper.setVisible(R.id.tv_unread_msg,true);
                helper.setText(R.id.tv_unread_msg,""+unreadCounts.get(item.getLawyerVO().getAccid()));
            }else {
                helper.setVisible(R.id.tv_unread_msg,false);
            }
        }

    }

}
