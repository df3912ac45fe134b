/*
 * Start-up configuration as a chain: config, then domain, then url. AppData builds one locally
 * from a string resource.
 */
package com.drabetro.cloud.entities;

import java.io.Serializable;

public class SplashStartEntity implements Serializable {
	private Config config;

	public Config getConfig() { return config; }
	public void setConfig(Config config) { this.config = config; }

	/**
	 * Static nested classes, so each part can be built on its own, as AppData does.
	 */
	public static class Config implements Serializable {
		private Domain domain;

		public Domain getDomain() { return domain; }
		public void setDomain(Domain domain) { this.domain = domain; }
	}

	public static class Domain implements Serializable {
		private String url;

		public String getUrl() { return url; }
		public void setUrl(String url) { this.url = url; }
	}
}
