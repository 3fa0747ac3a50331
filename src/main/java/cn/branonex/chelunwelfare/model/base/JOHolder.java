package cn.branonex.chelunwelfare.model.base;

/**
 * Reply whose "data" is a single object.
 */
public class JOHolder<T> extends BaseJsonHolder {
    private T data;

    public T getData() {
        return data;
    }
}
