package cn.branonex.chelunwelfare.model.main;

/**
 * Goods entry of a welfare or delivery order, as the server sends it. No member is read in the app.
 */
public class GoodsShell {
}
