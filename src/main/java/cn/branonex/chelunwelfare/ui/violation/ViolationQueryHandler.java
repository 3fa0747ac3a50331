/*
 * Handles the server's reply to a violation query for the car shown by CarViolationFragment. On
 * code 0 it replaces that plate's stored violations with the returned list, shows them and reports
 * the caller's message or the count. A failure shows a timeout message, and onFinish ends the
 * list's refresh state.
 */
package cn.branonex.chelunwelfare.ui.violation;

import android.app.ProgressDialog;

import app.common.Logger;

import app.database.CarCityViolationDao;

import cn.branonex.chelunwelfare.model.violation.Violation;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import http.JsonResponseHandler;

class ViolationQueryHandler extends JsonResponseHandler {
    final CarViolationFragment fragment;
    final ProgressDialog dialog;
    final String message;

    ViolationQueryHandler(CarViolationFragment fragment, ProgressDialog dialog, String message) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
        super.onSuccess(statusCode, headers, response);
        // The dialog is dismissed before the detach checks, so it closes even when the reply is
        // dropped.
        dialog.dismiss();
        // If the fragment is detached, or its activity is missing or finishing, the reply is
        // dropped before the database or any view is touched.
        if (fragment.isDetached()) {
            return;
        }

        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        try {
            if (response.getInt("code") != 0) {
                // 请求失败，显示服务器返回的失败信息
                Logger.showMessage(fragment.getActivity(), response.getString("message"));
            } else {
                // 请求成功，将查询到的结果显示到列表中
                JSONArray array = response.getJSONArray("data");
                // Sized to the array length because each element becomes one violation.
                ArrayList<Violation> violations = new ArrayList<>(array.length());
                // 删除原有车辆的违章，添加最新的违章
                CarCityViolationDao.delete("violation", "plate=?", new String[]{fragment.car.getPlate()});
                // Each element is stored and collected in order. An empty array leaves the plate
                // with no stored violations, and the count message reads 0.
                for (int i = 0; i < array.length(); i++) {
                    Violation violation = new Violation(fragment.car.getPlate(), array.getJSONObject(i));
                    CarCityViolationDao.insertViolation(violation);
                    violations.add(violation);
                }
                fragment.showViolations(violations);
                // A non-empty caller message is shown instead of the count. With 3 results and an
                // empty message, the count text reports 3 violations.
                if (!message.isEmpty()) {
                    Logger.showMessage(fragment.getActivity(), message);
                } else {
                    Logger.showMessage(fragment.getActivity(), "查询成功，你有" + array.length() + "条违章");
                }
            }
        } catch (JSONException e) {
            // A malformed element ends the loop. Rows inserted before it stay stored, and
            // showViolations is not reached.
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable e, JSONObject errorResponse) {
        super.onFailure(statusCode, headers, e, errorResponse);
        // Any failure is reported with the same timeout text.
        Logger.showMessage(fragment.getActivity(), "连接服务器超时，请稍候再试");
        dialog.dismiss();
    }

    @Override
    public void onFinish() {
        // The async HTTP library runs this after success or failure, so the pull-to-refresh
        // spinner stops either way.
        fragment.listView.onRefreshComplete();
    }
}
