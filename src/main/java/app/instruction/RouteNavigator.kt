/*
 * Gives turn-by-turn guidance along the first track of a Way2 by parsing the way's JSON
 * instruction array. Each onLocationChanged call stores the match progress, position and heading,
 * then runs the synchronized updateNavigation state machine. That machine measures the distance to
 * the current instruction's target point and handles approach, arrival, departure,
 * missed-instruction and off-route cases. It drives the display through instructionView, voice
 * through SpeechAnnouncer and dimming through delayed local broadcasts. updateWay swaps routes,
 * and start/stop set the flags that decide whether updateWay resets state or keeps navigating.
 */
package app.instruction

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import app.devices2.DeviceManager
import app.matching.MatchResult
import app.model.ModelTrack
import app.model.Way2
import app.units.TrackUtils
import app.units.UnitFormatter
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.google.gson.JsonSyntaxException
import com.mapbox.geojson.Point
import com.mapbox.mapboxsdk.geometry.LatLng
import com.mapbox.turf.TurfMeasurement
import logging.Logger
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.Timer
import java.util.TimerTask
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.max
import org.mibevel.lib.utils.shared.PreferenceStore

class RouteNavigator(private val context: Context, way: Way2) : View.OnClickListener {
	/**
	 * The notification used for dimming is chosen by API level: PrimaryInstructionView from
	 * Android O upward, InstructionTextView below. It only receives updates while
	 * setDimmingEnabled(true) has it registered.
	 */
	private val displayManager: BaseNotification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) PrimaryInstructionView(context) else InstructionTextView(context)
	/**
	 * Listeners are added in init, attachInstructionView and setDimmingEnabled, and every display
	 * update in this class goes through this object.
	 */
	private val instructionView = CompositeListener()
	private val settings = PreferenceStore.getInstance(context)

	/**
	 * Guidance starts at 1 because entry 0 is only read for its bearing (field 7) in the U-turn
	 * checks and for the spoken start announcement.
	 */
	private var instructionIndex = 1
	private var instructions: JsonArray? = null

	/**
	 * True once the current instruction's approach prompt has been handled, so the approach branch
	 * of updateNavigation runs only once per instruction.
	 */
	private var instructionChanged = false
	/**
	 * Closest distance seen to targetPoint for the current instruction. Double.MAX_VALUE doubles
	 * as a signal that makes the next updateNavigation reload the current and next instruction.
	 */
	private var minDistance = Double.MAX_VALUE

	private var uTurnActive = false
	private var dimActive = false
	private var secondaryHidden = false
	/**
	 * Set on entering arrivalDistance of the target and cleared when the distance grows again,
	 * which then advances instructionIndex.
	 */
	private var atWaypoint = false
	private var uTurnCheckEnabled = false
	private var navigating = false

	/**
	 * Set by advanceInstruction after it has already placed targetPoint on the track segment, so
	 * the next reload keeps that point instead of the instruction's track point.
	 */
	private var skipNextUpdate = false
	private var dimTimer: Timer? = null

	private var currentInstruction: Instruction? = null
	private var nextInstruction: Instruction? = null

	private var currentLocation: LatLng? = null
	/**
	 * Instruction indices whose action is REACH_VIA_POINT; rebuilt after every change to
	 * instructions because inserting an entry shifts later indices.
	 */
	private var viaPointIndices: List<Int>? = null
	private var bearing = 0f
	private var targetPoint: LatLng? = null

	private var route: ModelTrack? = null
	var progress = MatchResult()

	private var wayId: Long = 0
	/**
	 * Passed to Instruction.fromJson whenever the current instruction or via points are parsed.
	 */
	private val wayFlag: Boolean = way.isRoundtrip()

	private val voiceAlerts = SpeechAnnouncer(context)

	init {
		route = way.tracks.firstOrNull()
		// createdDate serves as the way's identity; updateWay ignores a way whose createdDate
		// matches this value.
		wayId = way.createdDate

		val leManager = DeviceManager.getInstance(context)
		instructionView.addListener(leManager.getLeManager())
		instructionView.setInstructionViewOnClickListener(this)

		// JsonSyntaxException covers malformed text and IllegalStateException a top-level value
		// that is not an array. In either case instructions stays null and updateNavigation
		// returns early.
		try {
			instructions = JsonParser.parseString(way.routeInstructions).asJsonArray
			updateViaPoints()
		} catch (e: JsonSyntaxException) {
			Logger.error(e, "cannot parse route instructions")
		} catch (e: IllegalStateException) {
			Logger.error(e, "cannot parse route instructions")
		}

		leManager.startScan(context)
	}

	private fun updateViaPoints() {
		val indices = mutableListOf<Int>()
		instructions?.let { instructions ->
			for (i in 0 until instructions.size()) {
				val instr = Instruction.fromJson(instructions[i].asJsonArray, wayFlag)
				if (Instruction.TurnAction.REACH_VIA_POINT == instr.action) {
					indices.add(i)
				}
			}
		}
		viaPointIndices = indices
	}

	/**
	 * Restores the current instruction's display once the heading no longer opposes the first
	 * instruction's bearing, using the complement of the window checkUTurn uses.
	 */
	private fun clearUTurn() {
		try {
			val instructions = instructions ?: return
			val currentInstruction = currentInstruction ?: return
			if (uTurnActive && instructions.size() > 0 && currentLocation != null) {
				// The difference is taken on raw degrees, so wrap-around counts as aligned. For
				// example, 350 against 10 gives 340, which is at least 235.
				val turnBearing = instructions[0].asJsonArray[7].asDouble.toFloat()
				val diff = abs(turnBearing - bearing)
				if (diff <= 135 || diff >= 235) {
					uTurnActive = false

					val locationIndex = viaPointIndex(instructionIndex)
					val roundabout = InstructionStrings.getRoundaboutAction(currentInstruction, nextInstruction)
					instructionView.showInstruction(currentInstruction.action, roundabout, locationIndex)
					instructionView.setVisibilityPrimaryInstruction(View.VISIBLE)
					if (currentInstruction.wayname.isEmpty()) {
						instructionView.setVisibilityPrimaryInstructionWayname(View.GONE)
					} else {
						instructionView.setVisibilityPrimaryInstructionWayname(View.VISIBLE)
						val formatter = InstructionStrings(context)
						instructionView.setPrimaryInstructionWayname(formatter.translateWayName(currentInstruction.wayname))
					}
				}
			}
		} catch (e: Exception) {
			Logger.warn(e, "error on hide uturn check:")
		}
	}

	/**
	 * Only called from updateWay while uTurnCheckEnabled is set. It flags a U-turn when the
	 * heading differs from the first instruction's bearing (field 7) by more than 135 and less
	 * than 235 degrees. For example, bearing 10 and heading 200 give 190.
	 */
	private fun checkUTurn() {
		try {
			val instructions = instructions ?: return
			if (!uTurnActive && instructions.size() > 0 && currentLocation != null) {
				val turnBearing = instructions[0].asJsonArray[7].asDouble.toFloat()
				val diff = abs(turnBearing - bearing)
				if (diff > 135 && diff < 235) {
					uTurnActive = true

					instructionView.showInstruction(Instruction.TurnAction.U_TURN, null, null)
					instructionView.setPrimaryInstructionDistance(0)
					instructionView.setVisibilityPrimaryInstruction(View.VISIBLE)
					instructionView.setVisibilitySecondaryInstruction(View.GONE)
					instructionView.setVisibilityPrimaryInstructionWayname(View.GONE)

					if (settings.isTbtEnableVoice()) {
						voiceAlerts.announceStandby()
					}
				}
			}
		} catch (e: Exception) {
			Logger.warn(e, "error on uturn check:")
		}
	}

	/**
	 * Called when the match rejoins the route. If the current point is exactly the next
	 * instruction's location, only its action is recomputed. Otherwise a rejoin instruction is
	 * inserted before it.
	 */
	private fun advanceInstruction() {
		val nextInstructionIndex = findNextIndex()
		val instructions = instructions ?: return

		val curInstr = instructions[nextInstructionIndex].asJsonArray
		val locationIndex = curInstr[3].asInt
		if (progress.pointIndex == locationIndex) {
			val newInstr = JsonArray()
			for (idx in 0 until curInstr.size()) {
				when (idx) {
					// Field 0 holds the action code as a string.
					0 -> newInstr.add(computeTurn().code.toString())
					else -> newInstr.add(curInstr[idx])
				}
			}
			instructions[nextInstructionIndex] = newInstr
			updateViaPoints()
		} else {
			// The new entry copies fields 1, 6 and 7 from the preceding instruction. Field 2 is
			// the track distance from the current point to the next instruction's location, field
			// 3 the current point index, and field 5 that distance as text. Fields past 8 are
			// dropped.
			val prevInstr = instructions[nextInstructionIndex - 1].asJsonArray
			val newInstr = JsonArray()
			var distance = 0
			for (idx in 0 until curInstr.size()) {
				when (idx) {
					0 -> newInstr.add(computeTurn().code.toString())
					1 -> newInstr.add(prevInstr[idx])
					2 -> {
						distance = TrackUtils.distanceBetweenPoints(route, progress.pointIndex, curInstr[3].asInt)
						newInstr.add(distance)
					}
					3 -> newInstr.add(progress.pointIndex)
					4 -> newInstr.add(0)
					5 -> newInstr.add("$distance m")
					6 -> newInstr.add(prevInstr[idx])
					7 -> newInstr.add(prevInstr[idx])
					8 -> newInstr.add(1)
				}
			}
			// Copies the array with newInstr placed before the old entry. For example, size 4 and
			// index 2 give [i0, i1, new, i2, i3], so the new entry takes index 2.
			val newInstructions = JsonArray()
			for (idx in 0 until instructions.size()) {
				when (idx) {
					nextInstructionIndex -> newInstructions.add(newInstr)
				}
				newInstructions.add(instructions[idx])
			}
			this.instructions = newInstructions
			updateViaPoints()
			skipNextUpdate = true
			val track = route ?: return
			val location = currentLocation ?: return
			// The target becomes the projection of the current location onto the track segment
			// ending at the current point, or onto the first segment at point 0.
			targetPoint = if (progress.pointIndex > 0) {
				TrackUtils.closestPointOnLine(track.points[progress.pointIndex].toLatLng(), track.points[progress.pointIndex - 1].toLatLng(), location)
			} else {
				TrackUtils.closestPointOnLine(track.points[1].toLatLng(), track.points[0].toLatLng(), location)
			}
		}

		instructionIndex = nextInstructionIndex
		minDistance = Double.MAX_VALUE
		// Setting instructionChanged keeps the approach branch from prompting for the inserted
		// instruction.
		instructionChanged = true
	}

	/**
	 * Chooses the rejoin action from match progress. At or past the last track point it is
	 * REACHED_YOUR_DESTINATION; at point 0 it is START_AT_END_OF_STREET. Otherwise getTurnAction
	 * compares the location with the segment from the current point to the next one.
	 */
	private fun computeTurn(): Instruction.TurnAction {
		val track = route ?: return Instruction.TurnAction.NO_TURN
		val location = currentLocation ?: return Instruction.TurnAction.NO_TURN
		val size = track.points.size
		return if (progress.pointIndex + 1 >= size) {
			Instruction.TurnAction.REACHED_YOUR_DESTINATION
		} else if (progress.pointIndex > 0) {
			val a = track.points[progress.pointIndex].toLatLng()
			val b = track.points[progress.pointIndex + 1].toLatLng()
			InstructionStrings.getTurnAction(location, a, b)
		} else {
			Instruction.TurnAction.START_AT_END_OF_STREET
		}
	}

	// Walks back from the last instruction to the current one and returns the first
	// instruction whose location index has not yet been passed.
	private fun findNextIndex(): Int {
		// Example with location indices [0, 5, 10, 20], instructionIndex 1 and pointIndex 12:
		// index 3 is not passed, index 2 is, so 3 is returned. With pointIndex 3 nothing is passed
		// and 1 is returned. If instructionIndex exceeds the last index, the loop is empty and the
		// last index is returned.
		val instructions = instructions ?: return 1

		var candidate = instructions.size() - 1
		for (idx in instructions.size() - 1 downTo instructionIndex) {
			val locationIndex = instructions[idx].asJsonArray[3].asInt
			if (progress.pointIndex > locationIndex) {
				return candidate
			}
			candidate = idx
		}
		return candidate
	}

	/**
	 * Maps an instruction index to its position among via points. For example, with via points [2,
	 * 5], index 5 gives 1 and index 3 gives null.
	 */
	private fun viaPointIndex(index: Int): Int? {
		val viaPoints = viaPointIndices ?: return null
		val idx = viaPoints.indexOf(index)
		return if (idx > -1) idx else null
	}

	/**
	 * Only speaks the first entry's way name and bearingBefore when voice is enabled; nothing is
	 * drawn.
	 */
	private fun showFirstInstruction() {
		val instructions = instructions ?: return
		val current = Instruction.fromJson(instructions[0].asJsonArray, wayFlag)
		if (settings.isTbtEnableVoice()) {
			voiceAlerts.announceDeviation(current.wayname, current.bearingBefore)
		}
	}

	/**
	 * Posts the dim or undim request as a local broadcast when the timer fires.
	 */
	private inner class DimTimerTask(private val dim: Boolean) : TimerTask() {
		override fun run() {
			val intent = Intent("mibevel_dim_action")
					.putExtra("mibevel_dim", dim)
					.putExtra("mibevel_dim_timer", false)
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
		}
	}

	/**
	 * Runs once per location update. After the early exits, it reloads the instruction when needed
	 * and then takes exactly one branch of the distance state machine.
	 */
	@Synchronized
	private fun updateNavigation() {
		@Suppress("UNUSED_VARIABLE")
		val start = System.currentTimeMillis()

		val track = route ?: return
		val instructions = instructions ?: return

		voiceAlerts.releaseFocusIfIdle()

		// With auto-reroute on, being back on route cancels both the off-route hiding and a
		// requested dim.
		if (settings.isTbtAutoReroute() && (secondaryHidden || dimActive) && progress.isOnRoute()) {
			dimActive = false
			secondaryHidden = false
			instructionView.onShow()
		}

		clearUTurn()

		// While dimming is requested, only the U-turn restore above runs.
		if (dimActive) {
			return
		}

		// instructionIndex passes the end once the last instruction is reached, which ends all
		// further guidance.
		if (instructionIndex >= instructions.size()) {
			return
		}

		try {
			// targetPoint is null only before the first pass, so the start announcement and the
			// index search run once. Later, resetting minDistance alone triggers the reload.
			if (targetPoint == null || minDistance == Double.MAX_VALUE) {
				if (targetPoint == null) {
					showFirstInstruction()
					instructionIndex = try {
						findNextIndex()
					} catch (e: IllegalStateException) {
						Logger.error(e, "Cannot get next instruction index.")
						1
					}
				}
				val rawInstr = instructions[instructionIndex].asJsonArray
				val parsedInstr = Instruction.fromJson(rawInstr, wayFlag)
				currentInstruction = parsedInstr

				val nextIndex = instructionIndex + 1
				nextInstruction = when {
					nextIndex < instructions.size() -> {
						val nextRaw = instructions[nextIndex].asJsonArray
						Instruction.fromJson(nextRaw)
					}
					else -> null
				}

				when (skipNextUpdate) {
					false -> targetPoint = track.points[parsedInstr.locationIndex].toLatLng()
					true -> skipNextUpdate = false
				}

				if (!uTurnActive) {
					instructionView.showInstruction(parsedInstr.action, InstructionStrings.getRoundaboutAction(parsedInstr, nextInstruction), viaPointIndex(instructionIndex))
					instructionView.setVisibilityPrimaryInstruction(View.VISIBLE)
					if (parsedInstr.wayname.isEmpty()) {
						instructionView.setVisibilityPrimaryInstructionWayname(View.INVISIBLE)
					} else {
						instructionView.setVisibilityPrimaryInstructionWayname(View.VISIBLE)
						instructionView.setPrimaryInstructionWayname(InstructionStrings(context).translateWayName(parsedInstr.wayname))
					}
				}

				nextInstruction?.let { next ->
					if (!uTurnActive && parsedInstr.distance < 100) {
						val afterNextIndex = instructionIndex + 2
						val afterNext = when {
							afterNextIndex < instructions.size() -> {
								val afterRaw = instructions[afterNextIndex].asJsonArray
								Instruction.fromJson(afterRaw)
							}
							else -> null
						}
						instructionView.updateInstruction(next.action, UnitFormatter.roundDown(parsedInstr.distance),
								InstructionStrings.getRoundaboutAction(next, afterNext), viaPointIndex(instructionIndex + 1))
					} else {
						instructionView.setVisibilitySecondaryInstruction(View.INVISIBLE)
					}
				} ?: instructionView.setVisibilitySecondaryInstruction(View.INVISIBLE)
			}

			val location = currentLocation ?: return
			val point = targetPoint ?: return

			// Straight-line distance in meters to the target, used by every branch below.
			val distance = location.distanceTo(point)
			if (!uTurnActive && !secondaryHidden) {
				instructionView.setPrimaryInstructionDistance(Math.round(distance).toInt())
			}

			// Rejoining after the off-route branch hid the view re-shows it and inserts a rejoin
			// instruction; this update stops there.
			if (progress.isOnRoute() && secondaryHidden) {
				secondaryHidden = false
				instructionView.onShow()
				advanceInstruction()
				voiceAlerts.cancelReset()
				return
			}

			val curInstruction = currentInstruction ?: return
			// arrivalDistance depends on the last reported speed. For example, 20 gives 55 m.
			if (!atWaypoint && distance < arrivalDistance) {
				atWaypoint = true
				uTurnActive = false

				// On the last instruction, the view is hidden and the index moves past the end, so
				// later updates stop at the size check.
				if (instructionIndex == instructions.size() - 1) {
					instructionView.onHide()
					if (settings.isTbtEnableVoice()) {
						voiceAlerts.announceInstruction(curInstruction.action, null, curInstruction.wayname)
					}
					instructionIndex++
					return
				}

				if (settings.isTbtEnableVoice()) {
					val ra = InstructionStrings.getRoundaboutAction(curInstruction, nextInstruction)
					voiceAlerts.announceInstruction(curInstruction.action, ra, curInstruction.wayname)
				}

				if (settings.isTbtEnableVoice() && nextInstruction != null && curInstruction.distance < 100) {
					announceAhead()
				}

				instructionView.onClear()
				instructionChanged = false

			} else if (atWaypoint && distance > minDistance + 1) {
				atWaypoint = false
				instructionView.onReset()
				val dist = max(curInstruction.distance.toDouble(), distance)
				// A long next stretch schedules a dim after 20 s and announces the distance. For
				// example, a 300 m instruction at 650 m away gives dist 650.
				if (dist > 500) {
					scheduleDim(true, (20 * 1000).toLong())
					if (settings.isTbtEnableVoice()) {
						voiceAlerts.announceDistance(dist)
					}
				}
				minDistance = Double.MAX_VALUE
				instructionIndex++
				return
			} else if (!progress.isOnRoute()) {
				if (!secondaryHidden) {
					secondaryHidden = true
					instructionView.setVisibilityPrimaryInstruction(View.GONE)
					instructionView.setVisibilityPrimaryInstructionWayname(View.GONE)
					instructionView.setVisibilitySecondaryInstruction(View.GONE)
				}
				if (settings.isTbtEnableVoice()) {
					voiceAlerts.announceStart()
				}
				scheduleDim(false, 0)
				updateCompass()
			} else {
				// A distance 40 m past the closest approach without arriving counts as a missed
				// instruction, and the index is searched again. For example, minimum 80 and now
				// 125.
				if (distance > minDistance + 40) {
					instructionChanged = false
					minDistance = Double.MAX_VALUE
					instructionIndex = findNextIndex()
					return
				} else if (!atWaypoint && distance < arrivalDistance + 100 && !instructionChanged) {
					instructionView.onStop()
					scheduleDim(false, 0)

					if (settings.isTbtEnableVoice()) {
						val nextAction = InstructionStrings.getRoundaboutAction(curInstruction, nextInstruction)
						when {
							distance > 100 -> voiceAlerts.announceRoute(100.0, curInstruction.action, nextAction, curInstruction.wayname, false)
							distance > 50 -> voiceAlerts.announceRoute(distance, curInstruction.action, nextAction, curInstruction.wayname, true)
						}
					}

					if (nextInstruction != null) {
						if (curInstruction.distance < 100) {
							instructionView.setVisibilitySecondaryInstruction(View.VISIBLE)
							if (settings.isTbtEnableVoice()) {
								announceAhead()
							}
						}
					}

					instructionChanged = true
				}
			}
			// Branches that return above skip this update, so minDistance keeps the closest
			// distance up to that point.
			if (distance < minDistance) {
				minDistance = distance
			}
		} catch (e: Exception) {
			// Any failure is only logged at debug level and ends this update.
			Logger.debug(e)
		}
	}

	/**
	 * Leaves targetPoint set, so the next update reloads from index 1 without repeating the start
	 * announcement.
	 */
	private fun reset() {
		instructionIndex = 1
		minDistance = Double.MAX_VALUE
		instructionChanged = false
		dimActive = false
		if (secondaryHidden) {
			secondaryHidden = false
			instructionView.onShow()
		}
		currentInstruction = null
		nextInstruction = null
	}

	private fun announceAhead() {
		val instructions = instructions ?: return
		val current = currentInstruction ?: return
		val next = nextInstruction ?: return

		// The entry two ahead exists only when instructionIndex is less than size - 2. It decides
		// the roundabout arrow for the next instruction.
		val afterNext = when {
			instructionIndex < instructions.size() - 2 -> Instruction.fromJson(instructions[instructionIndex + 2].asJsonArray)
			else -> null
		}

		val ra = InstructionStrings.getRoundaboutAction(next, afterNext)

		// For a roundabout exit only the next way name is spoken; otherwise the next manoeuvre is
		// announced with the current instruction's distance.
		if (ra == InstructionListener.ArrowDirection.EXIT) {
			voiceAlerts.announceWayname(next.wayname)
		} else {
			voiceAlerts.announceApproach(next.action, ra, current.distance.toDouble())
		}
	}

	@Synchronized
	private fun scheduleDim(dim: Boolean, delay: Long) {
		if (!PreferenceStore.getInstance(context).isTbtAutoDim()) {
			return
		}

		// A dim request keeps its timer in dimTimer so a later undim can cancel it. The undim
		// itself is scheduled on a fresh timer with the given delay.
		if (dim) {
			val timer = Timer()
			timer.schedule(DimTimerTask(true), delay)
			dimTimer = timer
		} else {
			Timer().schedule(DimTimerTask(false), delay)
			dimTimer?.cancel()
			dimTimer?.purge()
		}
	}

	private fun updateCompass() {
		val location = currentLocation
		if (location == null) {
			resetCompass()
			return
		}

		val matchedPoint = progress.matchedPointOnSegment
		if (matchedPoint == null) {
			resetCompass()
			return
		}

		// Turf's bearing is in degrees from -180 to 180, and Kotlin's % keeps the sign. For
		// example, a target bearing of 90 with heading 30 gives 60 degrees, which is about 1.047
		// rad.
		val targetBearing = TurfMeasurement.bearing(Point.fromLngLat(location.longitude, location.latitude),
				Point.fromLngLat(matchedPoint.longitude, matchedPoint.latitude)).toFloat()
		val relativeBearing = (targetBearing - bearing) % 360 * PI.toFloat() / 180f
		val absoluteBearing = targetBearing % 360 * PI.toFloat() / 180f
		instructionView.onBearingChanged(relativeBearing, absoluteBearing, progress.distance.toFloat())
	}

	private fun resetCompass() {
		instructionView.onBearingChanged(0f, 0f, progress.distance.toFloat())
	}

	/**
	 * With navigating false, state is reset and only the first instruction is announced. With
	 * navigating true, state is kept and guidance runs at once against the new instructions.
	 */
	fun updateWay(way: Way2) {
		if (wayId == way.createdDate) {
			return
		}
		wayId = way.createdDate

		if (!navigating) {
			reset()
		}

		// wayId is already updated here, so a way with no track is not retried.
		route = way.tracks.firstOrNull() ?: return

		try {
			instructions = JsonParser.parseString(way.routeInstructions).asJsonArray
			updateViaPoints()
			if (uTurnCheckEnabled) {
				checkUTurn()
			}

			if (navigating) {
				updateNavigation()
			} else {
				showFirstInstruction()
			}
		} catch (e: Exception) {
			Logger.error(e, "cannot parse route instructions")
		}
	}

	fun attachInstructionView(instructionInterface: InstructionListener) {
		instructionView.addListener(instructionInterface)
		instructionInterface.setInstructionViewOnClickListener(this)
	}

	fun release() {
		voiceAlerts.shutdown()
		DeviceManager.getInstance(context).stopNavigation()
		BaseNotification.snoozeNotification(context)
	}

	/**
	 * Resetting minDistance makes the next update reload the instruction at the newly found index.
	 */
	fun onReroute() {
		voiceAlerts.scheduleReset()
		instructionChanged = false
		minDistance = Double.MAX_VALUE
		dimActive = false
		try {
			instructionIndex = findNextIndex()
		} catch (e: IllegalStateException) {
			Logger.error(e, "Cannot get next instruction index.")
		}
	}

	/**
	 * Clears navigating and enables the U-turn check, so following updateWay calls reset guidance
	 * and compare the heading with the new route.
	 */
	fun start() {
		if (settings.isTbtEnableVoice()) {
			voiceAlerts.announceRecalculation()
			voiceAlerts.cancelReset()
		}
		instructionChanged = false
		dimActive = false
		uTurnCheckEnabled = true
		navigating = false
	}

	/**
	 * Sets navigating, so following updateWay calls keep the current state and run
	 * updateNavigation directly.
	 */
	fun stop() {
		instructionChanged = false
		minDistance = Double.MAX_VALUE
		uTurnCheckEnabled = false
		navigating = true
	}

	/**
	 * A null match keeps the previous progress and only updates position and heading.
	 */
	fun onLocationChanged(location: LatLng, bearing: Float, location2: MatchResult? = null) {
		if (location2 != null) {
			progress = location2
		}
		currentLocation = location
		this.bearing = bearing
		updateNavigation()
	}

	fun setDimmingEnabled(enabled: Boolean) {
		if (enabled) {
			instructionView.addListener(displayManager)
		} else {
			instructionView.removeListener(displayManager)
			BaseNotification.snoozeNotification(context)
		}
	}

	companion object {
		/**
		 * Lives in the companion, so every RouteNavigator shares the last value passed to
		 * updateSpeed.
		 */
		private var speedKmh = 10

		val arrivalDistance: Double
			get() = if (speedKmh > 35) 70.0 else speedKmh.toDouble() + 35

		val rerouteDistance: Double
			get() = if (speedKmh > 40) 80.0 else speedKmh.toDouble() + 40

		fun updateSpeed(speed: Float) {
			// Zero or negative input falls back to 10; other values are rounded to the nearest
			// whole number.
			speedKmh = if (speed <= 0) 10 else Math.round(speed)
		}
	}

	/**
	 * A tap on the instruction view repeats the current instruction aloud with the live distance
	 * to its track point. Nothing happens when voice is off or speech is already playing, and any
	 * failure is dropped.
	 */
	override fun onClick(v: View) {
		if (!settings.isTbtEnableVoice()) {
			return
		}

		if (voiceAlerts.isSpeaking) {
			return
		}

		try {
			val track = route ?: return
			val currentLocation = currentLocation ?: return
			val currentInstruction = currentInstruction ?: return
			val lng = track.points[currentInstruction.locationIndex].longitude
			val lat = track.points[currentInstruction.locationIndex].latitude
			val target = LatLng(lat, lng)
			val distance = currentLocation.distanceTo(target)

			voiceAlerts.announceRoute(distance, currentInstruction.action, InstructionStrings.getRoundaboutAction(currentInstruction, nextInstruction), currentInstruction.wayname, false)
			voiceAlerts.releaseFocusIfIdle()
		} catch (e: Exception) {
			/* ignore */
		}
	}

	/**
	 * While true, updateNavigation stops right after the U-turn restore. Auto-reroute clears it
	 * again once the match is on route.
	 */
	fun setDimRequested(b: Boolean) {
		dimActive = b
		if (b) {
			BaseNotification.snoozeNotification(context)
		}
	}
}
