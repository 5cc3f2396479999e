/*
 * Carries one clan member's role, character look (characterDnaId and hair style), rank and
 * username. Each field is set through its own setter, and there are no getters.
 */
package fabrica.social.api.response.body;

import fabrica.social.constants.SocialEnums;

/**
 * A member of a clan as the clan's member list shows it.
 */
public class ClanMemberInfo {
	private SocialEnums.ClanMemberRole clanMemberRole;
	/**
	 * As a short, characterDnaId holds -32768 to 32767.
	 */
	private short characterDnaId;
	private byte characterHairStyle;
	/**
	 * Rank is a byte and holds -128 to 127.
	 */
	private byte rank;
	private String username;

	public void setClanMemberRole(SocialEnums.ClanMemberRole clanMemberRole) {
		this.clanMemberRole = clanMemberRole;
	}

	public void setCharacterDnaId(short characterDnaId) {
		this.characterDnaId = characterDnaId;
	}

	public void setCharacterHairStyle(byte characterHairStyle) {
		this.characterHairStyle = characterHairStyle;
	}

	public void setRank(byte rank) {
		this.rank = rank;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
