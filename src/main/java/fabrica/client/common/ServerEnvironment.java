package fabrica.client.common;

/**
 * ServerEnvironment
 * 
 * A ServerEnvironment specifies a virtual server, or to be more specific, a collection of hosts. 
 * Consisting of a Social server, a virtual economy server and an update server.
 */
public enum ServerEnvironment {
	ProductionAD("https://ad2-social.gamehost.example", "https://credit.gamehost.example", "zr-updater.gamehost.example", "hires"),
	ProductionDoW("https://dow-social.gamehost.example:8082", "https://credit.gamehost.example", "zr-updater.gamehost.example", "hires"),
	TestAD("http://ad2-social-test.gamehost.example:8083", "http://credit-test.gamehost.example", "zr-updater-test.gamehost.example", "hires"),
	TestDoW("http://dow-social-test.gamehost.example:8083", "http://credit-test.gamehost.example", "zr-updater-test.gamehost.example", "hires"),
	Local1("http://192.168.0.105:8083", "http://192.168.0.105:8083", "zr-updater-test.gamehost.example", "hires"),
	Local2("http://192.168.25.25:8083", "http://192.168.25.25:8083", "zr-updater-test.gamehost.example", "hires"),
	Local3("http://192.168.0.105:8083", "http://credit-test.gamehost.example", "zr-updater-test.gamehost.example", "hires"),
	;

	/** 
	 * ServerEnvironment constructor
	 */
	ServerEnvironment(String socialUrl, String creditUrl, String updateHost, String updatePath) {
		this.socialUrl = socialUrl;
		this.creditUrl = creditUrl;
		this.updateHost = updateHost;
		this.updatePath = updatePath;
	}
		
	/**
	 * Social server URL string
	 */
	private String socialUrl;
	
	/**
	 * socialUrl Get the URL of the Social server. 
	 */
	public String getSocialUrl() {
		return socialUrl;
	}
	
	/**
	 * Virtual economy server URL string.
	 */
	private String creditUrl;
	
	/**
	 * getCreditUrl Get the URL of the virtual economy server. 
	 */
	public String getCreditUrl() {
		return creditUrl;
	}
	
	/**
	 * Update server host string
	 */
	private String updateHost;
	
	/**
	 * updateHost Get the host name for the update server. 
	 */
	public String getUpdateHost() {
		return updateHost;
	}
	
	/**
	 * Update server package path string
	 */
	private String updatePath;
	
	/**
	 * updatePath Get the package path for the update server. 
	 */
	public String getUpdatePath() {
		return updatePath;
	}
}
