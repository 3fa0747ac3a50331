/*
 * Mutable holder that pairs a status, a WelfareSummary detail and a list of GoodsShell items.
 * TodayWelfareResponse uses it for both its activity list and today's activity, and reads the
 * detail title in toString.
 */
package cn.branonex.chelunwelfare.model.main;

import java.util.List;

/**
 * 福利壳
 * 
 * 
 */
public class WelfareShell {

	private int status;
	private WelfareSummary detail;
	private List<GoodsShell> items;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public WelfareSummary getDetail() {
		return detail;
	}

	public void setDetail(WelfareSummary detail) {
		this.detail = detail;
	}

	public List<GoodsShell> getItems() {
		return items;
	}

	public void setItems(List<GoodsShell> items) {
		this.items = items;
	}
}
