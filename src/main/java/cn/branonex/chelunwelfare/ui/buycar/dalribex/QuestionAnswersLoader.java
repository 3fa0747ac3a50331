/*
 * Reads data.questionAnswers from a successful JSON response and hands MainActivity.showQuestions
 * a list of question and answer string pairs in array order. When the array is absent, nothing is
 * shown or changed.
 */
package cn.branonex.chelunwelfare.ui.buycar.dalribex;

import android.content.Context;
import android.util.Pair;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QuestionAnswersLoader extends WelfareCallback<JSONObject> {
    final MainActivity activity;

    QuestionAnswersLoader(MainActivity activity, Context context, String baseUrl) {
        super(context, baseUrl);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONArray questionAnswers = response.getJSONObject("data").optJSONArray("questionAnswers");
        if (null != questionAnswers) {
            List<Pair<String, String>> qas = new ArrayList<Pair<String, String>>(questionAnswers.length());
            for (int i = 0; i < questionAnswers.length(); i++) {
                JSONObject item = questionAnswers.getJSONObject(i);
                // optString gives an empty string rather than null for a missing key, so an entry
                // without "question" or "answer" still adds a pair with empty text.
                String question = item.optString("question");
                String answer = item.optString("answer");
                qas.add(new Pair<String, String>(question, answer));
            }
            activity.showQuestions(qas);
        }
    }
}
