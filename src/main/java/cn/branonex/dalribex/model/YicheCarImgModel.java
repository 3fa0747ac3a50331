package cn.branonex.dalribex.model;

import java.util.List;

/**
 * Photos of one group of a serial: {serialimage: [...]}.
 */
public class YicheCarImgModel {
    private List<ImgGroupModel> serialimage;

    public List<ImgGroupModel> getSerialimage() {
        return serialimage;
    }
}
