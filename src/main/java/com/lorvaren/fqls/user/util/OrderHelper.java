/*
 * Performs consultation actions against the older API: each builds the oid and order_type form
 * fields plus the session fields, sends them under a named endpoint, and feeds the answer through
 * the shared call method. call runs an optional follow-up with the returned consultation, then
 * posts the change event for actions that alter the order, then reports success; a refused call
 * only reports failure. contactLawyer branches on the user's choice and the order type, and the
 * openOrder variants show a cancellation tip whose button fetches the order and opens its detail
 * screen.
 */
package com.lorvaren.fqls.user.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceInfoParam;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.bean.vo.lawyer.LawyerVO;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.OrderDetailActivity;
import com.lorvaren.fqls.user.ui.activity.home.WaitingForReplyActivity;
import com.netease.nim.uikit.business.session.activity.CancelTipDialog;
import com.netease.nim.uikit.business.session.activity.OrderInfo;
import com.netease.nim.uikit.business.session.activity.OverTimeCancelTipDialog;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * The actions on a consultation of the older screens. Each is a server call whose answer is the
 * consultation as it now is; a change is posted as Message 105 with it (the screens showing the
 * order refresh on that), then the callback hears onSuccess. When the server refuses (ApiCallback
 * shows why) it hears onFailure. The callback may be null.
 */
public class OrderHelper {

    /**
     * Heard once per action: onSuccess after any follow-up and event, onFailure when the server
     * call is refused.
     */
    public interface OrderCallback {
        void onSuccess();

        void onFailure();
    }

    /** What follows a successful call, with the consultation it answered. */
    private interface Then {
        /**
         * Runs before the 105 event is posted and before the OrderCallback hears onSuccess.
         */
        void run(InstantvoiceVO vo);
    }

    /** Ends the consultation: it is billed and waits for payment. */
    public static void endConsult(Context context, InstantvoiceVO vo, OrderCallback callback) {
        // context is not used here; being a change, a successful end posts 105.
        call(api().updateConsult(params(vo.getOid(), vo.getOrder_type()), AppConfig.getApiName("FQ_END_CONSULT")), true, callback, null);
    }

    /** Cancels a consultation whose lawyer was not contacted yet. */
    public static void cancelOrder(Context context, InstantvoiceVO vo, OrderCallback callback) {
        // The same request as endConsult, sent under the cancel name, so the server tells the two
        // apart only by the API name.
        call(api().updateConsult(params(vo.getOid(), vo.getOrder_type()), AppConfig.getApiName("FQ_CANCEL_CONSULT")), true, callback, null);
    }

    /** Contacts the lawyer: a phone consultation dials the number bound for it, a chat opens the chat. */
    public static void contactLawyer(Context context, InstantvoiceVO vo) {
        // With keepConsulting true and no callback, only the contact branch runs and nobody hears
        // its outcome.
        contactLawyer(context, vo, true, null);
    }

    /**
     * The user's answer to the lawyer's request to end: keepConsulting contacts the lawyer (as
     * above), otherwise the consultation ends.
     */
    public static void contactLawyer(final Context context, InstantvoiceVO vo, boolean keepConsulting, OrderCallback callback) {
        if (!keepConsulting) {
            // Declining goes through endConsult, so the 105 event and the callback behave exactly
            // as for an end.
            endConsult(context, vo, callback);
        } else if (vo.getOrder_type() == 1) {
            // Phone consultations are first reported to the server; the dialer is filled from the
            // lawyer in the server's answer, not from vo.
            call(api().updateConsult(params(vo.getOid(), 1), AppConfig.getApiName("FQ_CONTACT_LAWYER")), true, callback, new Then() {
                @Override
                public void run(InstantvoiceVO changed) {
                    // ACTION_DIAL opens the dialer with the number filled in; the user still
                    // places the call.
                    context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + changed.getLawyer().getVirtualmobile())));
                }
            });
        } else {
            // Any other order type opens the chat at once, with no server call and no 105 event,
            // so success is reported immediately.
            LawyerVO lawyer = vo.getLawyer();
            // evaluate / 20.0F scales the rating for the chat header, e.g. 90 gives 4.5.
            P2PMessageActivity.start(context, lawyer.getAccid(), new OrderInfo(lawyer.getRname(), lawyer.getAvator(),
                    lawyer.getEvaluate() / 20.0F, lawyer.getLawyer_level(), lawyer.getPractice_year() + "", vo.getOid(),
                    vo.getStatus(), P2PMessageActivity.chatStep, (int) vo.getUnbind_time()));
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Consults again: a new order of the same category and seniority, waited for on the waiting
     * screen, started for a result with this request code.
     */
    public static void callAgain(final Context context, InstantvoiceVO vo, final int requestCode) {
        // changes is false, so the old order is not reported as changed, and with no callback a
        // refused call has no effect here beyond ApiCallback's own handling.
        call(api().updateConsult(params(vo.getOid(), vo.getOrder_type()), AppConfig.getApiName("FQ_CALL_AGAIN")), false, null, new Then() {
            @Override
            public void run(InstantvoiceVO order) {
                // The waiting screen gets the new order's location and its oid as a string.
                Intent intent = new Intent(context, WaitingForReplyActivity.class)
                        .putExtra(MainActivity.EXTRA_LATITUDE, order.getLatitude())
                        .putExtra(MainActivity.EXTRA_LONGITUDE, order.getLongitude())
                        .putExtra(MainActivity.EXTRA_ORDER_NUMBER, String.valueOf(order.getOid()));
                // Only an Activity can receive a result; any other context starts the screen in a
                // new task, which startActivity needs outside an Activity, and requestCode then
                // goes unused.
                if (context instanceof Activity) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            }
        });
    }

    /** An order that failed (event 120): the tip that it is cancelled, whose button opens the order. */
    public static void openOrder(final Context context, final int oid, final int orderType, final OrderCallback callback) {
        // The order is fetched only when the tip's button is pressed.
        new CancelTipDialog(context, () -> showOrder(context, oid, orderType, callback)).show();
    }

    /** An order cancelled for time (event 124): the tip, with its two buttons when showOperate. */
    public static void openOrder(final Context context, final int oid, final int orderType, boolean showOperate, final OrderCallback callback) {
        // showOperate only shapes the tip; the button's action is the same as in the shorter
        // variant.
        new OverTimeCancelTipDialog(context, () -> showOrder(context, oid, orderType, callback), showOperate).show();
    }

    private static void showOrder(final Context context, int oid, int orderType, OrderCallback callback) {
        // A read, so changes is false and no 105 event is posted; the detail screen opens with the
        // fetched consultation.
        call(api().getConsultInfo(params(oid, orderType), AppConfig.getApiName("FQ_GET_CONSULT_INFO")), false, callback, new Then() {
            @Override
            public void run(InstantvoiceVO vo) {
                OrderDetailActivity.start(context, vo.getOid(), vo);
            }
        });
    }

    private static ApiService api() {
        // A new service proxy is created for every call.
        return RetrofitClient.getInstance().create(ApiService.class);
    }

    /**
     * The form fields are oid and order_type plus uid and ucode when a user is logged in,
     * flattened by RequestUtil.toMap.
     */
    private static Map<String, String> params(int oid, int orderType) {
        InstantvoiceInfoParam param = new InstantvoiceInfoParam();
        param.setOid(oid);
        param.setOrder_type(orderType);
        param.setBaseInfo(RequestUtil.getBaseInfo());
        return RequestUtil.toMap(param);
    }

    private static void call(Call<InstantvoiceResult> request, final boolean changes, final OrderCallback callback, final Then then) {
        request.enqueue(new ApiCallback<InstantvoiceResult>() {
            @Override
            public void onSuccess(Response<InstantvoiceResult> response) {
                // The consultation as the server now has it; the follow-up, the event and the
                // callback all see this object rather than the one the caller passed.
                InstantvoiceVO vo = response.body().getInstantvoiceVO();
                if (then != null) {
                    then.run(vo);
                }
                // Subscribers receive the new consultation as obj and refresh the order they show.
                if (changes) {
                    Message message = new Message();
                    message.what = 105;
                    message.obj = vo;
                    EventBus.getDefault().post(message);
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(String msg) {
                // msg is not passed on; the callback only learns that the call failed.
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }
}
