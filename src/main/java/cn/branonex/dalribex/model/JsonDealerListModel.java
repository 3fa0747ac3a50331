package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Dealer prices for a car in a city: {list: [dealer]}.
 */
public class JsonDealerListModel {
    private List<DealerModel> list;

    public List<DealerModel> getList() {
        return list;
    }
}
