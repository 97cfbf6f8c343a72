/*
 * Binds the invoice-application list, where each ReceiptBean reports its own item type: type 1
 * uses a layout with a month header and type 2 the plain layout. Both types get the same six
 * coloured fields and the selection checkbox. Only type 1 also gets its header month and clickable
 * header views.
 */
package com.lorvaren.fqls.user.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.ReceiptBean;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.TimeUtils;

import java.util.List;

/**
 * 申请发票列表 Adapter
 */

public class ReceiptAdapter extends BaseMultiItemQuickAdapter<ReceiptBean, BaseViewHolder> {

    /**
     * titleDatePattern yields year and month for the header. timeDatePattern yields month, day,
     * hour and minute for each end of the consult time range.
     */
    private final String
            titleDatePattern = "yyyy年MM月",
            timeDatePattern = "MM月dd日HH:mm";

    /**
     * The two spans are created once and attached to the new SpannableStrings built on every bind.
     */
    private final ForegroundColorSpan
            blueSpan = new ForegroundColorSpan(AppUtils.getColor(R.color.text_blue)),
            graySpan = new ForegroundColorSpan(AppUtils.getColor(R.color.text_gray));

    public ReceiptAdapter(List<ReceiptBean> data) {
        super(data);
        // The numbers registered here are the values getItemType must return: 1 selects the header
        // layout and 2 the plain one.
        addItemType(1, R.layout.item_rlv_receipt_title);
        addItemType(2, R.layout.item_rlv_receipt_default);
    }

    protected void bindReceipt(BaseViewHolder helper, ReceiptBean item) {
        String startTime = item.getStarttime();
        String endTime = item.getEndtime();

        // Each caption literal in this method is five characters long, so every span starting at
        // index 5 covers exactly the value after it.
        SpannableString orderType = new SpannableString("订单类别：".concat(AppUtils.getServiceName(item.getOrdertype())));
        orderType.setSpan(blueSpan, 5, orderType.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // The consult type joins fname and cname with a single space between them.
        SpannableString consultType = new SpannableString("咨询类别：".concat(item.getFname().concat(" ").concat(item.getCname())));
        consultType.setSpan(graySpan, 5, consultType.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString lawyerName = new SpannableString("咨询律师：".concat(item.getLname()));
        lawyerName.setSpan(graySpan, 5, lawyerName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // Both ends of the range use timeDatePattern and are joined by "-".
        SpannableString time = new SpannableString("咨询时间：".concat(TimeUtils.formatUnixTime(startTime, timeDatePattern).concat("-").concat(TimeUtils.formatUnixTime(endTime, timeDatePattern))));
        time.setSpan(graySpan, 5, time.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString lengthTime = new SpannableString("咨询时长：".concat(item.getLength()));
        lengthTime.setSpan(blueSpan, 5, lengthTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        SpannableString price = new SpannableString("支付费用：".concat(item.getPayamount()).concat(AppUtils.getString2(R.string.yuan)));
        price.setSpan(blueSpan, 5, price.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        helper.setText(R.id.txt_order_type, orderType)
                .setText(R.id.txt_consult_type, consultType)
                .setText(R.id.txt_lawyer, lawyerName)
                .setText(R.id.txt_time, time)
                .setText(R.id.txt_length, lengthTime)
                .setText(R.id.txt_price, price)
                .setChecked(R.id.cbx_select, item.isSelect());
        // Only header items (type 1) show the month of their start time and register clicks on the
        // history link and the header row.
        if (item.getItemType() == 1) {
            helper.setText(R.id.txt_title_time, TimeUtils.formatUnixTime(item.getStarttime(), titleDatePattern));
            helper.addOnClickListener(R.id.txt_title_history);
            helper.addOnClickListener(R.id.rlt_title);
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ReceiptBean o) {
        bindReceipt(holder, (ReceiptBean) o);
    }
}
