package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * A reply that carries one page of a list. Subclasses return that page from getListData(),
 * which JsonResponseHandler compares with the page size.
 */
public class JsonBaseToObject extends JsonBaseResult {

    /**
     * The page list carried in data, or null when there is none.
     */
    public List<?> getListData() {
        return null;
    }
}
