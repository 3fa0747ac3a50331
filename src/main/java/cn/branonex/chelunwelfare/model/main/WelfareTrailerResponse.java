/*
 * Holds the list of planned welfare activities. Each WelfareTrailer pairs a long date with the
 * Welfare scheduled for it, and all parts are plain setter and getter holders with no parsing or
 * checks.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;

/**
 * 预告内容回应
 * 
 * 
 */
public class WelfareTrailerResponse {

	public static class WelfareTrailer {
		private long date;
		private Welfare activity;

		public long getDate() {
			return date;
		}

		public void setDate(long date) {
			this.date = date;
		}

		public Welfare getActivity() {
			return activity;
		}

		public void setActivity(Welfare activity) {
			this.activity = activity;
		}
	}

	private List<WelfareTrailer> activityPlans;

	public List<WelfareTrailer> getActivityPlans() {
		return activityPlans;
	}

	public void setActivityPlans(List<WelfareTrailer> activityPlans) {
		this.activityPlans = activityPlans;
	}

}
