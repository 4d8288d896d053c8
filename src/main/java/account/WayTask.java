/*
 * Base for way-related API tasks: it converts between the server's Way model and the local Way2
 * entity and reads a stored way back by row id. toEntity stores the geometry list as JSON text
 * bytes and turns missing text payloads into empty byte arrays. toWay performs the reverse mapping
 * for sending. queryById reads the first matching row through the content resolver.
 */
package account;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import io.swagger.client.model.Way;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import app.model.Way2;
import app.provider.WayContract;
import app.provider.WayDatabaseHelper;
import logging.Logger;

abstract public class WayTask extends ApiTask {
    WayTask(Context context) {
        super(context);
    }

    /**
     * Builds a fresh entity without touching the database; way must be non-null.
     */
    Way2 toEntity(Way way) {
        Way2 entity = new Way2();

        entity.setServerId(way.getServerId());
        entity.setFeUserId(way.getFeUserid());
        entity.setChangeTimestamp(way.getTstamp());
        entity.setCreatedDate(way.getCrdate());
        entity.setUuid(way.getUuid());
        entity.updateTitle(way.getTitle());
        entity.updateDescription(way.getDescription());
        entity.updateRouteInstructions(way.getRouteInstructions());
        entity.updateViaPoints(way.getViaPoints());
        entity.updateViaIndices(way.getViaIndices());
        entity.updateRoutingProfile(way.getRoutingProfile());

        // Round-trip status is derived from the way type rather than copied: it is true only when
        // the type equals the calculated round-trip value.
        entity.setRoundtrip(way.getWayType() == Way2.WayType.CALCULATED_ROUNDTRIP.getValue());
        entity.updatePrivateWay(way.getPrivateWay());
        entity.setWaySource(way.getWaySource());
        entity.setWayType(way.getWayType());
        entity.setLength(way.getKm());
        entity.setAccuracy(way.getAccuracy());
        entity.updateTypeOfBicycleUsed(way.getTypeOfBicycleUsed());
        entity.updatePurposeOfTrip(way.getPurposeOfTrip());
        // Device maps to start place and device origin to end place; toWay reverses the same
        // pairing.
        entity.setStartPlace(way.getDevice());
        entity.setEndPlace(way.getDeviceOrigin());

        entity.setPremiumWay(way.isPremiumWay());

        // The relations id is copied only when present, so otherwise the entity keeps its default.
        if (null != way.getOsmRelationsId()) {
            entity.setOsmRelationsId(way.getOsmRelationsId());
        }

        // Geometry strings become the bytes of a JSON array text in the platform charset. For
        // example, the list a, b becomes ["a","b"], and a null list becomes [].
        List<String> linecoords = way.getGeom();
        JSONArray linecoordsJson = new JSONArray();

        if (null != linecoords) {
            for (String c : linecoords) {
                linecoordsJson.put(c);
            }
        }

        entity.setGeom(linecoordsJson.toString().getBytes());

        String heightProfileStr = way.getHeightProfile();

        // Missing text payloads become empty byte arrays rather than null, here and for the sample
        // series below.
        if (heightProfileStr == null) {
            heightProfileStr = "";
        }
        entity.setHeightProfile(heightProfileStr.getBytes());

        // heart rate samples
        String pulseAndTime = way.getPulseAndTime();

        if (pulseAndTime == null) {
            pulseAndTime = "";
        }
        entity.updatePulseAndTime(pulseAndTime.getBytes());

        String cadence = way.getCadenceAndTime();

        if (cadence == null) {
            cadence = "";
        }
        entity.updateCadenceAndTime(cadence.getBytes());

        String timeOfGeom = way.getTimeOfGeom();

        if (null == timeOfGeom) {
            timeOfGeom = "";
        }
        entity.updateTimeOfGeom(timeOfGeom.getBytes());

        String speedAndTime = way.getSpeedAndTime();

        if (speedAndTime == null) {
            speedAndTime = "";
        }
        entity.updateSpeedAndTime(speedAndTime.getBytes());

        // The update* setters above record each field as changed; the server copy is not.
        entity.updateModified(0);
        
        return entity;
    }

    /**
     * Narrowing casts keep only the low 32 bits of long ids and timestamps, and length and
     * accuracy lose precision as float.
     */
    Way toWay(Way2 way) {
        Way retWay = new Way();

        retWay.setServerId((int) way.getServerId());
        retWay.setFeUserid((int) way.getFeUserId());
        retWay.setCrdate((int)way.getCreatedDate());
        retWay.setTstamp((int)way.getChangeTimestamp());
        retWay.setUuid(way.getUuid());
        retWay.setTitle(way.getTitle());
        retWay.setDescription(way.getDescription());
        retWay.setRouteInstructions(way.getRouteInstructions());
        retWay.setViaPoints(way.getViaPoints());
        retWay.setViaIndices(way.getViaIndices());
        retWay.setRoutingProfile(way.getRoutingProfile());

        retWay.setPrivateWay(way.getPrivateWay());
        retWay.setWaySource(way.getWaySource());
        retWay.setWayType(way.getWayType());
        retWay.setKm((float) way.getLength());
        retWay.setAccuracy((float) way.getAccuracy());
        retWay.setTypeOfBicycleUsed(way.getTypeOfBicycleUsed());
        retWay.setPurposeOfTrip(way.getPurposeOfTrip());
        retWay.setDevice(way.getStartPlace());
        retWay.setDeviceOrigin(way.getEndPlace());

        // Here the round-trip value is copied directly instead of being derived from the way type.
        retWay.setRoundtripValue(way.getRoundtripValue());
        retWay.setOsmRelationsId(way.getOsmRelationsId());
        retWay.setPremiumWay(way.isPremiumWay());

        try {
            // Null geometry yields an empty string, which JSONArray rejects. The resulting
            // JSONException is logged and the geometry is left unset, as for any malformed text.
            String geomStr = way.getGeom() != null ? new String(way.getGeom()) : "";
            JSONArray jsonArray = new JSONArray(geomStr);
            ArrayList<String> retVal = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                retVal.add(jsonArray.getString(i));
            }
            retWay.setGeom(retVal);
        } catch (JSONException e) {
            Logger.debug("Could not parse JSON String.");
        }
        // Byte payloads are decoded with the platform charset, matching getBytes in toEntity; null
        // becomes an empty string.
        retWay.setHeightProfile(way.getHeightProfile() != null ? new String(way.getHeightProfile()) : "");
        // get heartrate
        retWay.setPulseAndTime(way.getPulseAndTime() != null ? new String(way.getPulseAndTime()) : "");
        retWay.setCadenceAndTime(way.getCadenceAndTime() != null ? new String(way.getCadenceAndTime()) : "");
        retWay.setTimeOfGeom(way.getTimeOfGeom() != null ? new String(way.getTimeOfGeom()) : "");
        retWay.setSpeedAndTime(way.getSpeedAndTime() != null ? new String(way.getSpeedAndTime()) : "");

        return retWay;
    }

    /**
     * Find and return a way with a given id.
     * @param wayId The id of the way
     * @return The way or <code>null</code>
     */
    Way2 queryById(long wayId) {
        // Returns null both when the resolver gives no cursor and when the URI matches no row;
        // only the first row is read.
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(WayContract.WayUris.buildWayUri(wayId), WayDatabaseHelper.WayColumns.PROJECTION, null, null, null);

        if (cursor == null) {
            return null;
        }

        Way2 way = null;

        if (cursor.moveToFirst()) {
            way = new Way2();
            way.readFromCursor(cursor);
        }

        if (!cursor.isClosed()) {
            cursor.close();
        }

        return way;
    }

}
