/*
 * Turns the response's question and answer items into ordered pairs and hands the list to the main
 * screen's showPairs.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.content.Context;
import android.util.Pair;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionAnswerTask extends WelfareCallback<JSONObject> {

    final MainActivity activity;

    QuestionAnswerTask(MainActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        // A missing "data" object throws JSONException. A missing "questionAnswers" array skips
        // showPairs entirely, while an empty array still calls it with an empty list.
        JSONArray array = response.getJSONObject("data").optJSONArray("questionAnswers");
        if (array != null) {
            // Each item becomes one pair in array order; a missing question or answer key yields
            // an empty string in that slot.
            List<Pair<String, String>> qaList = new ArrayList<Pair<String, String>>(array.length());
            for (int i = 0; i < array.length(); i++) {
                // An element that is not a JSON object makes getJSONObject throw JSONException,
                // ending the handler before showPairs.
                JSONObject item = array.getJSONObject(i);
                String question = item.optString("question");
                String answer = item.optString("answer");
                qaList.add(new Pair<String, String>(question, answer));
            }
            activity.showPairs(qaList);
        }
    }
}
