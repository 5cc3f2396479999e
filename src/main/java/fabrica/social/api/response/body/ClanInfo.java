/*
 * Holds a clan's id, tag, member count, key and emblem. The emblem is made of a background and a
 * foreground colour and symbol. Only the id can be read back; every field is set one by one.
 */
package fabrica.social.api.response.body;

/**
 * A clan and its emblem.
 */
public class ClanInfo {
	private int id;
	private String tag;
	private int backgroundColor;
	private int foregroundColor;
	/**
	 * Symbols are bytes, so each one is one of 256 values, negative ones included.
	 */
	private byte backgroundSymbol;
	private byte foregroundSymbol;
	private int clanMemberCount;
	private String clanKey;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public void setBackgroundColor(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public void setForegroundColor(int foregroundColor) {
		this.foregroundColor = foregroundColor;
	}

	public void setBackgroundSymbol(byte backgroundSymbol) {
		this.backgroundSymbol = backgroundSymbol;
	}

	public void setForegroundSymbol(byte foregroundSymbol) {
		this.foregroundSymbol = foregroundSymbol;
	}

	public void setClanMemberCount(int clanMemberCount) {
		this.clanMemberCount = clanMemberCount;
	}

	public void setClanKey(String clanKey) {
		this.clanKey = clanKey;
	}
}
