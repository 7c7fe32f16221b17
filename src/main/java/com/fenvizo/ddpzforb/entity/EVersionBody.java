/*
 * Serializable wrapper around one EVersion, which holds a version number, an is_new flag, a title,
 * tips and a URL.
 */
package com.fenvizo.ddpzforb.entity;

import java.io.Serializable;

public class EVersionBody implements Serializable {
	private EVersion version;

	/**
	 * A non-static inner class, so each EVersion keeps a hidden reference to its EVersionBody, and
	 * serializing it also serializes that outer object. getIs_new and getIsNew return the same
	 * field.
	 */
	public class EVersion implements Serializable {
		private int ver;
		private String is_new;
		private String title;
		private String tips;
		private String url;

		public String getIs_new() {
			return is_new;
		}

		public int getVer() {
			return ver;
		}

		public String getIsNew() {
			return is_new;
		}

		public String getTitle() {
			return title;
		}

		public String getTips() {
			return tips;
		}

		public String getUrl() {
			return url;
		}
	}

	public EVersion getVersion() {
		return version;
	}

}
