/*
 * Holds one page of welfare history entries plus a pos string, exposed through getters over
 * private fields with no setters. Each WelfareHistoryShell pairs a status, a total value and start
 * and end dates with a WelfareSummary.
 */
package cn.branonex.chelunwelfare.model.main;

import cn.branonex.chelunwelfare.model.base.BaseJsonHolder;

import java.util.List;

/**
 * 福利历史响应返回结果
 * 
 * 
 */
public class WelfareHistoryResponse extends BaseJsonHolder {

	private String pos;
	private List<WelfareHistoryShell> activities;

	public List<WelfareHistoryShell> getActivities() {
		return activities;
	}
	
	
	public String getPos() {
		return pos;
	}

	/**
	 * The total value and both dates are kept as raw strings and are never parsed into numbers or
	 * times.
	 */
	public static class WelfareHistoryShell {
		private int status;
		private String totalValue;
		private String startDate;
		private String endDate;
		private WelfareSummary detail;

		public int getStatus() {
			return status;
		}

		public String getTotalValue() {
			return totalValue;
		}

		public String getStartDate() {
			return startDate;
		}

		public String getEndDate() {
			return endDate;
		}

		public WelfareSummary getDetail() {
			return detail;
		}
	}

}
