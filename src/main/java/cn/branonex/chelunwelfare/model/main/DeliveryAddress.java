/*
 * Mutable holder of one delivery address in public fields; the no-arg constructor leaves them at
 * Java defaults.
 */
package cn.branonex.chelunwelfare.model.main;

public class DeliveryAddress {

    public int id;
    public int order;
    public boolean defaut;
    public String name, telephone, address;

    public boolean deleted;

    public DeliveryAddress() {

    }
}
