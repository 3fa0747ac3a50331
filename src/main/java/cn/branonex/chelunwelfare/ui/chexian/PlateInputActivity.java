/*
 * Provides a screen for entering a plate number. onCreate sets the layout, wires the title bar's
 * back and confirm buttons to their listeners, and keeps references to the plate text field and
 * the region label. selectPlate shows a bottom dialog with a grid of province strings. A grid pick
 * goes to PlateRegionPickListener and button1 goes to PlateRegionDialogCloseListener; both are
 * given the dialog so they can dismiss it.
 */
package cn.branonex.chelunwelfare.ui.chexian;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import cn.branonex.chelunwelfare.R;
import cn.branonex.chelunwelfare.ui.base.BaseActivity;
import cn.branonex.chelunwelfare.view.TitleLayout2;

public class PlateInputActivity extends BaseActivity {
    EditText plateView;
    TextView cityView;
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_input);

        initTitleBar();

        plateView = (EditText) findViewById(R.id.plateTextView);
        cityView = (TextView) findViewById(R.id.plateCityView);
    }

    private void initTitleBar() {
        TitleLayout2 titleLayout = (TitleLayout2) findViewById(R.id.titleLayout);
        titleLayout.getTitleView().setText(R.string.plate_info);
        titleLayout.addImageButton(9, R.drawable.icon_title_back,
                new PlateInputCloseListener(this));
        titleLayout.addTextButton(11, R.string.ok, new PlateInputConfirmListener(this));
    }

    public void selectPlate(View view) {
        final Dialog dialog = new Dialog(this, R.style.umeng_socialize_popup_dialog_anim);
        dialog.setContentView(R.layout.layout_plate);
        // The dialog window is anchored to the bottom and widened to the full screen width; the
        // changed attributes take effect only when passed back through setAttributes.
        WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
        dialog.getWindow().setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(wl);
        // gridView1 and button1 are looked up on the dialog's content from layout_plate, not on
        // the activity.
        GridView gridView = (GridView) dialog.findViewById(R.id.gridView1);
        gridView.setAdapter(new ArrayAdapter<String>(this, R.layout.grid_province, R.id.textView1,
                getResources().getStringArray(R.array.province)));
        gridView.setOnItemClickListener(new PlateRegionPickListener(this, dialog));
        dialog.findViewById(R.id.button1).setOnClickListener(new PlateRegionDialogCloseListener(this, dialog));
        dialog.show();
    }
}
