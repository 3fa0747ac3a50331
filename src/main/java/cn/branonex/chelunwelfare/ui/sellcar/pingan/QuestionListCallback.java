/*
 * Turns the "questionAnswers" array of the server reply into question and answer pairs. It hands
 * them to the activity's showQuestions, which replaces the list on screen.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.content.Context;
import android.util.Pair;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionListCallback extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    QuestionListCallback(MainActivity activity, Context context, String message) {
        super(context, message);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONArray array = response.getJSONObject("data").optJSONArray("questionAnswers");
        // A missing or non-array field leaves the current list on screen untouched rather than
        // clearing it.
        if (array != null) {
            List<Pair<String, String>> list = new ArrayList<Pair<String, String>>(array.length());
            for (int i = 0; i < array.length(); ++i) {
                JSONObject qa = array.getJSONObject(i);
                // Missing question or answer fields become empty strings through optString. Each
                // array element therefore yields exactly one pair, in server order.
                String question = qa.optString("question");
                String answer = qa.optString("answer");
                list.add(new Pair<String, String>(question, answer));
            }
            activity.showQuestions(list);
        }
    }
}
