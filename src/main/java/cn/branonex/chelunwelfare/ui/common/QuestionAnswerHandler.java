/*
 * Reads question-and-answer pairs from the response's data object and hands them to the supplier
 * list screen for display.
 */
package cn.branonex.chelunwelfare.ui.common;

import android.content.Context;
import android.util.Pair;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionAnswerHandler extends WelfareCallback<JSONObject> {
    final SupplierListActivity activity;

    QuestionAnswerHandler(SupplierListActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // data is required and throws JSONException if absent. questionAnswers is optional, and
        // when it is missing or not an array nothing is shown at all.
        JSONObject data = response.getJSONObject("data");
        JSONArray qaArray = data.optJSONArray("questionAnswers");
        if (qaArray != null) {
            // Capacity is preset to the array length. optString yields empty text for a missing
            // question or answer, so every array element still produces exactly one pair, in array
            // order.
            List<Pair<String, String>> list = new ArrayList<Pair<String, String>>(qaArray.length());
            for (int i = 0; i < qaArray.length(); i++) {
                JSONObject item = qaArray.getJSONObject(i);
                String q = item.optString("question");
                String a = item.optString("answer");
                list.add(new Pair<String, String>(q, a));
            }
            activity.showQuestions(list);
        }
    }
}
