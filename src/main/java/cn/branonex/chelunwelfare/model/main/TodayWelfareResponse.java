/*
 * Plain holder for the list of welfare activities and today's activity, both filled through
 * setters. toString builds a compact summary from the titles in each shell's detail.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;

/**
 * 福利针对用户的回应
 * <p>
 * 包含今日福利，福利历史，当前的福利
 * 
 * 
 */
public class TodayWelfareResponse {

	private List<WelfareShell> activities;
	private WelfareShell todayActivity;

	public List<WelfareShell> getActivities() {
		return activities;
	}

	public void setActivities(List<WelfareShell> activities) {
		this.activities = activities;
	}

	public WelfareShell getTodayActivity() {
		return todayActivity;
	}

	public void setTodayActivity(WelfareShell todayActivity) {
		this.todayActivity = todayActivity;
	}

	@Override
	public String toString() {
		// Returns none whenever activities is null, even if todayActivity is set. Example:
		// activities titled A and B plus a today activity C give [2]:{A}{B}{今日福利:C}. Each shell's
		// detail must be non-null for this to work.
		if (activities == null) {
			return "none";
		} else {
			StringBuilder sb = new StringBuilder();
			sb.append("[").append(activities.size()).append("]:");
			for (WelfareShell shell : activities) {
				sb.append("{").append(shell.getDetail().getTitle())
						.append("}");
			}
			
			if (null != todayActivity) {
				sb.append("{今日福利:")
				.append(todayActivity.getDetail().getTitle())
				.append("}");
			}
			return sb.toString();
		}
	}

}
