package cn.branonex.chelunwelfare.model.chelun;

import java.io.Serializable;
import java.util.List;

/**
 * A car brand or model in the category tree; sub holds the next level. Serializable because the
 * list is cached on disk and passed in Intents.
 */
public class BisCarCategory implements Serializable {
    private static final long serialVersionUID = 1L;
    private String category_id;
    private String category_name;
    private String code;
    private String pic;
    private String logo;
    private List<BisCarCategory> sub;

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPic() {
        return pic;
    }

    public String getLogo() {
        return logo;
    }

    public List<BisCarCategory> getSub() {
        return sub;
    }
}
