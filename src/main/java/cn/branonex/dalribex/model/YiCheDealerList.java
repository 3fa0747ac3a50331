package cn.branonex.dalribex.model;

/**
 * One entry of the recommended dealers: {dealerModel: dealer}.
 */
public class YiCheDealerList {
    private DealerModel dealerModel;

    public DealerModel getDealerModel() {
        return dealerModel;
    }
}
