/*
 * Shows an evaluation screen for a finished consultation order and sends the user's rating to the
 * server. initViews reads the order id that start put in the intent and requests the consultation
 * info. On success, showConsultInfo fills in the lawyer details, sorts the configured impression
 * tags into three lists by type, and wires up the star bar, the tag grid and the text counter. The
 * star listener swaps which tag list the grid shows and clears the selection whenever the score
 * moves into a different band, while tapping a tag toggles its id. submitEvaluate joins the names
 * of the selected tags, posts them with the score, and then closes the page, opening the reward
 * page first when the score is 3 or more.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.LabelAdapter;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.base.BaseResult;
import com.lorvaren.fqls.user.bean.vo.evaluate.AddEvaluateParam;
import com.lorvaren.fqls.user.bean.vo.evaluate.ImpressionVO;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceInfoParam;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Response;

public class EvaluateActivity extends BaseActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.rv_evatab)
	RecyclerView rvEvaTab;
	@BindView(R.id.iv_lawyer_avator)
	ImageView ivLawyerAvator;
	@BindView(R.id.tv_lawyer_name)
	TextView tvLawyerName;
	@BindView(R.id.et_evaluate_content)
	EditText etEvaluateContent;
	@BindView(R.id.lawyer_evaluate)
	StarBar LawyerEvalute;
	@BindView(R.id.ll_content)
	LinearLayout llContent;
	@BindView(R.id.tv_text_tip)
	TextView tvTextTip;
	@BindView(R.id.tv_lawyer_level)
	TextView tvLawyerLevel;
	@BindView(R.id.tv_lawyer_year)
	TextView tvLawyerYear;
	@BindView(R.id.tv_text_title)
	TextView tvTextTitle;
	@BindView(R.id.tv_sorry_text)
	TextView tvSorryText;
	@BindView(R.id.scrollview)
	ScrollView scrollView;
	@BindView(R.id.rl_wifilost)
	RelativeLayout rlWifiLost;


	/**
	 * Only used to seed the adapter with the high-score list in showConsultInfo; the star listener
	 * later replaces the adapter data directly.
	 */
	private List<ImpressionVO> displayImpressions = new ArrayList<>();// 真实展示的列表
	private int orderId;// 订单id
	private InstantvoiceVO consultInfo;// 资讯对象
	/**
	 * Starts at 5 to match the star bar's initial mark. The listener compares each new score
	 * against it to detect band changes, and submit sends it as an int.
	 */
	private float starScore = 5.0f;// 星级得分
	private List<ImpressionVO> highImpressions = new ArrayList<>();// 三星加印象
	private List<ImpressionVO> mediumImpressions = new ArrayList<>();// 三星印象
	private List<ImpressionVO> lowImpressions = new ArrayList<>();// 三星以下印象

	/**
	 * Keyed by boxed impression id. A present key means selected, and the stored value is always
	 * true. Tag taps toggle entries, a band change clears the map, and submit reads it.
	 */
	private Map selectedIds = new HashMap();// 选中的展示项ID
	/**
	 * Both strings are rebuilt from empty on every submit.
	 */
	private String selectedTags = "";// 标签文字的拼接
	private String selectedTagIds = "";// 标签ID的拼接

	private LabelAdapter labelAdapter;

	@Override
	public int getLayoutId() {
		return R.layout.activity_evaluate;
	}

	@Override
	public void initViews(@Nullable Bundle savedInstanceState) {
		tvTitle.setText("评价");
		// Pan mode moves the window instead of resizing it when the keyboard opens for the content
		// field.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		// Falls back to 0 when the extra is missing. The key must match the one written by start.
		orderId = getIntent().getIntExtra("orderid", 0);
		loadConsultInfo();
		StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入评价页面");

		// Context.getColor(int) needs API 23. Passing 0 to setSystemUiVisibility clears every
		// flag, including the light-status-bar flag, so the icons stay readable on the dark bar.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			getWindow().setStatusBarColor(getColor(R.color.black_toolbar));
			View decor = getWindow().getDecorView();
			decor.setSystemUiVisibility(0);
		}
	}

	/**
	 * Launches this screen. The order id travels under the same "orderid" key that initViews
	 * reads.
	 */
	public static void start(Context caller, int orderId) {
		Intent starter = new Intent(caller, EvaluateActivity.class);
		starter.putExtra("orderid", orderId);
		caller.startActivity(starter);
	}

	/**
	 * Success reveals the content and hides the retry layout; failure hides the scroll view and
	 * shows the retry layout, which calls this method again when tapped.
	 */
	private void loadConsultInfo() {
		com.lorvaren.fqls.user.util.LoadingDialog.showLoading(context);
		InstantvoiceInfoParam param = new InstantvoiceInfoParam();
		param.setOid(orderId);
		param.setBaseInfo(RequestUtil.getBaseInfo());
		RetrofitClient.getInstance().create(ApiService.class)
				.getConsultInfo(RequestUtil.toMap(param), AppConfig.getApiName("FQ_GET_CONSULT_INFO"))
				.enqueue(new ApiCallback<InstantvoiceResult>() {
					@Override
					public void onSuccess(Response<InstantvoiceResult> response) {
						com.lorvaren.fqls.user.util.LoadingDialog.dismissLoading();
						scrollView.setVisibility(View.VISIBLE);
						llContent.setVisibility(View.VISIBLE);
						rlWifiLost.setVisibility(View.GONE);
						// consultInfo must be set before showConsultInfo runs. submitEvaluate also
						// reads the lawyer id and oid from it.
						consultInfo = response.body().getInstantvoiceVO();
						showConsultInfo();
					}

					@Override
					public void onFailure(String message) {
						com.lorvaren.fqls.user.util.LoadingDialog.dismissLoading();
						ToastUtil.show("加载失败");
						scrollView.setVisibility(View.GONE);
						rlWifiLost.setVisibility(View.VISIBLE);
					}
				});
	}

	/**
	 * 在页面显示订单信息
	 */
	private void showConsultInfo() {

		// Impressions whose type is not 1, 2 or 3 fall through the switch and are never shown.
		List<ImpressionVO> impressions = AppConfig.getConfig().getImpression_list();
		for (ImpressionVO vo : impressions) {// 遍历印象配置列表
			switch (vo.getType()) {// 按3星以上以下分组
				case 1:
					highImpressions.add(vo);
					break;
				case 2:
					mediumImpressions.add(vo);
					break;
				case 3:
					lowImpressions.add(vo);
					break;
			}
		}

		tvTextTitle.setText(ResourceUtil.gradientText("咨询已结束", ResourceUtil.getColor(R.color.golden_text_top), ResourceUtil.getColor(R.color.golden_text_bottom)));
		// The bar starts at 5, which matches starScore and the high list the grid shows first.
		LawyerEvalute.setStarMark(5.0f);
		ImageLoader.with(context).loadImage(consultInfo.getLawyer().getAvator(), ivLawyerAvator);// 头像
		tvLawyerName.setText(consultInfo.getLawyer().getRname());//律师名字
		tvLawyerLevel.setText(consultInfo.getLawyer().getLawyer_level());// 律师级别
		tvLawyerYear.setText(consultInfo.getLawyer().getPractice_year() + "年经验");// 执业时间

		LawyerEvalute.setIntegerMark(true);// 设置为整数滑动
		// For example, moving from 5 to 4 keeps the selection because both are above 3. Moving
		// from 4 to 3 clears it and shows the medium list, and moving from 3 to 2 clears it again
		// and shows the apology text.
		LawyerEvalute.setOnStarChangeListener(score -> {// 星级监听
			if (score > 3) {// 大于3分
				tvSorryText.setVisibility(View.GONE);// 隐藏抱歉文字
				if (starScore <= 3) {// 由小于等于3变为大于3，清空选中项
					selectedIds.clear();
				}
				labelAdapter.setNewData(highImpressions);// 设置展示项列表
			} else if (score == 3) {// 等于3分
				tvSorryText.setVisibility(View.GONE);
				if (starScore != 3) {// 由非3变3，清空选中项
					selectedIds.clear();
				}
				labelAdapter.setNewData(mediumImpressions);
			} else {// 小于3分
				tvSorryText.setVisibility(View.VISIBLE);// 显示抱歉文字
				if (starScore >= 3) {// 由3以上变小于3，清空选中项
					selectedIds.clear();
				}
				labelAdapter.setNewData(lowImpressions);
			}
			// starScore is updated last because the band checks above need the previous score.
			starScore = score;// 更新当前得分
		});

		// The tags are laid out three per row.
		GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
		rvEvaTab.setLayoutManager(gridLayoutManager);
		displayImpressions = highImpressions;// 当前展示列表由三星以上印象决定，星级大于3
		labelAdapter = new LabelAdapter(context, R.layout.item_label, displayImpressions);
		rvEvaTab.setAdapter(labelAdapter);
		rvEvaTab.addOnItemTouchListener(new OnSimpleClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				super.onItemClick(adapter, view, position);
				// position indexes the adapter's current data, which is whichever band list is
				// showing.
				ImpressionVO vo = (ImpressionVO) labelAdapter.getData().get(position);
				int id = vo.getId();
				// Tapping an already selected tag removes its id, so each tap flips the selection.
				if (selectedIds.get(id) != null) {// 点击的id为选中项，移除选中项
					selectedIds.remove(id);
				} else {// 否则为未选中项，置真
					selectedIds.put(id, true);
				}
				// The adapter is given the whole map and redraws every item to reflect it.
				labelAdapter.setSelectedTags(selectedIds);
				labelAdapter.notifyDataSetChanged();
			}
		});

		etEvaluateContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {// 显示允许输入字符数
				// The counter appears only when the length is exactly 500; at any other length the
				// tip is blank.
				if (s.length() == 500) {
					tvTextTip.setText("500/500");
				} else {
					tvTextTip.setText("");
				}
			}
		});
	}


	@OnClick({R.id.rl_wifilost, R.id.tv_submit, R.id.iv_back})
	public void onClick(View view) {
		// The ids here are the three views that the binder attaches this listener to.
		switch (view.getId()) {
			case R.id.iv_back:
				finish();
				break;
			case R.id.rl_wifilost:
				// Retries the consultation request after a failed load.
				com.lorvaren.fqls.user.util.LoadingDialog.showLoading(context);
				loadConsultInfo();
				break;
			case R.id.tv_submit:
				submitEvaluate();
				break;
		}
	}

	/**
	 * 提交评价
	 */
	private void submitEvaluate() {
		// Resetting the strings keeps a second submit, after a failed request, from appending to
		// the previous result.
		selectedTags = "";
		selectedTagIds = "";
		// Only tags in the currently shown list count. For example, selected tags named A and B
		// give "A,B," with a trailing comma.
		for (ImpressionVO vo : labelAdapter.getData()) {
			if (selectedIds.get(vo.getId()) != null) {
				selectedTags = selectedTags + vo.getName() + ",";
				selectedTagIds = selectedTagIds + vo.getId() + ",";
			}
		}
		com.lorvaren.fqls.user.util.LoadingDialog.showLoading(context);
		AddEvaluateParam param = new AddEvaluateParam();
		param.setContent(etEvaluateContent.getText().toString());
		param.setEvaluate_source(1);
		param.setLawyer_id(consultInfo.getLawyer_id());
		param.setSource_id(consultInfo.getOid());
		// The cast drops any fractional part, so a score of 4.0f is sent as 4.
		param.setStar((int) starScore);
		param.setTag(selectedTags);
		param.setBaseInfo(RequestUtil.getBaseInfo());
		RetrofitClient.getInstance().create(ApiService.class)
				.addEvaluate(RequestUtil.toMap(param), AppConfig.getApiName("FQ_ADD_EVALUATE"))
				.enqueue(new ApiCallback<BaseResult>() {
					@Override
					public void onSuccess(Response<BaseResult> response) {
						// The success event is recorded immediately, before the delayed close.
						MobclickAgent.onEvent(context, "StatEvaluate", AppConfig.eventMap("EvaluateSuccess", "评价成功"));
						// The loading dialog stays up for 1000 ms before the page closes. The reward page
						// opens only for 3 stars or more; lower scores just finish.
						tvTitle.postDelayed(() -> {
							// This compares the score held at the moment the delay ends.
							if (starScore >= 3) {
								RewardActivity.start2(context, consultInfo);// 星级不低于3时，进入打赏页面，否则直接退出
							}
							com.lorvaren.fqls.user.util.LoadingDialog.dismissLoading();
							finish();
						}, 1000);
					}

					@Override
					public void onFailure(String message) {
						// On failure only the dialog is dismissed, and the page stays open so the
						// user can submit again.
						com.lorvaren.fqls.user.util.LoadingDialog.dismissLoading();
					}
				});
	}
}
