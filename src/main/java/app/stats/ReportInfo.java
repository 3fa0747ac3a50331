/*
 * Describes one analytics event record, which Gson writes under the short keys given by
 * @SerializedName. params holds arbitrary JSON, and the int fields carry flags such as new user,
 * new version, cold start and login state.
 */
package app.stats;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportInfo {
    @Expose
    @SerializedName("uid")
    public long userId;
    @Expose
    @SerializedName("p")
    public JsonElement params;
    @Expose
    @SerializedName("sv")
    public String systemVersion;
    @Expose
    @SerializedName("av")
    public String appVersion;
    @Expose
    @SerializedName("ac")
    public String appChannel;
    @Expose
    @SerializedName("net")
    public String network;
    @Expose
    @SerializedName("g")
    public String group;
    @Expose
    @SerializedName("en")
    public String eventName;
    @Expose
    @SerializedName("t")
    public long time;
    @Expose
    @SerializedName("sdkv")
    public String sdkVersion;
    @Expose
    @SerializedName("netd")
    public String networkDetail;
    @Expose
    @SerializedName("new")
    public int isNew;
    @Expose
    @SerializedName("newv")
    public int isNewVersion;
    @Expose
    @SerializedName("cold")
    public int coldStart;
    @Expose
    @SerializedName("login")
    public int loginState;
    
	public String sessionKey;
	public int lastIndex;
    public long startTime;
    
    public int retryCount;
}
