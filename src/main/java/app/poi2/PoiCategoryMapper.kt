/*
 * Turns point-of-interest category names into drawable ids for their icons, and swaps names that
 * have no icon for the name stored for them in the category database. resolveCategoryName treats 0
 * from getCategoryIcon as the sign of an unknown name, so adding a case to the when makes that
 * name skip the database lookup. Every such lookup calls PoiCategoryLoader.initDatabase again.
 */
package app.poi2

import android.content.Context
import app.poi.PoiCategoryLoader
import org.mibevel.lib.DrawableIds

object PoiCategoryMapper {
    /**
     * Returns the name unchanged when it is empty or has an icon. Otherwise it returns the name of
     * the first row getCategories finds for it, or an empty string when there is none. Example:
     * "cafe" comes back as "cafe", while a name with no case in getCategoryIcon goes to the
     * database.
     */
    suspend fun resolveCategoryName(context: Context, categoryName: String): String {
        // Names without an own icon are looked up in the category database
        return if (categoryName.isNotEmpty() && getCategoryIcon(categoryName, 1) == 0) {
            // Reached only for non-empty names that fall to the else branch of getCategoryIcon or
            // map to an id of 0.
            val database = PoiCategoryLoader.initDatabase(context)
            val categoryDao = database.getCategoryDao()
            // getCategories gets a one-element list; if several rows come back only the first is
            // used, and an empty result leaves childCategory null.
            val childCategory = categoryDao.getCategories(listOf(categoryName)).firstOrNull()
            // A missing row or a null name both become an empty string, so callers never get null
            // back.
            childCategory?.name.orEmpty()
        } else {
            // An empty input also lands here and is returned as is, without a database call.
            categoryName
        }
    }

    /**
     * Maps a name to a drawable id by exact, case-sensitive match; null and unlisted names give 0.
     * variant matters only for cases with two ids: 0 picks the base id and any other value the
     * _variant id, e.g. ("turf", 0) gives DrawableIds.turf and ("turf", 2) gives
     * DrawableIds.turf_variant.
     */
    fun getCategoryIcon(categoryName: String?, variant: Int): Int {
        // Several names share one icon. Retail groups such as grocery and clothing return
        // DrawableIds.shop, biergarten matches beer_garden, placeholder uses bicycle_service and
        // leisure_recreation uses leisure. kalkhoff reuses the derby_bicycle pair, and vsf and vw
        // return the same as vsf_bicycle and vw_bicycle.
        when (categoryName) {
            "accommodation" -> return DrawableIds.accommodation
            "administration" -> return DrawableIds.administration
            "aircraft" -> return DrawableIds.aircraft
            "apartment" -> return DrawableIds.apartment
            "beer_garden" -> return DrawableIds.beer_garden
            "biergarten" -> return DrawableIds.beer_garden
            "bicycle_service" -> return DrawableIds.bicycle_service
            "bicycle_tube" -> return DrawableIds.bicycle_tube
            "books_magazines" -> return DrawableIds.shop
            "bus" -> return DrawableIds.bus
            "business" -> return DrawableIds.business
            "cable_car" -> return DrawableIds.cable_car
            "cafe" -> return DrawableIds.cafe
            "camping" -> return DrawableIds.camping
            "car_rental" -> return DrawableIds.car_rental
            "charging_station" -> return DrawableIds.charging_station
            "clothing" -> return DrawableIds.shop
            "compressed_air" -> return DrawableIds.compressed_air
            "craft" -> return DrawableIds.craft
            "culture" -> return DrawableIds.culture
            "culture_hobby" -> return DrawableIds.shop
            "derby_bicycle" -> return if (variant == 0) DrawableIds.derby_bicycle else DrawableIds.derby_bicycle_variant
            "do_it_yourself" -> return DrawableIds.shop
            "drinking_water" -> return DrawableIds.drinking_water
            "education" -> return DrawableIds.education
            "electronics" -> return DrawableIds.shop
            "emergency" -> return DrawableIds.emergency
            "entertainment" -> return DrawableIds.entertainment
            "fast_food" -> return DrawableIds.fast_food
            "favorite" -> return DrawableIds.favorite
            "finance" -> return DrawableIds.finance
            "food_drink" -> return DrawableIds.food_drink
            "fuel" -> return DrawableIds.fuel
            "fun_games" -> return DrawableIds.fun_games
            "garage_store" -> return DrawableIds.garage_store
            "grocery" -> return DrawableIds.shop
            "health" -> return DrawableIds.health
            "health_beauty" -> return DrawableIds.shop
            "hostel" -> return DrawableIds.hostel
            "hotel" -> return DrawableIds.hotel
            "hut" -> return DrawableIds.hut
            "ice_cream" -> return DrawableIds.ice_cream
            "institution" -> return DrawableIds.institution
            "interior_furniture" -> return DrawableIds.shop
            "kalkhoff" -> return if (variant == 0) DrawableIds.derby_bicycle else DrawableIds.derby_bicycle_variant
            "leisure" -> return DrawableIds.leisure
            "leisure_recreation" -> return DrawableIds.leisure
            "mall_supermarket" -> return DrawableIds.shop
            "nature_landscape" -> return DrawableIds.nature_landscape
            "organisation" -> return DrawableIds.organisation
            "ows" -> return if (variant == 0) DrawableIds.ows else DrawableIds.ows_variant
            "parking" -> return DrawableIds.parking
            "placeholder" -> return DrawableIds.bicycle_service
            "police" -> return DrawableIds.police
            "postal_service" -> return DrawableIds.postal_service
            "pub_bar" -> return DrawableIds.pub_bar
            "railway" -> return DrawableIds.railway
            "religious_site" -> return DrawableIds.religious_site
            "renting" -> return DrawableIds.renting
            "restaurant" -> return DrawableIds.restaurant
            "ship" -> return DrawableIds.ship
            "shop" -> return DrawableIds.shop
            "sports" -> return DrawableIds.sports
            "sports_outdoor_travel" -> return DrawableIds.shop
            "stationery_gifts" -> return DrawableIds.shop
            "taxi" -> return DrawableIds.taxi
            "tourism_information" -> return DrawableIds.tourism_information
            "traffic" -> return DrawableIds.traffic
            "trade_service" -> return DrawableIds.trade_service
            "turf" -> return if (variant == 0) DrawableIds.turf else DrawableIds.turf_variant
            "vending_machine" -> return DrawableIds.vending_machine
            "vsf" -> return if (variant == 0) DrawableIds.vsf_bicycle else DrawableIds.vsf_bicycle_variant
            "vsf_bicycle" -> return if (variant == 0) DrawableIds.vsf_bicycle else DrawableIds.vsf_bicycle_variant
            "vw" -> return if (variant == 0) DrawableIds.vw_bicycle else DrawableIds.vw_bicycle_variant
            "vw_bicycle" -> return if (variant == 0) DrawableIds.vw_bicycle else DrawableIds.vw_bicycle_variant
            "wellness" -> return DrawableIds.wellness
            else -> return 0
        }
    }
}
