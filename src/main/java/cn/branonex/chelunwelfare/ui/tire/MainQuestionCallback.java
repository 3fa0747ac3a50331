/*
 * Turns the questionAnswers array from a response's data object into question and answer pairs and
 * hands them to the activity's showQuestions.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Context;
import android.util.Pair;

import app.common.WelfareCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MainQuestionCallback extends WelfareCallback<JSONObject> {

    final MainActivity activity;

    MainQuestionCallback(MainActivity activity, Context context, String defTipText) {
        super(context, defTipText);
        this.activity = activity;
    }

    @Override
    protected void handleSuccess(Context context, JSONObject response) throws JSONException {
        JSONObject data = response.getJSONObject("data");
        JSONArray questionAnswers = data.optJSONArray("questionAnswers");
        // If the array is absent, showQuestions is never called, so the screen keeps whatever it
        // showed before.
        if (questionAnswers != null) {
            // The list is sized to the array length and keeps the array's order. A missing
            // question or answer field does not throw.
            List<Pair<String, String>> datas = new ArrayList<>(questionAnswers.length());
            for (int i = 0; i < questionAnswers.length(); i++) {
                JSONObject json = questionAnswers.getJSONObject(i);
                String question = json.optString("question");
                String answer = json.optString("answer");
                Pair<String, String> pair = new Pair<>(question, answer);
                datas.add(pair);
            }
            activity.showQuestions(datas);
        }
    }
}
