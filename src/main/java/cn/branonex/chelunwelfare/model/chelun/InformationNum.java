package cn.branonex.chelunwelfare.model.chelun;

/**
 * Official account that publishes information items: its logo and name.
 */
public class InformationNum {
    // No parsed reply in the code reaches this type; the keys are the plain spellings of the getters.
    private String logo;
    private String name;

    public String getLogo() {
        return logo;
    }

    public String getName() {
        return name;
    }
}
