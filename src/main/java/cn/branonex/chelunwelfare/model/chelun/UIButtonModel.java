package cn.branonex.chelunwelfare.model.chelun;

import android.view.View;

/**
 * One button of a GridChoiceDialog: its label, the action type reported on click, an optional
 * icon (drawable id, 0 for none) and text colour (colour resource id, 0 for default), and the
 * view made for it.
 */
public class UIButtonModel {
    private String text;
    private int type;
    private int icon;
    private int colorId;
    private View uiBtn;
    private boolean visible = true;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getIcon() {
        return icon;
    }

    public int getColorId() {
        return colorId;
    }

    public View getUiBtn() {
        return uiBtn;
    }

    public void setUiBtn(View uiBtn) {
        this.uiBtn = uiBtn;
    }

    public UIButtonModel() {
    }

    public UIButtonModel(String text) {
        this.text = text;
    }

    public UIButtonModel(String text, int colorId) {
        this.text = text;
        this.colorId = colorId;
    }

    public boolean isVisible() {
        return visible;
    }
}
