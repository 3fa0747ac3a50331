/*
 * Top-level analytics upload payload that Gson writes with extras under key c and the records
 * under key d.
 */
package app.stats;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class ReportBody {
    @Expose
    @SerializedName("c")
    public Map<String, Object> extras;
    @Expose
    @SerializedName("d")
    public List<ReportInfo> records; 
}
