/*
 * Pairs a mileage count with a list of item strings, both exposed through read-only getters.
 */
package cn.branonex.chelunwelfare.model.conserve;

import java.util.List;

/**
 * mileages
 */
public class Mileage {

    private int miles;

    private List<String> miitems;

    public int getMiles() {
        return miles;
    }

    public List<String> getMiitems() {
        return miitems;
    }


}
