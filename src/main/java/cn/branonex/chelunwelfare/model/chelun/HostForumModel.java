/*
 * Holds a host forum count and a list of ForumModel. The class-level @JsonAdapter makes Gson
 * convert it through HostForumTypeAdapter instead of by reflection. Only the count has accessors.
 */
package cn.branonex.chelunwelfare.model.chelun;

import cn.branonex.chelunwelfare.ui.chelun.forum.HostForumTypeAdapter;

import com.google.gson.annotations.JsonAdapter;

import java.util.List;

@JsonAdapter(HostForumTypeAdapter.class)
public class HostForumModel {
    private int hostForums;
    private List<ForumModel> hostForumList;

    public int getHostForums() {
        return hostForums;
    }

    public void setHostForums(int hostForums) {
        this.hostForums = hostForums;
    }
}
