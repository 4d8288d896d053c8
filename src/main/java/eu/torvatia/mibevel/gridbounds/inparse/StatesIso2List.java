/*
 * Holds name-to-code tables for US states and for Australian states and territories, and prints
 * one in-app product line for each US state whose code is supported. main walks the US table in
 * name order, derives a product id from each code, and appends a fixed price string chosen by
 * getPrice. The public getters expose the same tables, either merged by name or inverted from code
 * to name.
 */
package eu.torvatia.mibevel.gridbounds.inparse;

import eu.torvatia.mibevel.gridbounds.GridBoundsConstants;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class StatesIso2List {
	
	public static void main(String[] args) {
		Map<String, String> iso2StatesMapOfAmerica = getIso2StatesMapOfAmerica();		
		
		// TreeMap yields keys in alphabetical order of state name, so the printed lines come out
		// sorted by name.
		for (String stateName : iso2StatesMapOfAmerica.keySet()) {
			String iso2Code = iso2StatesMapOfAmerica.get(stateName);
			
			// A state whose code is absent from the supported list prints nothing.
			if (!contains(iso2Code)) {
				continue;
			}
			
			// Locale.US keeps the lowercasing independent of the default locale; US-NY becomes
			// us_ny, the form getPrice switches on.
			String productId = iso2Code.toLowerCase(Locale.US).
					replaceAll("-", "_");
			
			String productName = "USA - " + stateName;
			// Name and description are the same text.
			String productDesc = productName;
			
			// For New York this gives
			// "org.mibevel.inappbilling.map.us_ny.1,published,managed_by_android,false,en_US; USA -
			// New York; USA - New York", followed by the price string.
			String result = "org.mibevel.inappbilling.map." + productId + ".1,published,managed_by_android,false," + 
					"en_US; " + productName + "; " + productDesc;
			
			// Adds one more comma-separated field holding the chosen price constant as is, which
			// itself contains a comma after its leading false.
			result += "," + getPrice(productId);
			System.out.println(result);
		}
	}
	
	/**
	 * Linear, case-sensitive scan, so the constant must hold codes in the same upper-case,
	 * hyphenated form as the table values, e.g. US-NY.
	 */
	private static boolean contains(String iso2Code) {
		String[] countries = GridBoundsConstants.SUPPORTED_COUNTRIES_WORLDWIDE;

		for (String country : countries) {
			if (country.equals(iso2Code)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Picks one of four price constants. us_de gets price_479; us_ny and the grouped ids get
	 * price_879; the two _all ids get price_2479; any other id, unknown ones included, falls to
	 * price_679. For example, us_fl returns price_879 and us_oh returns price_679.
	 */
	private static String getPrice(String productId) {
		switch (productId) {
		case "us_de":
			return price_479;

		case "us_ny":
			return price_879;

		case "nz": // New Zealand
		case "au_qld":
		case "au_nt":
		case "us_ca": // California
		case "us_fl": // Florida
		case "us_tx":
		case "au_wa":
		case "us_ak":
		case "au_sa":
		case "au_nsw":
			return price_879;

		case "us_all":
			return price_2479;	
			
		case "au_all":
			return price_2479;

		/* other countries */
		default:
			return price_679;
		}
	}
	
	/**
	 * Each price constant is fixed text: false, a comma, then semicolon-separated pairs of a
	 * two-letter code and a number, appended unchanged to the product line.
	 */
	private static final String price_479 = "false,DE; 4790000; SK; 4790000; UA; 78210000; SI; 4790000; PT; 4790000; NO; 38900000; PL; 20190000; ES; 4790000; SE; 44080000; TR; 13660000; BE; 4790000; FR; 4790000; GB; 3800000; GR; 4790000; BG; 9370000; NL; 4790000; IE; 4790000; LU; 4790000; AT; 4790000; LT; 4790000; CH; 5780000; HU; 1511000000; CY; 4790000; DK; 35680000; EE; 4790000; RO; 21130000; IT; 4790000; CZ; 133090000; FI; 4790000; LI; 4990000";
	private static final String price_679 = "false,DE; 6790000; CY; 6790000; PL; 28610000; GB; 5390000; LT; 6790000; NL; 6790000; IE; 6790000; LU; 6790000; CZ; 188660000; AT; 6790000; IT; 6790000; EE; 6790000; CH; 8200000; FI; 6790000; RO; 29950000; BG; 13280000; GR; 6790000; BE; 6790000; FR; 6790000; HU; 2142000000; TR; 19360000; DK; 50570000; PT; 6790000; NO; 55150000; SI; 6790000; UA; 110870000; SE; 62480000; ES; 6790000; SK; 6790000; LI; 7080000";
	private static final String price_879 = "false,DE; 8790000; IT; 8790000; FI; 8790000; PT; 8790000; UA; 143520000; NL; 8790000; AT; 8790000; TR; 25060000; CH; 10610000; IE; 8790000; ES; 8790000; PL; 37040000; RO; 38770000; HU; 2773000000; CY; 8790000; EE; 8790000; NO; 71390000; BE; 8790000; LT; 8790000; SK; 8790000; DK; 65470000; CZ; 244230000; BG; 17190000; SE; 80880000; GB; 6970000; GR; 8790000; SI; 8790000; FR; 8790000; LU; 8790000; LI; 9160000";
	private static final String price_2479 = "false,DE; 24790000; BE; 24790000; BG; 48470000; DK; 184520000; EE; 24790000; FI; 24790000; FR; 24790000; GR; 24790000; IE; 24790000; IT; 24790000; LI; 25830000; LT; 24790000; LU; 24790000; NL; 24790000; NO; 202250000; AT; 24790000; PL; 103450000; PT; 24790000; RO; 109110000; SE; 227700000; CH; 29930000; SK; 24790000; SI; 24790000; ES; 24790000; CZ; 682530000; TR; 71300000; UA; 422180000; HU; 7709000000; GB; 19430000; CY; 24790000";
	
	/**
	 * Returns code to name, e.g. US-NY to New York, in a HashMap with no defined order.
	 */
	public static Map<String, String> getCountryNamesUsa() {
		return getCountryNamesOfIso2Map(getIso2StatesMapOfAmerica());
	}
	
	public static Map<String, String> getCountryNamesAustralia() {
		return getCountryNamesOfIso2Map(getIso2StatesMapOfAustralia());
	}
	
	/**
	 * Merges both name-to-code tables into one map sorted by name; no name appears in both tables,
	 * so neither overwrites the other.
	 */
	public static Map<String, String> getAllIso2States() {
		Map<String, String> result = new TreeMap<>();
		result.putAll(getIso2StatesMapOfAmerica());
		result.putAll(getIso2StatesMapOfAustralia());
		return result;
	}

	/**
	 * Builds a new map on every call, with 51 entries: the 50 states plus District of Columbia.
	 */
	private static Map<String, String> getIso2StatesMapOfAmerica() {
		Map<String, String> result = new TreeMap<>();
		
		result.put("Alabama", "US-AL");
		result.put("Alaska", "US-AK");
		result.put("Arizona", "US-AZ");
		result.put("Arkansas", "US-AR");
		result.put("California", "US-CA");
		result.put("Colorado", "US-CO");
		result.put("Connecticut", "US-CT");
		result.put("Delaware", "US-DE");
		result.put("District of Columbia", "US-DC");
		result.put("Florida", "US-FL");
		result.put("Georgia", "US-GA");
		result.put("Hawaii", "US-HI");
		result.put("Idaho", "US-ID");
		result.put("Illinois", "US-IL");
		result.put("Indiana", "US-IN");
		result.put("Iowa", "US-IA");
		result.put("Kansas", "US-KS");
		result.put("Kentucky", "US-KY");
		result.put("Louisiana", "US-LA");
		result.put("Maine", "US-ME");
		result.put("Maryland", "US-MD");
		result.put("Massachusetts", "US-MA");
		result.put("Michigan", "US-MI");
		result.put("Minnesota", "US-MN");
		result.put("Mississippi", "US-MS");
		result.put("Missouri", "US-MO");
		result.put("Montana", "US-MT");
		result.put("Nebraska", "US-NE");
		result.put("Nevada", "US-NV");
		result.put("New Hampshire", "US-NH");
		result.put("New Jersey", "US-NJ");
		result.put("New Mexico", "US-NM");
		result.put("New York", "US-NY");
		result.put("North Carolina", "US-NC");
		result.put("North Dakota", "US-ND");
		result.put("Ohio", "US-OH");
		result.put("Oklahoma", "US-OK");
		result.put("Oregon", "US-OR");
		result.put("Pennsylvania", "US-PA");
		result.put("Rhode Island", "US-RI");
		result.put("South Carolina", "US-SC");
		result.put("South Dakota", "US-SD");
		result.put("Tennessee", "US-TN");
		result.put("Texas", "US-TX");
		result.put("Utah", "US-UT");
		result.put("Vermont", "US-VT");
		result.put("Virginia", "US-VA");
		result.put("Washington", "US-WA");
		result.put("West Virginia", "US-WV");
		result.put("Wisconsin", "US-WI");
		result.put("Wyoming", "US-WY");
		
		return result;
	}
	
	/**
	 * Eleven entries; AU-ACT and AU-JBT are among the codes AbstractFilesCreator skips.
	 */
	private static Map<String, String> getIso2StatesMapOfAustralia() {
		Map<String, String> result = new TreeMap<>();
		
		result.put("Ashmore and Cartier Islands", "AU-ACI");
		result.put("Australian Capital Territory", "AU-ACT");
		result.put("Coral Sea Islands", "AU-CSI");
		result.put("Jervis Bay Territory", "AU-JBT");
		result.put("New South Wales", "AU-NSW");
		result.put("Northern Territory", "AU-NT");
		result.put("Queensland", "AU-QLD");
		result.put("South Australia", "AU-SA");
		result.put("Tasmania", "AU-TAS");
		result.put("Victoria", "AU-VIC");
		result.put("Western Australia", "AU-WA");

		return result;
	}
	
	/**
	 * Swaps keys and values. If two names shared a code, the name iterated later would win, but
	 * every code in the two shown tables is unique.
	 */
	private static Map<String, String> getCountryNamesOfIso2Map(Map<String, String> iso2StatesMap) {
		Map<String, String> result = new HashMap<>();
		
		for (String state : iso2StatesMap.keySet()) {
			result.put(iso2StatesMap.get(state), state);
		}
		
		return result;
	}
	
}
