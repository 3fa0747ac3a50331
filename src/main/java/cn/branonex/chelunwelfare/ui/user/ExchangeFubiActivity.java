/*
 * Exchanges the user's 车轮币 for 福币. The balance comes from the clbAmount preference, the typed
 * amount is checked against the 1 to 100 range and the balance, and a confirmation dialog passes
 * the amount to ExchangeConfirmListener. exchangeFubi records a stats event and calls the exchange
 * API. Ratio information is requested at start through ExchangeRatioCallback, and
 * ExchangeTextWatcher reacts to edits of the amount field.
 */
package cn.branonex.chelunwelfare.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.WelfareApi2;

import app.common.CommonUtils;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.app.StatsUtils;
import cn.branonex.chelunwelfare.app.UserSession;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout;

public class ExchangeFubiActivity extends BaseActivity {

    private EditText amountEdit;
    TextView ratioView;
    TextView descriptionView;
    TextView moneyView;
    private int fubiBalance = 0;
    int pendingExchange = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_fubi);

        initTitle();

        amountEdit = (EditText) findViewById(R.id.editText);

        ratioView = (TextView) findViewById(R.id.textView);

        moneyView = (TextView) findViewById(R.id.moneyView);
        descriptionView = (TextView) findViewById(R.id.tv_exchange_description);

        String fubi = UserSession.getPrefOrDefault(this, UserSession.clbAmount, "0");
        // The preference defaults to "0"; an empty stored value keeps the balance at 0, while a
        // non-numeric one makes parseInt throw.
        if (!TextUtils.isEmpty(fubi)) {
            fubiBalance = Integer.parseInt(fubi);
        }
        moneyView.setText(fubiBalance + "");

        amountEdit.setHint("1");
        ratioView.setHint("10");
        amountEdit.addTextChangedListener(new ExchangeTextWatcher(this));

        loadExchangeInfo();
    }

    private void loadExchangeInfo() {
        WelfareApi2.getInstance().getExchangeCLCoinsInfo(new ExchangeRatioCallback(this, this, "车轮币兑换福币信息"));
    }

    public void initTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.chelunbi_fubi);
        titleLayout.addImageItem(true, R.drawable.icon_title_back).setOnClickListener(new ExchangeFubiFinishListener(this));
    }

    public void exchange(View v) {
        String text = amountEdit.getText().toString();
        if (TextUtils.isEmpty(text)) {
            showToast("请输入1-100之间的数字");
        } else {
            // Range is checked before balance, so e.g. 150 with a balance of 200 shows the range
            // message, and 50 with a balance of 30 shows the not-enough message. Text that is not
            // a valid int makes parseInt throw.
            int amount = Integer.parseInt(text);
            if (amount > 100 || amount < 1) {
                showToast("请输入1-100之间的数字");
            } else if (amount > fubiBalance) {
                showToast("你没有那么多车轮币");
            } else {
                CommonUtils.createAlertDialogBuilder(this).setMessage("你确定要将车轮币兑换为福币？兑换后，车轮币不可退还").setPositiveButton("确定", new ExchangeConfirmListener(this, amount))
                        .setNegativeButton("取消", null).show();
            }
        }
    }

    void exchangeFubi(int amount) {
        StatsUtils.trackEvent(this, "101_fubi_chelunbi");
        WelfareApi2.getInstance().exchangeCLCoins(new ExchangeRequestCallback(this, this, "兑换福币"), amount);
    }
}
