/* Stand-in for the NetEase IM UI kit's P2PMessageActivity, the chat with one contact (the kit is not
 * served by any registry, and there is no IM server here): a plain chat view built in code, the
 * conversation's messages kept in memory for this run (what the user sends appears in it). It keeps
 * the order state the app hands it (statics below) and shows it above the messages; isShowing is
 * true while it is in front. */
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class P2PMessageActivity extends Activity {

    public static boolean isShowing;
    public static int chatStep;
    public static int confimStatus;
    public static long unbindTime;
    private static int orderStatus;
    private static int confimType;
    private static final Map<String, List<String>> MESSAGES = new HashMap<>();

    private String contactId;
    private TextView state;
    private TextView messages;

    /** Opens the chat with this IM account about this order. */
    public static void start(Context context, String contactId, OrderInfo orderInfo) {
        Intent intent = new Intent(context, P2PMessageActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("orderInfo", orderInfo);
        context.startActivity(intent);
    }

    public static void setOrderStatus(int status) {
        orderStatus = status;
    }

    /** Who confirmed the end of the consultation: 0 nobody, 1 the user, 2 the lawyer. */
    public static void setConfimType(int type) {
        confimType = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contactId = getIntent().getStringExtra("contactId");
        OrderInfo info = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(info != null ? info.getName() : contactId);
        state = new TextView(this);
        messages = new TextView(this);
        final EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(input.getText())) {
                    conversation().add(input.getText().toString());
                    input.setText("");
                    showMessages();
                }
            }
        });
        root.addView(title);
        root.addView(state);
        root.addView(messages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(input);
        root.addView(send);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;
        state.setText(orderStatus >= 3 ? (confimType == 2 ? "律师已结束咨询" : "咨询已结束") : "咨询中");
        showMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShowing = false;
    }

    private List<String> conversation() {
        List<String> list = MESSAGES.get(contactId);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(contactId, list);
        }
        return list;
    }

    private void showMessages() {
        messages.setText(TextUtils.join("\n", conversation()));
    }
}
