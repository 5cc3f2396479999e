/*
 * Mutable carrier for the fields of a sign-in reply. Each private field has one plain getter and
 * one plain setter, with no checks, copying or derived values. Fields that are never set keep
 * Java's defaults, so references read as null and clanId reads as 0.
 */
package fabrica.social.api.response.body;

import fabrica.social.constants.SocialEnums;

public class SignInResponseBody {
	private String username;
	private String userKey;
	/**
	 * Primitive int, so there is no null state; a body with no clan set reports 0.
	 */
	private int clanId;
	private SocialEnums.UserRole role;
	private SocialEnums.SocialNetworkSite snsSite;
	/**
	 * Held as an opaque string; nothing here encodes or decodes it.
	 */
	private String userDataBase64;
	private SocialEnums.ClanMemberRole clanMemberRole;
	private String publicUserKey;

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

	public int getClanId() {
		return clanId;
	}

	public void setClanId(int clanId) {
		this.clanId = clanId;
	}

    public SocialEnums.UserRole getRole() {
        return role;
    }

    public void setRole(SocialEnums.UserRole role) {
        this.role = role;
    }

    public SocialEnums.SocialNetworkSite getSnsSite() {
    	return snsSite;
    }

    public void setSnsSite(SocialEnums.SocialNetworkSite snsSite) {
		this.snsSite = snsSite;
	}
    
    public String getUserDataBase64() {
		return userDataBase64;
	}

	public void setUserDataBase64(String userDataBase64) {
		this.userDataBase64 = userDataBase64;
	}

	public void setClanMemberRole(SocialEnums.ClanMemberRole clanMemberRole) {
		this.clanMemberRole = clanMemberRole;
	}
	
	public SocialEnums.ClanMemberRole getClanMemberRole(){
		return clanMemberRole;
	}

	public String getPublicUserKey() {
		return publicUserKey;
	}

	public void setPublicUserKey(String publicUserKey) {
		this.publicUserKey = publicUserKey;
	}
}
