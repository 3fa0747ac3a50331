package cn.branonex.chelunwelfare.model.main;

/**
 * One ranking entry (Gson form of Looter). No member is read in the app.
 */
public class Looter2 {
}
