/*
 * Parses a question-and-answer response into ordered question/answer pairs and hands them to
 * SupplierDownLoadActivity for display.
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

class QuestionCallback extends WelfareCallback<JSONObject> {

    final SupplierDownLoadActivity activity;

    QuestionCallback(SupplierDownLoadActivity activity, Context context, String tag) {
        super(context, tag);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        JSONArray jArray = data.optJSONArray("questionAnswers");
        // Without a "questionAnswers" array the activity is not called and any questions already
        // shown stay; an empty array still calls showQuestions, which then clears the layout.
        if (jArray != null) {
            List<Pair<String, String>> questions = new ArrayList<Pair<String, String>>(jArray.length());
            for (int i = 0; i < jArray.length(); ++ i) {
                JSONObject item = jArray.getJSONObject(i);
                // optString returns an empty string for a missing key, so an item lacking "answer"
                // still produces a pair.
                String question = item.optString("question");
                String answer = item.optString("answer");
                questions.add(new Pair<String, String>(question, answer));
            }
            activity.showQuestions(questions);
        }
    }
}
