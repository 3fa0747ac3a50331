/*
 * A plain mutable bean holding three int counters, kiss, hug and hand; each starts at 0, and every
 * setter overwrites its value without any checks.
 */
package cn.branonex.chelunwelfare.model.chelun;

public class CommuniateActionModel {
	private int kiss;
	private int hug;
	private int hand;

	public int getKiss() {
		return kiss;
	}

	public void setKiss(int kiss) {
		this.kiss = kiss;
	}

	public int getHug() {
		return hug;
	}

	public void setHug(int hug) {
		this.hug = hug;
	}

	public int getHand() {
		return hand;
	}

	public void setHand(int hand) {
		this.hand = hand;
	}
}
