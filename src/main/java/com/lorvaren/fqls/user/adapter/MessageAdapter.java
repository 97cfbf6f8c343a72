/*
 * Shows messages as rows with HTML-formatted content, a time string and a fixed app logo as the
 * avatar. Clicks on the message text are reported through the adapter's child-click listener.
 */
package com.lorvaren.fqls.user.adapter;

import android.content.Context;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.message.MessageVO;
import com.lorvaren.fqls.user.util.ImageLoader;

import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageVO,BaseViewHolder> {
    private Context context;
    private List<MessageVO> messageVOS;
    public MessageAdapter(Context context,int id,List<MessageVO> messageVOS) {
        super(id,messageVOS);
        this.context=context;
        this.messageVOS=messageVOS;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageVO item) {
        bindMessage(helper,item);
    }
    protected void bindMessage(BaseViewHolder helper,MessageVO messageVO){
        helper.addOnClickListener(R.id.tv_message);
        // Html.fromHtml turns the content's markup into styled text, so tags such as <b> render as
        // formatting rather than as literal characters.
        helper.setText(R.id.tv_message, Html.fromHtml(messageVO.getContent()));
        helper.setText(R.id.tv_time,messageVO.getCtime_date());
        // Every row loads the same mipmap logo into iv_head, whatever the message.
        ImageLoader.with(mContext).loadResourceIcon(Integer.valueOf(R.mipmap.aboutus_logo),(ImageView)helper.getView(R.id.iv_head));
    }
}
