/*
 * Shows the sell-car appointment page for one supplier taken from the launching intent: a banner,
 * an optional successful-case image, a rotating notice strip, a question list and a coupon badge
 * in the title bar. onCreate builds the views first and then fires three server requests. Their
 * callbacks (CouponCountCallback, QuestionListCallback and NoticeCallback) write back into
 * couponCountView, noticeLayout, noticeSwitcher and, through showQuestions, questionLayout. Those
 * views must therefore be looked up before the requests start. Without a supplier, no request runs
 * and the page keeps its empty, hidden defaults.
 */
package cn.branonex.chelunwelfare.ui.sellcar.pingan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import api.WelfareApi2;
import app.common.CommonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.main.ClickableImage;
import cn.branonex.chelunwelfare.model.main.Supplier;
import cn.branonex.chelunwelfare.model.main.SupplierEntry;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.ui.haoche.OrderConfirmActivity;
import cn.branonex.chelunwelfare.view.AutoTextSwitcher;
import cn.branonex.chelunwelfare.view.QuestionAnswerView;
import cn.branonex.chelunwelfare.view.TitleLayout;

import java.util.List;

public class MainActivity extends BaseActivity {
	/**
	 * Null when the "data" extra is neither a SupplierEntry nor a Supplier. Each load method
	 * checks it before building a request.
	 */
	Supplier supplier;

    TextView couponCountView;
    AutoTextSwitcher noticeSwitcher;
    View noticeLayout;

    private LinearLayout questionLayout;

    @Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// The extra may be a SupplierEntry wrapping the supplier or a bare Supplier, and both
		// forms are accepted.
		Parcelable parcelable = getIntent().getParcelableExtra("data");
		if (parcelable instanceof SupplierEntry) {
			supplier = ((SupplierEntry) parcelable).getSupplier();
		}else if (parcelable instanceof Supplier) {
			supplier = (Supplier) parcelable;
		}
		
		setContentView(R.layout.activity_sc_pa_main);
		initTitle();

        questionLayout = (LinearLayout) findViewById(R.id.questionLayout);

		if (supplier != null) {
			ImageView headerView = (ImageView) findViewById(R.id.bannerView);
	        ImageLoader.getInstance().displayImage(supplier.getHomePic(),headerView, CommonUtils.getAdverImageOptions());
			if (!TextUtils.isEmpty(supplier.getHomePicLink())) {
                headerView.setOnClickListener(new HomePicClickListener(this));
            }

            ClickableImage image = supplier.getSuccessfulCasePic();

            // The whole case section is hidden when there is no case image. The image only becomes
            // clickable when it also has a non-empty link.
            findViewById(R.id.caseLayout).setVisibility(image == null ? View.GONE : View.VISIBLE);
            // The headerView variable is reused here for the case image, so the banner's listener
            // set above is not affected.
            headerView = (ImageView) findViewById(R.id.caseView);
            if (image != null) {
                ImageLoader.getInstance().displayImage(image.getUrl(), headerView, CommonUtils.getAdverImageOptions());
                if (!TextUtils.isEmpty(image.getLink())) {
                    headerView.setOnClickListener(new CaseClickListener(this,image));
                }
            }

        }

        // 公告
        noticeLayout = findViewById(R.id.switcherLayout);
        // The notice strip starts hidden and only becomes visible once NoticeCallback finds at
        // least one non-empty notice.
        noticeLayout.setVisibility(View.GONE);
        noticeSwitcher = (AutoTextSwitcher) findViewById(R.id.noticeView);
        // ViewSwitcher.setFactory builds the switcher's child views at once. NoticeViewFactory
        // reads noticeSwitcher, so the field must be assigned before this call.
        noticeSwitcher.setFactory(new NoticeViewFactory(this));

        loadCouponCount();

        loadQuestions();

        loadNotices();
	}

    public void initTitle() {
        TitleLayout titleLayout = (TitleLayout) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(getString(R.string.appointment_sell_car));

        View imageView = titleLayout.addImageItem(
                true, R.drawable.icon_title_back);
        imageView.setOnClickListener(new BackClickListener(this));

        // The coupon item is inflated without attaching and then added through addItemView. Its
        // badge stays hidden until CouponCountCallback reports a positive count.
        View item = LayoutInflater.from(this).inflate(R.layout.layout_title_coupon, titleLayout, false);
        couponCountView = (TextView) item.findViewById(R.id.redPointView);
        couponCountView.setVisibility(View.GONE);

        titleLayout.addItemView(false, item).setOnClickListener(new CouponClickListener(this));
    }

    private void loadCouponCount() {
        if (supplier != null) {
            // The message, which embeds the supplier's name, is passed to the callback's base
            // class together with this activity as context.
            String message = "获取" + supplier.getName() + "优惠券数量";
            WelfareApi2.getInstance().getUsableWelfareCount(String.valueOf(supplier.getId()), new CouponCountCallback(this, this, message));
        }
    }

    private void loadQuestions() {
        if (supplier != null) {
            String message = "获取" + supplier.getName() + "QA列表";
            // The reply is turned into question and answer pairs by QuestionListCallback and
            // rendered through showQuestions.
            WelfareApi2.getInstance().getQuestionAnswers(1, supplier.getId(), new QuestionListCallback(this, this, message));
        }
    }

    private void loadNotices() {
        if (supplier != null) {
            String message = "获取" + supplier.getName() + "公告信息";
            // Unlike the other two requests, getTips takes the callback as its first argument and
            // the supplier id last.
            WelfareApi2.getInstance().getTips(new NoticeCallback(this, this, message), 1, supplier.getId());
        }
    }

    /**
     * Clears earlier rows first, so a repeated reply replaces the list instead of appending to it.
     * An empty list leaves the section empty.
     */
    void showQuestions(List<Pair<String, String>> qas) {
        questionLayout.removeAllViews();
        for (Pair<String, String> qa : qas) {
            QuestionAnswerView qaView = new QuestionAnswerView(this);
            qaView.setQuestionAnswer(qa.first, qa.second);
            questionLayout.addView(qaView);
        }
    }
	
	/**
	 * Public with a single View parameter, which is the signature a layout's onClick handler
	 * needs. It opens order confirmation without passing the supplier along.
	 */
	public void appointmentSellCar(View v){
		startActivity(new Intent(v.getContext(), OrderConfirmActivity.class));
	}
}
