/*
 * Maps the single-dealer reply to its status code and one DealerModel.
 */
package cn.branonex.dalribex.model;

/**
 * A dealer: {status, data: dealer}.
 */
public class JsonDealerDetail {
    private int status;
    private DealerModel data;

    public int getStatus() {
        return status;
    }

    public DealerModel getData() {
        return data;
    }
}
