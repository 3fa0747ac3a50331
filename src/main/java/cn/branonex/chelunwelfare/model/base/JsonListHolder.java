package cn.branonex.chelunwelfare.model.base;

import java.util.List;

/**
 * Reply whose "data" is an array of objects.
 */
public class JsonListHolder<T> extends BaseJsonHolder {
    private List<T> data;

    public List<T> getData() {
        return data;
    }
}
