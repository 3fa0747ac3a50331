/*
 * Lets the user enter a tire size by picking width, height and rim radius from dialogs built from
 * resource arrays, then opens MatchedTiresActivity with the car model received in the intent and
 * the assembled size string. Each dialog's listener receives the tapped view and the array it was
 * built from. toMatchTires reads the three text views back and requires all of them to be
 * non-empty.
 */
package cn.branonex.chelunwelfare.ui.tire;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.model.base.BaseCarModel;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

import app.common.CommonUtils;

/**
 * 其余轮胎型号输入页
 */
public class OtherNormActivity extends BaseActivity {
    /**
     * Read from the intent and forwarded unchanged to MatchedTiresActivity.
     */
    private BaseCarModel carModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取数据
        this.carModel = getIntent().getParcelableExtra("data");
        // 显示视图
        this.setContentView(R.layout.activity_tire_other_norm);
        this.initTitle();
    }

    /**
     * 标题栏
     */
    private void initTitle() {
        TitleLayout2 title = (TitleLayout2) findViewById(R.id.titleLayout);
        TextView titleView = title.getTitleView();
        titleView.setText(R.string.title_select_tire_model);

        title.addImageButton(9, R.drawable.icon_title_back, new OtherNormFinishListener(this));
    }

    /**
     * 输入正确后跳转至适配轮胎页
     */
    public void toMatchTires(View view) {
        String width = ((TextView) this.findViewById(R.id.widthView)).getText().toString();
        String height = ((TextView) this.findViewById(R.id.heightView)).getText().toString();
        String radius = ((TextView) this.findViewById(R.id.radiusView)).getText().toString();
        // Any one of the three being empty stops navigation with a single toast.
        if (TextUtils.isEmpty(width) || TextUtils.isEmpty(height) || TextUtils.isEmpty(radius)) {
            showToast("请输入轮胎规格");
            return;
        }
        // For example, width "205", height "55" and radius "16" give "205/55R16".
        String norm = width + "/" + height + "R" + radius;
        startActivity(new Intent(view.getContext(), MatchedTiresActivity.class).putExtra("data", carModel).putExtra("norm", norm));
    }

    /**
     * 参数1
     */
    public void showParams1Dialog(View view) {
        CharSequence[] params = this.getResources().getTextArray(R.array.array_norm_width);
        // The width dialog uses CharSequenceOptionListener and the height dialog
        // CharSequenceChoiceListener, each given the view and the same array that supplies the
        // items.
        CommonUtils.createAlertDialogBuilder2(view.getContext()).setItems(params, new CharSequenceOptionListener(this, view, params))
                .setTitle("请选择").show();
    }

    /**
     * 参数2
     */
    public void showParams2Dialog(View view) {
        CharSequence[] params = this.getResources().getTextArray(R.array.array_norm_height);
        CommonUtils.createAlertDialogBuilder2(view.getContext()).setItems(params, new CharSequenceChoiceListener(this, view, params))
                .setTitle("请选择").show();
    }

    /**
     * 参数3
     */
    public void showParams3Dialog(View view) {
        // The radius dialog takes its items by resource id, while its listener gets a TypedArray
        // of the same resource.
        TypedArray array = this.getResources().obtainTypedArray(R.array.array_norm_radius);
        CommonUtils.createAlertDialogBuilder2(view.getContext()).setItems(R.array.array_norm_radius, new TypedArrayOptionListener(this, view, array))
                .setTitle("请选择").show();
    }
}
