/*
 * Captures the List<JinRongModel> type by subclassing, so Gson can read it despite erasure.
 * JinRongListHandler uses it to parse the list.
 */
package cn.branonex.dalribex;

import cn.branonex.dalribex.model.JinRongModel;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class JinRongListTypeToken extends TypeToken<List<JinRongModel>> {
    final JinRongListHandler activity;

    JinRongListTypeToken(JinRongListHandler activity) {
        this.activity = activity;
    }
}
