/*
 * Public-field record describing a user whose identity for equals and hashCode is its userKey
 * alone. Two records with the same key but different names or roles compare equal and collide in
 * hash sets.
 */
package fabrica.social.api.response.body;

import fabrica.social.constants.SocialEnums;

public class UserInfo {
	public String username;
	public String userKey;
	/**
	 * Enum fields start at None rather than null.
	 */
	public SocialEnums.UserRole role = SocialEnums.UserRole.None;
	public SocialEnums.SocialNetworkSite socialNetworkSite = SocialEnums.SocialNetworkSite.None;
	public String userData;
	public int clanId;
	public boolean removeAd = false;
	public SocialEnums.ClanMemberRole clanMemberRole = SocialEnums.ClanMemberRole.None;
	public String publicUserKey;
	
	public void setAdFree(){
		removeAd = true;
	}
	
	@Override
    public String toString() {
        return username + " (" + role + ") " + userKey;
    }

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null key hashes to 31 * 1 + 0 = 31, and equals treats two null keys as equal.
		result = prime * result + ((userKey == null) ? 0 : userKey.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		UserInfo other = (UserInfo) obj;
		if (userKey == null) {
			if (other.userKey != null)
				return false;
		} else if (!userKey.equals(other.userKey))
			return false;
		return true;
	}
}
