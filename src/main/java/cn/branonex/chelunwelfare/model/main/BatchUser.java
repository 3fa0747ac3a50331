/*
 * Declares an empty class with no fields, constructors or methods.
 */
package cn.branonex.chelunwelfare.model.main;

public class BatchUser {

}
