/*
 * Wrap-content popup announcing a completed match; setMatchInfo fills its text and colors the
 * lawyer's name inside it.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

public class MatchSuccessPopup extends PopupWindow{

    private final View contentView;
    private Context context;

    private String lawyerName,userName;

    public MatchSuccessPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_match_success, null);
        initWindow();
    }

    private void initWindow(){
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(contentView);
        setOutsideTouchable(true);
        setAnimationStyle(R.style.Pop_match);
    }

    /**
     * Both names must be non-null, as their lengths decide where the colored span falls.
     */
    public void setMatchInfo(String lawyerName, String userName) {
        this.lawyerName = lawyerName;
        this.userName = userName;
        SpannableString spannableString = new SpannableString("平台已为您匹配在线婚姻"+userName + lawyerName+"请尽快呼叫律师。");
        // The fixed prefix before userName is 11 characters long, so the span covers exactly
        // lawyerName: with a 2-character userName and a 3-character lawyerName, it runs from 13 to
        // 16, end exclusive.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0068B7")),
                11+userName.length(),
                11+userName.length()+lawyerName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView)contentView.findViewById(R.id.match_text)).setText(spannableString);
    }
}
