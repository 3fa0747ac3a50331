/*
 * Holds one record of string fields, each reached only through a plain getter and setter pair with
 * no validation or conversion. An instance starts with every field null and is filled by setter
 * calls in any order; each getter returns exactly what was last set.
 */
package cn.branonex.chelunwelfare.model.chelun;

public class StarExtraModel {
    private String id;
    private String name;
    private String code;
    private String parent_id;
    private String layer_no;//对应层级
    private String id_tree;
    private String small_logo;//小图
    /**
     * Stored as text, so comparing two values with String.compareTo puts "10" before "9"; parse to
     * a number before sorting by it.
     */
    private String order_value;
    /**
     * Kept as a String, not a boolean, so callers must match the exact text supplied, and null
     * stays distinct from every value.
     */
    private String is_node;//标识节点 为叶子节点;
    private String is_show;
    private String  car_fid;//车系对应fid;
    private String band_fid;//车系对应bandfid;
    private String show_type;
    private String  car_level;
    private String car_name;//车型别名
    /**
     * Leaves every field null; the class sets no defaults anywhere.
     */
    public StarExtraModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The accessors keep the underscore form, so bean-style tools derive the property name
     * "parent_id", not "parentId"; renaming an accessor changes that name.
     */
    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getLayer_no() {
        return layer_no;
    }

    public void setLayer_no(String layer_no) {
        this.layer_no = layer_no;
    }

    public String getId_tree() {
        return id_tree;
    }

    public void setId_tree(String id_tree) {
        this.id_tree = id_tree;
    }

    public String getSmall_logo() {
        return small_logo;
    }

    public void setSmall_logo(String small_logo) {
        this.small_logo = small_logo;
    }

    public String getOrder_value() {
        return order_value;
    }

    public void setOrder_value(String order_value) {
        this.order_value = order_value;
    }

    public String getIs_node() {
        return is_node;
    }

    public void setIs_node(String is_node) {
        this.is_node = is_node;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getCar_fid() {
        return car_fid;
    }

    public void setCar_fid(String car_fid) {
        this.car_fid = car_fid;
    }

    public String getBand_fid() {
        return band_fid;
    }

    public void setBand_fid(String band_fid) {
        this.band_fid = band_fid;
    }

    public String getShow_type() {

        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getCar_level() {
        return car_level;
    }

    public void setCar_level(String car_level) {
        this.car_level = car_level;
    }

    public String getCar_name() {
        return car_name;
    }

    public void setCar_name(String car_name) {
        this.car_name = car_name;
    }
}
