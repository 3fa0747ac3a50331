package cn.branonex.chelunwelfare.model.main;

/**
 * One order of the my-orders reply. No member is read in the app.
 */
public class MyOrderShell {
}
