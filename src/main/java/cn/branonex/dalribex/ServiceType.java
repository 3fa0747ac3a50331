/*
 * Three service kinds, each carrying a string equal to its constant name; toString returns that
 * string.
 */
package cn.branonex.dalribex;

public enum ServiceType {
    DrivingTest("DrivingTest"), QueryViolations("QueryViolations"),ChelunWelfare("ChelunWelfare");

    String value;

    ServiceType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return getValue();
    }
}
