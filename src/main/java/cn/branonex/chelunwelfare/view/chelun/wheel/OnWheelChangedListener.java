package cn.branonex.chelunwelfare.view.chelun.wheel;

/**
 * Told whenever the current item of a wheel changes.
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheelView wheel, int oldValue, int newValue);
}
