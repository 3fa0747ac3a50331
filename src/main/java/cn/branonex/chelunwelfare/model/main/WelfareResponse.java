/*
 * Plain result holder for taking a welfare: the activity shell, the server time, a result code,
 * whether the user has already taken it and how many takes remain. Each value is set and read
 * through a matching setter and getter, with no parsing or validation, so values are stored
 * exactly as given.
 */
package cn.branonex.chelunwelfare.model.main;

/**
 * 福利回应（领取福利）
 * <p>
 * 包含福利结果，福利内容以及福利的剩余时间
 * 
 * 
 */
public class WelfareResponse {

	// 福利信息
	private WelfareShell activity;

	// 服务器时间
	private long serverTime;

	// 福利结果
	private int result;

	// 是否已经领取了
	private boolean hasTaken;

	// 剩余领取份数
	private int remainTakes;

	public WelfareShell getActivity() {
		return activity;
	}

	public void setActivity(WelfareShell activity) {
		this.activity = activity;
	}

	public long getServerTime() {
		return serverTime;
	}

	public void setServerTime(long serverTime) {
		this.serverTime = serverTime;
	}

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public boolean isHasTaken() {
		return hasTaken;
	}

	public void setHasTaken(boolean hasTaken) {
		this.hasTaken = hasTaken;
	}

	public int getRemainTakes() {
		return remainTakes;
	}

	public void setRemainTakes(int remainTakes) {
		this.remainTakes = remainTakes;
	}

}
