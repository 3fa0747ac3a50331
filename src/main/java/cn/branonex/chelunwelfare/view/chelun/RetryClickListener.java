package cn.branonex.chelunwelfare.view.chelun;

import android.view.View;

/**
 * Repeats the failed load with the same three arguments its callback was built with.
 */
class RetryClickListener implements View.OnClickListener{

    final TagLoadCallback callback;

    RetryClickListener(TagLoadCallback callback){
        this.callback = callback;
    }

    @Override
    public void onClick(View view) {
        this.callback.tagGrid.loadTags(this.callback.forumId, this.callback.topicId, this.callback.tagName);
    }
}
