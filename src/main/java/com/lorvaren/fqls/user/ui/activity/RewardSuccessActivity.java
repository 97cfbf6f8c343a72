/*
 * Shows the thank-you screen after a tip to a lawyer. start packs an InstantvoiceVO into the
 * launch intent, and initView reads it back to load the lawyer's avatar and name, sets the title
 * and records a page-view statistic. The back button finishes the screen.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.StatisticsUtils;

public class RewardSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_lawyer_avator)
    ImageView ivLawyerAvator;
    @BindView(R.id.tv_lawyer_name)
    TextView tvLawyerName;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private InstantvoiceVO instantVoiceVO;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward_success;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("感谢打赏");
        StatisticsUtils.onEvent("StatPageView","StatPageView","进入感谢打赏页面");

        // The extra key must match the one start writes, and the lawyer data is read from this
        // object without a null check, so the screen expects to be opened through start.
        instantVoiceVO = (InstantvoiceVO) getIntent().getSerializableExtra("instantvoiceVO");
        ImageLoader.with(mContext).load(instantVoiceVO.getLawyer().getAvator(),ivLawyerAvator);
        // A fixed suffix is appended to the value of getRname.
        tvLawyerName.setText(instantVoiceVO.getLawyer().getRname() + "律师");
        onInitFinished();
    }

    public static void start(Context context, InstantvoiceVO vo) {
        Intent intent = new Intent(context, RewardSuccessActivity.class);
        intent.putExtra("instantvoiceVO", vo);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
