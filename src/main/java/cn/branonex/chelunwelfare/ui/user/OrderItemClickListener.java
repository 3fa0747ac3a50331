/*
 * Opens the detail screen for a tapped order after logging a stats event. The order type sends
 * types 1, 2 and 10 to native screens. Any other order with a URL opens in the in-app browser; for
 * two suppliers, cookies are synced first or signed user parameters are appended. Without a URL,
 * the supplier code picks a native screen, does nothing, or shows an upgrade toast. It reads the
 * fragment's adapter for the row and its tab type for the designated-driver case.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.model.main.Order;
import cn.branonex.chelunwelfare.ui.base.BrowserActivity;
import cn.branonex.chelunwelfare.ui.chexian.RebateOrderActivity;
import cn.branonex.chelunwelfare.ui.idaijia.AppraisalActivity;
import cn.branonex.chelunwelfare.ui.idaijia.OrderStatusTrailActivity;
import cn.branonex.chelunwelfare.ui.main.AwardActivity;
import cn.branonex.chelunwelfare.ui.main.OrderActivity;

import app.common.Logger;
import util.digest.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListFragment fragment;

    OrderItemClickListener(OrderListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StatsUtils.trackEvent(view.getContext(), "102_my_order_detail");
        // Assumes position equals the adapter index; header views on the list would shift it.
        Order order = fragment.adapter.getItem(position);

        if (order.getType() == 1) {
            Intent intent = new Intent(view.getContext(), OrderActivity.class);
            intent.putExtra("data", order.getId());
            fragment.startActivity(intent);
        } else if (order.getType() == 2) {
            Intent intent = new Intent(view.getContext(), AwardActivity.class);
            intent.putExtra("data", order.getId());
            fragment.startActivity(intent);
        } else if (order.getType() == 10) {
            Intent intent = new Intent(view.getContext(), RebateOrderActivity.class);
            intent.putExtra("data", order.getId());
            fragment.startActivity(intent);
        } else {
            if (!TextUtils.isEmpty(order.getOrderUrl())) {
                String url = order.getOrderUrl();
                if (order.getServiceSupplierCode().equalsIgnoreCase("sup_huimaiche.srv_buycar")) {
                    try {
                        // For this supplier only cookies are synced; the URL itself opens
                        // unchanged.
                        BrowserActivity.syncCookies(view.getContext(), url);
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } else if (order.getServiceSupplierCode().equalsIgnoreCase("sup_dalribex.srv_hirecar")) {
                    // Only the first added parameter picks ? or &, based on whether the URL
                    // already has a query; the rest always use &. A URL /order becomes
                    // /order?ph=…&un=…&uid=…&se=….
                    if (url.contains("?")) {
                        url += "&ph=" + UserSession.getUser(view.getContext()).getPhoneNumber();
                    } else {
                        url += "?ph=" + UserSession.getUser(view.getContext()).getPhoneNumber();
                    }
                    try {
                        // Only the nickname is URL-encoded; the phone number and user id are
                        // appended as they are.
                        url += "&un=" + URLEncoder.encode(UserSession.getUser(view.getContext()).getNickname(), "UTF-8");
                        url += "&uid=" + UserSession.getUser(view.getContext()).getUserId();
                        // The signature covers user id, phone number and nickname, joined in that
                        // order with a constant suffix, so the receiving side must rebuild the
                        // same string.
                        url += "&se=" + SignUtil.sign(UserSession.getUser(view.getContext()).getUserId()
                                + UserSession.getUser(view.getContext()).getPhoneNumber()
                                + UserSession.getUser(view.getContext()).getNickname()
                                + "SIGN_SALT");

                    } catch (UnsupportedEncodingException e) {
                        // If encoding fails, the URL keeps the parameters added before the failure
                        // and still opens.
                        e.printStackTrace();
                    }
                }
                // URL orders from any other supplier open their URL unmodified.
                fragment.startActivity(new Intent(view.getContext(), BrowserActivity.class)
                        .putExtra("url", url));
            } else {
                // A null supplier code would throw here, because a String switch calls hashCode.
                // Codes that return do nothing on tap.
                switch (order.getServiceSupplierCode()) {
                    case "sup_tuhu.srv_maintenance":
                        return;
                    case "sup_aidaijia.srv_daijia":
                        // Designated-driver orders open the live trail screen on tab type 1 and
                        // the appraisal screen on any other tab, keyed by order code.
                        Intent intent = new Intent(fragment.getActivity(),
                                fragment.tabType == 1 ? OrderStatusTrailActivity.class : AppraisalActivity.class);
                        intent.putExtra("data", order.getCode());
                        fragment.startActivity(intent);
                        break;
                    case "sup_bitauto.srv_maintenance":
                        // This screen and the tire screen take the order code; the sell-car and
                        // insurance screens take the order id.
                        intent = new Intent(fragment.getActivity(), cn.branonex.chelunwelfare.ui.baoyang.yiche.OrderActivity.class);
                        intent.putExtra("data", order.getCode());
                        fragment.startActivity(intent);
                        break;
                    case "sup_tuhu.srv_tires":
                        intent = new Intent(fragment.getActivity(), cn.branonex.chelunwelfare.ui.tire.OrderActivity.class);
                        intent.putExtra("data", order.getCode());
                        fragment.startActivity(intent);
                        break;
                    case "sup_kuanter.srv_carwash":
                        return;
                    case "sup_pahaoche.srv_sellcar":
                        intent = new Intent(fragment.getActivity(), cn.branonex.chelunwelfare.ui.haoche.OrderActivity.class);
                        intent.putExtra("data", order.getId());
                        intent.putExtra("status", order.getStatus());
                        fragment.startActivity(intent);
                        break;
                    case "sup_sinosig.srv_insurance":
                    case "sup_pingan.srv_insurance":
                        // Both insurance suppliers share one screen, which also receives the
                        // supplier code.
                        intent = new Intent(fragment.getActivity(), cn.branonex.chelunwelfare.ui.chexian.OrderActivity.class);
                        intent.putExtra("data", order.getId());
                        intent.putExtra("serviceSupplierCode", order.getServiceSupplierCode());
                        fragment.startActivity(intent);
                        break;
                    case "sup_huimaiche.srv_buycar":
                        return;
                    case "sup_picc.srv_insurance":
                        return;
                    case "sup_axatp.srv_insurance":
                        return;
                    default:
                        Logger.showToast(fragment.getActivity(), "当前版本不支持该类服务，请升级版本。");
                        break;
                }
            }
        }
    }
}
