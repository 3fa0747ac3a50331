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
        // The number counts toward the share only while the text is a valid mobile number.
        // Deleting one digit of a valid number drops the share again.
        if (!TextUtils.isEmpty(s)) {
            if (ApplyForLoanActivity.isMobileNumber(s.toString())) {
                // setUserTel only receives valid numbers, so an invalid edit leaves the last valid
                // number stored.
                activity.buyModel.setUserTel(s.toString());
                if (!activity.telFilled) {
                    if (activity.buyModel != null && activity.buyModel.getPercent() != null) {
                        activity.buyModel.getPercent().put("userTel", "0.12");
                    }
                    activity.telFilled = true;
                    activity.updatePercent();
                }
            } else {
                if (activity.telFilled) {
                    activity.buyModel.getPercent().put("userTel", null);
                    activity.telFilled = false;
                    activity.updatePercent();
                }
            }

        } else {
            if (activity.telFilled) {
                activity.buyModel.getPercent().put("userTel", null);
                activity.telFilled = false;
                activity.updatePercent();
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
