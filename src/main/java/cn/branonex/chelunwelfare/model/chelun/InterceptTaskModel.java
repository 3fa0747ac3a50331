/*
 * Holds one task record that Gson builds through the adapter named in @JsonAdapter instead of by
 * reflecting over the fields. The class offers one setter per field and no getters, so none of
 * these values can be read back through methods of this class.
 */
package cn.branonex.chelunwelfare.model.chelun;

import cn.branonex.chelunwelfare.ui.chelun.forum.InterceptTaskModelAdapter;

import com.google.gson.annotations.JsonAdapter;

/**
 * A task shown when an action is intercepted. Gson builds it only through InterceptTaskModelAdapter,
 * which keeps the server's spellings "complate" and "porgess".
 */
@JsonAdapter(InterceptTaskModelAdapter.class)
public class InterceptTaskModel {
    private int task_id;
    private int son_task_id;
    private String name;
    private String description;
    private int status;
    private int complate;
    /**
     * task_time, get_time, start_time and end_time are longs, so they hold values above 2147483647
     * that would overflow an int.
     */
    private long task_time;
    private int gold;
    private int exp;
    private int type;
    private long get_time;
    private long start_time;
    private long end_time;
    private String submit_name;
    private String key;
    private String logo;
    private String porgess;
    private int cate;
    private String complete_info;

    /**
     * Each setter stores its argument unchanged, with no range or null checks, so a null String or
     * a negative int goes straight into the field.
     */
    public void setTask_id(int task_id) {
        this.task_id = task_id;
    }

    public void setSon_task_id(int son_task_id) {
        this.son_task_id = son_task_id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setComplate(int complate) {
        this.complate = complate;
    }

    public void setTask_time(long task_time) {
        this.task_time = task_time;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setExp(int exp) {
        this.exp = exp;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setGet_time(long get_time) {
        this.get_time = get_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public void setSubmit_name(String submit_name) {
        this.submit_name = submit_name;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setPorgess(String porgess) {
        this.porgess = porgess;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }

    public void setComplete_info(String complete_info) {
        this.complete_info = complete_info;
    }
}
