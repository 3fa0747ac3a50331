/*
 * Keeps the name field's share of the completion percent in step with the field. A non-empty name
 * puts 0.12 under userName in the percent map, an empty one sets it to null, and each change
 * refreshes the completion hint. Only onTextChanged does any work.
 */
package cn.branonex.dalribex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class UserNameTextWatcher implements TextWatcher {
    final ApplyForLoanActivity activity;

    UserNameTextWatcher(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // nameFilled keeps the last state, so the share changes only when the field goes between
        // empty and non-empty. updateCompletionHint therefore doesn't run on every keystroke.
        if (TextUtils.isEmpty(s)) {
            if (activity.nameFilled) {
                // The percent map may not exist yet. The flag still changes anyway, so the next
                // change is detected correctly.
                if (activity.applyParam != null && activity.applyParam.getPercent() != null) {
                    activity.applyParam.getPercent().put("userName", null);
                }
                activity.nameFilled = false;
                activity.updateCompletionHint();
            }
        } else {
            if (!activity.nameFilled) {
                if (activity.applyParam != null && activity.applyParam.getPercent() != null) {
                    activity.applyParam.getPercent().put("userName", "0.12");
                }
                activity.nameFilled = true;
                activity.updateCompletionHint();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
