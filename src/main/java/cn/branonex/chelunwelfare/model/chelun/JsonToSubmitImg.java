package cn.branonex.chelunwelfare.model.chelun;

import java.util.Map;

/**
 * Image upload reply: data maps each uploaded key to its stored name.
 */
public class JsonToSubmitImg extends JsonBaseResult {
    private Map<String, String> data;

    public Map<String, String> getData() {
        return data;
    }
}
