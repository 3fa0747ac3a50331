package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * Tag list reply of a forum.
 */
public class JsonTagResult extends JsonBaseResult {
    private List<TagModel> data;

    public List<TagModel> getData() {
        return data;
    }
}
