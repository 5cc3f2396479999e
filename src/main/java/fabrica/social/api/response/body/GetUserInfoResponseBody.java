package fabrica.social.api.response.body;

import fabrica.social.constants.SocialEnums;

/**
 * The user a session belongs to.
 */
public class GetUserInfoResponseBody {
	private String username;
	private String userKey;
	private String publicUserKey;
	private SocialEnums.UserRole role;
	private int clanId;
	private SocialEnums.SocialNetworkSite snsSite;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getPublicUserKey() {
		return publicUserKey;
	}

	public void setPublicUserKey(String publicUserKey) {
		this.publicUserKey = publicUserKey;
	}

	public SocialEnums.UserRole getRole() {
		return role;
	}

	public void setRole(SocialEnums.UserRole role) {
		this.role = role;
	}

	public int getClanId() {
		return clanId;
	}

	public void setClanId(int clanId) {
		this.clanId = clanId;
	}

	public SocialEnums.SocialNetworkSite getSnsSite() {
		return snsSite;
	}

	public void setSnsSite(SocialEnums.SocialNetworkSite snsSite) {
		this.snsSite = snsSite;
	}
}
