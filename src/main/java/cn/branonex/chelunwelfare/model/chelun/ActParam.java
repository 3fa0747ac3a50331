/*
 * Plain mutable holder for a draft activity's fields; most fields have a matching getter and
 * setter, while content can only be read and fid only written through this class.
 */
package cn.branonex.chelunwelfare.model.chelun;

/**
 * Activity being drafted, cached by ActParamCache between visits to the send screen.
 * Start and end times are in seconds.
 */
public class ActParam {
    private String title;
    /**
     * No setter here, so this stays null unless it is filled by something other than this class's
     * methods.
     */
    private String content;
    private long start_time;
    private long end_time;
    /**
     * Coordinates default to 0.0 until set; nothing in this class marks whether a location was
     * chosen.
     */
    private double a_lat;
    private double a_lng;
    private String location;
    private String act_t_id;
    private String act_type_name;
    /**
     * Unlike start_time and end_time, its unit is not fixed by this class.
     */
    private long updateTime;
    /**
     * Written by setFid but never read back through this class.
     */
    private String fid;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public double getA_lat() {
        return a_lat;
    }

    public void setA_lat(double a_lat) {
        this.a_lat = a_lat;
    }

    public double getA_lng() {
        return a_lng;
    }

    public void setA_lng(double a_lng) {
        this.a_lng = a_lng;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAct_t_id() {
        return act_t_id;
    }

    public void setAct_t_id(String act_t_id) {
        this.act_t_id = act_t_id;
    }

    public String getAct_type_name() {
        return act_type_name;
    }

    public void setAct_type_name(String act_type_name) {
        this.act_type_name = act_type_name;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
