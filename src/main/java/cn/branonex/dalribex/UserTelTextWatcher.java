/*
 * Keeps the phone field's 0.12 share of the completion percent in step with the field. A number
 * that passes isValidPhone is stored in applyParam and marks the field filled, while an invalid or
 * empty entry clears the share. telFilled means the hint updates only when validity changes.
 */
package cn.branonex.dalribex;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class UserTelTextWatcher implements TextWatcher {
    final ApplyForLoanActivity activity;

    UserTelTextWatcher(ApplyForLoanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }


    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (!TextUtils.isEmpty(s)) {
            if (ApplyForLoanActivity.isValidPhone(s.toString())) {
                // The number is saved on every valid edit, even when telFilled is already true.
                activity.applyParam.setUserTel(s.toString());
                if (!activity.telFilled) {
                    if (activity.applyParam != null && activity.applyParam.getPercent() != null) {
                        activity.applyParam.getPercent().put("userTel", "0.12");
                    }
                    activity.telFilled = true;
                    activity.updateCompletionHint();
                }
            } else {
                // An invalid number leaves the last stored userTel in place and only resets the
                // percent entry.
                if (activity.telFilled) {
                    activity.applyParam.getPercent().put("userTel", null);
                    activity.telFilled = false;
                    activity.updateCompletionHint();
                }
            }

        } else {
            if (activity.telFilled) {
                activity.applyParam.getPercent().put("userTel", null);
                activity.telFilled = false;
                activity.updateCompletionHint();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
