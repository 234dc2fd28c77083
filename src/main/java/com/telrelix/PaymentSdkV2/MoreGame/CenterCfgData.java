/*
 * Plain data holder for the more-games config: a version, a centre count, two reserves and a map
 * of Center entries. CenterRdJson fills it through setters. PaymentJoy checks game_center_num
 * before opening a centre, then reads only the entry at key 1, its type and its ct_reserve1.
 * toString prints every field for logging.
 */
package com.telrelix.PaymentSdkV2.MoreGame;

import java.util.Map;

/**
 * 更多游戏配置，由 CenterRdJson 从 assets 中的 JSON 读出。中心按序号 1..game_center_num 保存。
 */
public class CenterCfgData {

	private String version;
	/**
	 * PaymentJoy treats any value above 0 as having more games; the count is not checked against
	 * the centers map.
	 */
	private int game_center_num;
	private String mg_reserve1;
	private String mg_reserve2;
	/**
	 * preEntryMenu looks up key 1 only.
	 */
	private Map<Integer, Center> centers;

	public void setVersion(String version) {
		this.version = version;
	}

	public int getGame_center_num() {
		return game_center_num;
	}

	public void setGame_center_num(int game_center_num) {
		this.game_center_num = game_center_num;
	}

	public void setMg_reserve1(String mg_reserve1) {
		this.mg_reserve1 = mg_reserve1;
	}

	public void setMg_reserve2(String mg_reserve2) {
		this.mg_reserve2 = mg_reserve2;
	}

	public Map<Integer, Center> getCenters() {
		return centers;
	}

	public void setCenters(Map<Integer, Center> centers) {
		this.centers = centers;
	}

	@Override
	public String toString() {
		return "CenterCfgData [version=" + version + ", game_center_num=" + game_center_num
				+ ", mg_reserve1=" + mg_reserve1 + ", mg_reserve2=" + mg_reserve2 + ", centers=" + centers + "]";
	}

	/**
	 * 一个游戏中心：名称、类型和四个保留参数（类型为 url 时 ct_reserve1 是页面地址）。
	 */
	public class Center {

		private String center_name;
		/**
		 * Compared with "url" by equals, so the case must match exactly: "URL" goes to the
		 * unknown-type branch.
		 */
		private String center_type;
		private String ct_reserve1;
		private String ct_reserve2;
		private String ct_reserve3;
		private String ct_reserve4;

		public void setCenter_name(String center_name) {
			this.center_name = center_name;
		}

		public String getCenter_type() {
			return center_type;
		}

		public void setCenter_type(String center_type) {
			this.center_type = center_type;
		}

		public String getCt_reserve1() {
			return ct_reserve1;
		}

		public void setCt_reserve1(String ct_reserve1) {
			this.ct_reserve1 = ct_reserve1;
		}

		public void setCt_reserve2(String ct_reserve2) {
			this.ct_reserve2 = ct_reserve2;
		}

		public void setCt_reserve3(String ct_reserve3) {
			this.ct_reserve3 = ct_reserve3;
		}

		public void setCt_reserve4(String ct_reserve4) {
			this.ct_reserve4 = ct_reserve4;
		}

		@Override
		public String toString() {
			// Prints only the name, the type and the first reserve; the other three reserves are
			// left out.
			return center_name + "(" + center_type + ", " + ct_reserve1 + ")";
		}
	}
}
