/*
 * Plain data holder for the exit and logo page config: a version, a type count and a map of page
 * types, each with its own map of logo images. LogoRdJson fills it through the setters.
 * PaymentJoy.preExitGame reads only the first entry of getLogoTypes, and from it only logo_type
 * and bl_reserve1. Many fields have only a setter, so nothing outside can read them back.
 */
package com.telrelix.PaymentSdkV2.Logo;

import java.util.Map;

/**
 * 退出/Logo配置，由 LogoRdJson 从 assets 中的 JSON 读出。类型以 logo_name 为键。
 */
public class LogoCfgData {

	private String version;
	/**
	 * Count as given in the config; it is not checked against the size of logoTypes.
	 */
	private int type_num;
	/**
	 * Iterated in the order of the map LogoRdJson passes in; preExitGame uses its first value.
	 */
	private Map<String, Logo_type> logoTypes;

	public void setVersion(String version) {
		this.version = version;
	}

	public int getType_num() {
		return type_num;
	}

	public void setType_num(int type_num) {
		this.type_num = type_num;
	}

	public Map<String, Logo_type> getLogoTypes() {
		return logoTypes;
	}

	public void setLogoTypes(Map<String, Logo_type> logoTypes) {
		this.logoTypes = logoTypes;
	}

	/**
	 * 一种页面：logo_type 是 AbsLogo 子类的类名，bl_reserve1/2 来自 type_reserve1/2。
	 */
	public class Logo_type {

		private String logo_name;
		private int logo_orientation;
		/**
		 * Simple class name in the Logo package; preExitGame adds the package prefix and loads it
		 * by reflection.
		 */
		private String logo_type;
		private int logo_num;
		private String bl_reserve1;
		private String bl_reserve2;
		/**
		 * logo_num is stored separately and not checked against the size of this map.
		 */
		private Map<Integer, Logo> logos;

		public String getLogo_name() {
			return logo_name;
		}

		public void setLogo_name(String logo_name) {
			this.logo_name = logo_name;
		}

		public void setLogo_orientation(int logo_orientation) {
			this.logo_orientation = logo_orientation;
		}

		public String getLogo_type() {
			return logo_type;
		}

		public void setLogo_type(String logo_type) {
			this.logo_type = logo_type;
		}

		public int getLogo_num() {
			return logo_num;
		}

		public void setLogo_num(int logo_num) {
			this.logo_num = logo_num;
		}

		public String getBl_reserve1() {
			return bl_reserve1;
		}

		public void setBl_reserve1(String bl_reserve1) {
			this.bl_reserve1 = bl_reserve1;
		}

		public void setBl_reserve2(String bl_reserve2) {
			this.bl_reserve2 = bl_reserve2;
		}

		public void setLogos(Map<Integer, Logo> logos) {
			this.logos = logos;
		}

		/**
		 * 一张 Logo 图：图片、显示时长和背景色。
		 */
		public class Logo {

			private String logo_src;
			private int logo_time;
			/**
			 * Background colour kept as three separate channel values.
			 */
			private int logo_bgcolor_r;
			private int logo_bgcolor_g;
			private int logo_bgcolor_b;
			private String lg_reserve1;
			private String lg_reserve2;

			public void setLogo_src(String logo_src) {
				this.logo_src = logo_src;
			}

			public void setLogo_time(int logo_time) {
				this.logo_time = logo_time;
			}

			public void setLogo_bgcolor_r(int logo_bgcolor_r) {
				this.logo_bgcolor_r = logo_bgcolor_r;
			}

			public void setLogo_bgcolor_g(int logo_bgcolor_g) {
				this.logo_bgcolor_g = logo_bgcolor_g;
			}

			public void setLogo_bgcolor_b(int logo_bgcolor_b) {
				this.logo_bgcolor_b = logo_bgcolor_b;
			}

			public void setLg_reserve1(String lg_reserve1) {
				this.lg_reserve1 = lg_reserve1;
			}

			public void setLg_reserve2(String lg_reserve2) {
				this.lg_reserve2 = lg_reserve2;
			}
		}
	}
}
