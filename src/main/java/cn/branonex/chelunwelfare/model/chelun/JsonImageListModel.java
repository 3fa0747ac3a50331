/*
 * Reply whose data field is a bare list of ImageModel, not a wrapper object.
 */
package cn.branonex.chelunwelfare.model.chelun;

import java.util.List;

/**
 * Image list reply.
 */
public class JsonImageListModel extends JsonBaseResult {
    private List<ImageModel> data;

    public List<ImageModel> getData() {
        return data;
    }
}
