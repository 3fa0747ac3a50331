package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Serials matching the picker's filters: {list: [{SerialID, Name, Picture, DealerPrice}]}.
 */
public class JsonPickCarListModel {
    private List<CarTypeSubModel> list;

    public List<CarTypeSubModel> getList() {
        return list;
    }
}
