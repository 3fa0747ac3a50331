/*
 * Plain mutable holder for a region name, an int count and a Belong string, each exposed through a
 * getter and setter.
 */
package cn.branonex.chelunwelfare.model.tire;

public class Area {
    private String Region;  //地区
    /**
     * Stays 0 until setCount is called.
     */
    private int Count;
    private String Belong;

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int count) {
        Count = count;
    }

    public String getBelong() {
        return Belong;
    }

    public void setBelong(String belong) {
        Belong = belong;
    }

}
