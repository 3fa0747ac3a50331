package cn.branonex.chelunwelfare.model.chelun;

/**
 * Reply to a task report; only the code and message are used.
 */
public class JsonTaskComplete extends JsonBaseResult {
}
