/*
 * Declares a nested single-method callback interface, ActionCallback, for a no-argument action.
 */
package cn.branonex.chelunwelfare.view.chelun;

public interface ActionCallbacks {
    public interface ActionCallback {
        public void onAction();
    }
}
