package fabrica.social.constants;

import fabrica.api.PersistentEnum;

/**
 * Enums shared by the social client and server. Each one goes over the wire as its constant's
 * name, so a tag converts back by that name.
 */
public class SocialEnums {
	public enum UserRole {
		None, Player
	}

	public enum SocialNetworkSite {
		None
	}

	/**
	 * Ids are persisted, so they are unique across the persisted enums and never change. A higher
	 * id is a higher rank.
	 */
	public enum ClanMemberRole implements PersistentEnum {
		None(0), JuniorMember(1), Member(2), Leader(3);

		private final int id;

		ClanMemberRole(int id) {
			this.id = id;
		}

		@Override
		public int getId() {
			return id;
		}
	}

	public enum OSPlatform {
		Desktop, Android
	}

	public enum GameMode {
		Private
	}

	public enum ChannelType {
		Personal
	}

	public enum MediaType {
		Audio
	}

	public enum RewardMethod {
		Video, Offerwall
	}

	public enum LeaderboardRankType {
		Weekly
	}

	public enum MessageType {
		Text
	}

	/**
	 * Returns null for an unknown or null tag.
	 */
	public static UserRole convertFromUserRoleTag(String tag) {
		return convert(UserRole.class, tag);
	}

	public static SocialNetworkSite convertFromSnsSiteTag(String tag) {
		return convert(SocialNetworkSite.class, tag);
	}

	public static RewardMethod convertFromRewardMethodTag(String tag) {
		return convert(RewardMethod.class, tag);
	}

	private static <E extends Enum<E>> E convert(Class<E> type, String tag) {
		for (E constant : type.getEnumConstants()) {
			if (constant.name().equals(tag)) {
				return constant;
			}
		}
		return null;
	}
}
