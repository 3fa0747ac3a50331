package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Photo groups of a serial: {serialgroup: [...]}.
 */
public class YicheCarImgGroupModel {
    private List<ImgGroupModel> serialgroup;

    public List<ImgGroupModel> getSerialgroup() {
        return serialgroup;
    }
}
