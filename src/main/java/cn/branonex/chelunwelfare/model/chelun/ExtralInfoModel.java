package cn.branonex.chelunwelfare.model.chelun;

/**
 * Rewards that come back with a post or answer: the updated user and the experience and gold
 * gained.
 */
public class ExtralInfoModel {
    private UserInfo user;
    private int exp_up;
    private int gold_up;

    public UserInfo getUser() {
        return user;
    }

    public int getExp_up() {
        return exp_up;
    }

    public int getGold_up() {
        return gold_up;
    }
}
