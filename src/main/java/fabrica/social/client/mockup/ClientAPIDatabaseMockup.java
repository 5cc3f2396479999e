/*
 * Holds an in-memory, all-static copy of account and clan data that client code can read and
 * change in place of a live social service. A static initializer seeds two clans, their points on
 * two debug channels and three members per clan, and it must finish before any lookup sees data.
 * Clan points sit in a nested map from clan id to channel key to points: addClanPoints parses a
 * JSON array into that map, and calculateTotalClanPoints sums one clan's entries. findByClanId
 * scans the clan list. Every field is public, mutable and shared, with no locking.
 */
package fabrica.social.client.mockup;

import fabrica.Constants;
import fabrica.social.api.response.body.ClanInfo;
import fabrica.social.api.response.body.ClanMemberInfo;
import fabrica.social.constants.SocialEnums;
import fabrica.utils.StringUtils;
import fabrica.utils.json.JsonReader;
import fabrica.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ClientAPIDatabaseMockup {
	/**
	 * Starts as null until some caller assigns a session, so readers must handle the unset case.
	 */
	public static String sessionKey = null;
	public static SocialEnums.SocialNetworkSite snsSite = SocialEnums.SocialNetworkSite.None;
	
	// account data
	public static String username = "Guest";
	/**
	 * Starts at the configured maximum.
	 */
	public static int usernameChangesAllowed = Constants.MAX_USERNAME_CHANGE_COUNT;
	
	// clan data
	public static short clanIdCounter = 1;
	/**
	 * Search order for findByClanId is insertion order, so clan1 is checked before clan2.
	 */
	public static ArrayList<ClanInfo> clans = new ArrayList<ClanInfo>();
	/**
	 * Clan id to a map from a "channelName.gameServerId.gameServerPort" key to that channel's
	 * points; filled only through addClanPoints.
	 */
	public static HashMap<Integer, HashMap<String, Integer>> clanPoints = new HashMap<>();
	/**
	 * Clan id to that clan's member list; entries are put directly, with no link to the member
	 * count set on each ClanInfo.
	 */
	public static HashMap<Integer, List<ClanMemberInfo>> clanMembers = new HashMap<>();
	
	static {
		ClanInfo clan1 = new ClanInfo();
		clan1.setId(1);
		clan1.setTag("cool_tribe");
		clan1.setBackgroundColor(StringUtils.rgbHexToInt("#FFFFFF"));
		clan1.setForegroundColor(StringUtils.rgbHexToInt("#00FF00"));
		clan1.setBackgroundSymbol((byte) 2);
		clan1.setForegroundSymbol((byte) 1);
		// Set by hand to 3; it matches the three members put into clanMembers below but is not
		// derived from them.
		clan1.setClanMemberCount(3);
		// WARNING: MOCKUP ONLY
		clan1.setClanKey("NS75OUEK6MHPC9R5ZQFB0NOD9JR7H6LM");

		ClanInfo clan2 = new ClanInfo();
		clan2.setId(2);
		clan2.setTag("mdk");
		clan2.setBackgroundColor(StringUtils.rgbHexToInt("#FF0000"));
		clan2.setForegroundColor(StringUtils.rgbHexToInt("#FFFFFF"));
		clan2.setBackgroundSymbol((byte) 0);
		clan2.setForegroundSymbol((byte) 3);
		clan2.setClanMemberCount(3);
		// WARNING: MOCKUP ONLY
		clan2.setClanKey("OSL0LL8J5VG2XMQ2WWTY2DOHOEGB119P");

		clans.add(clan1);
		clans.add(clan2);
		
		// The JSON is built from getId(), so the ids must already be set. With the next line, clan
		// 1 gets 3 and 4 points on two channel keys and clan 2 gets 1 and 2, so
		// calculateTotalClanPoints gives 7 for clan 1 and 3 for clan 2.
		addClanPoints("DowntownChannel", Constants.DEBUG_SERVER_ID, Constants.DEBUG_SERVER_PORT_1, "[{clanId:"+clan1.getId()+", points: 3}, {clanId:"+clan2.getId()+", points: 1}]");
		addClanPoints("SquareCityChannel", Constants.DEBUG_SERVER_ID, Constants.DEBUG_SERVER_PORT_2, "[{clanId:"+clan1.getId()+", points: 4}, {clanId:"+clan2.getId()+", points: 2}]");
		
		// clan members
		ClanMemberInfo clan1Member1 = new ClanMemberInfo();
		clan1Member1.setClanMemberRole(SocialEnums.ClanMemberRole.Leader);
		clan1Member1.setCharacterDnaId((short) 20);
		clan1Member1.setCharacterHairStyle((byte) 0);
		clan1Member1.setRank((byte) 5);
		clan1Member1.setUsername("KoolGuy");

		ClanMemberInfo clan1Member2 = new ClanMemberInfo();
		clan1Member2.setClanMemberRole(SocialEnums.ClanMemberRole.Member);
		clan1Member2.setCharacterDnaId((short) 26);
		clan1Member2.setCharacterHairStyle((byte) 1);
		clan1Member2.setRank((byte) 8);
		clan1Member2.setUsername("KoolGal");

		ClanMemberInfo clan1Member3 = new ClanMemberInfo();
		clan1Member3.setClanMemberRole(SocialEnums.ClanMemberRole.Member);
		clan1Member3.setCharacterDnaId((short) 22);
		clan1Member3.setCharacterHairStyle((byte) 2);
		clan1Member3.setRank((byte) 2);
		clan1Member3.setUsername("KoolKid");

		List<ClanMemberInfo> clan1MemberList = new ArrayList<>();
		clan1MemberList.add(clan1Member1);
		clan1MemberList.add(clan1Member2);
		clan1MemberList.add(clan1Member3);
		clanMembers.put(clan1.getId(), clan1MemberList);
		
		ClanMemberInfo clan2Member1 = new ClanMemberInfo();
		clan2Member1.setClanMemberRole(SocialEnums.ClanMemberRole.Member);
		clan2Member1.setCharacterDnaId((short) 22);
		clan2Member1.setCharacterHairStyle((byte) 2);
		clan2Member1.setRank((byte) 5);
		clan2Member1.setUsername("mars_man");

		ClanMemberInfo clan2Member2 = new ClanMemberInfo();
		clan2Member2.setClanMemberRole(SocialEnums.ClanMemberRole.Leader);
		clan2Member2.setCharacterDnaId((short) 26);
		clan2Member2.setCharacterHairStyle((byte) 4);
		clan2Member2.setRank((byte) 12);
		clan2Member2.setUsername("hook");

		ClanMemberInfo clan2Member3 = new ClanMemberInfo();
		clan2Member3.setClanMemberRole(SocialEnums.ClanMemberRole.Member);
		clan2Member3.setCharacterDnaId((short) 26);
		clan2Member3.setCharacterHairStyle((byte) 4);
		clan2Member3.setRank((byte) 5);
		clan2Member3.setUsername("Guest");
		
		List<ClanMemberInfo> clan2MemberList = new ArrayList<>();
		clan2MemberList.add(clan2Member1);
		clan2MemberList.add(clan2Member2);
		clan2MemberList.add(clan2Member3);
		clanMembers.put(clan2.getId(), clan2MemberList);
	}
	
	
	/**
	 * Returns the first clan whose id matches, or null when none does, so callers must check for
	 * null; a duplicate id after the first is never reached.
	 */
	public static ClanInfo findByClanId(int clanId){
		for(ClanInfo clanInfo : clans){
			if (clanInfo.getId() == clanId){
				return clanInfo;
			}
		}	
		return null;
	}

	/**
	 * Each array element is read for clanId and points, and its points are stored under the key
	 * channelName + "." + gameServerId + "." + gameServerPort, e.g.
	 * "SquareCityChannel.<id>.<port>".
	 */
	public static void addClanPoints(String channelName, short gameServerId, int gameServerPort, String clanPointsListJsonStr){
		JsonReader jsonReader = new JsonReader();
		JsonValue clanPointsListJson = jsonReader.parse(clanPointsListJsonStr);
		for(JsonValue clanPointsJson : clanPointsListJson){
			// A missing clanId or points reads as 0, so an element without clanId is filed under
			// clan 0.
			int clanId = clanPointsJson.getInt("clanId", 0);
			int points = clanPointsJson.getInt("points", 0);

			if (!clanPoints.containsKey(clanId)){
				clanPoints.put(clanId, new HashMap<String, Integer>());
			}

			HashMap<String, Integer> clanChannelPoints = clanPoints.get(clanId);
			String channelGameServerKey = channelName + "." + gameServerId + "." + gameServerPort;
			if (!clanChannelPoints.containsKey(channelGameServerKey)){
				clanChannelPoints.put(channelGameServerKey, 0);
			}
			
			 // Replaces any earlier value for this channel instead of adding to it, so calling
			 // again for the same channel keeps only the latest points.
			 clanChannelPoints.put(channelGameServerKey, points);	
			 clanPoints.put(clanId, clanChannelPoints);
		}
	}

	/**
	 * Adds up every channel entry for the clan; a clan with no entries, including an unknown id,
	 * yields 0.
	 */
	public static long calculateTotalClanPoints(int clanId) {
		long totalClanPoints = 0;
		if (clanPoints.containsKey(clanId)){
			HashMap<String, Integer> clanChannelPoints = clanPoints.get(clanId);
			for(String channelKey: clanChannelPoints.keySet()){
				// Each int is added into a long, so the sum of many channels cannot overflow int.
				totalClanPoints += clanChannelPoints.get(channelKey);
			}
			return totalClanPoints;
		}
		else{
			return totalClanPoints;
		}
	}
}
