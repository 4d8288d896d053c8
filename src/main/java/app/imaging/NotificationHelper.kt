/*
 * Builds the app's notifications and dialogs and creates notification channels when they are
 * missing, all as stateless functions on a singleton. Notification creators get a builder through
 * getNotificationBuilder, which first registers the channel on Android 8 and later, and then
 * attach PendingIntents whose flags come from getPendingIntentFlags. Each PendingIntent helper
 * uses its own request code, so their intents do not replace one another. Dialog helpers build
 * Material dialogs and route their button clicks through small private handlers, which dismiss the
 * dialog before running caller code. The holder keeps no state between calls.
 */
package app.imaging

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.location.LocationManager
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleObserver

import kotlinx.coroutines.Dispatchers

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import app.devices2.DeviceRepository
import app.units.AppUtils
import app.units.buildBulletList
import app.units.PermissionHelper

import offlinemaps.areas.DatabaseProvider

import org.mibevel.lib.ColorRes2
import org.mibevel.lib.DrawableIds
import org.mibevel.lib.ResourceIdsMany
import org.mibevel.lib.StringIds
import org.mibevel.lib.ViewResourceIds
import org.mibevel.lib.offlinemaps.model.OfflineTilesViewModel
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.ui.offlinemaps.OfflineMapsDownloadActivity

/**
 * Helpers for notifications, notification channels and dialogs.
 */
object NotificationHelper {

    // =========================================================================
    // PUBLIC API: Notification Creators
    // Encapsulates complex PendingIntents and channel logic.
    // =========================================================================

    /**
     * Creates a reconnect notification whose actions open the device scan activity
     * or send the reconnect broadcast.
     */
    fun createDeviceReconnectNotification(
        context: Context,
        deviceName: String,
        deviceType: DeviceRepository.DeviceType,
        canShowActions: Boolean = true
    ): Notification {
        // Starts from createReconnectBuilder, which uses the info channel, is not ongoing, shows
        // the disconnected icon and, when canShowActions is true, adds the open-scan and reconnect
        // actions. This function adds only the title and a text with the device name formatted
        // into it.
        val builder = createReconnectBuilder(context, deviceType, canShowActions)
        builder.setContentTitle(context.getString(StringIds.device_reconnect_title))
        builder.setContentText(String.format(context.getString(StringIds.device_reconnect_text), deviceName))
        return builder.build()
    }

    /**
     * Built the same way as the reconnect notification, through createReconnectBuilder, with the
     * same actions and icon. Only the title and text resources differ.
     */
    fun createDeviceLostNotification(
        context: Context,
        deviceName: String,
        deviceType: DeviceRepository.DeviceType,
        canShowActions: Boolean = true
    ): Notification {
        val builder = createReconnectBuilder(context, deviceType, canShowActions)
        builder.setContentTitle(context.getString(StringIds.device_lost_title))
        builder.setContentText(String.format(context.getString(StringIds.device_lost_text), deviceName))
        return builder.build()
    }

    /**
     * Uses createBaseBuilder directly, so this notification is ongoing and has no reconnect
     * action. The content text is the bare device name, not a formatted string.
     */
    fun createDeviceFoundNotification(
        context: Context,
        deviceName: String,
        deviceType: DeviceRepository.DeviceType,
        canShowActions: Boolean = true
    ): Notification {
        val builder = createBaseBuilder(context)
        builder.setSmallIcon(DrawableIds.ic_device_found)
        builder.setContentTitle(context.getString(StringIds.device_found_title))
        builder.setContentText(deviceName)

        // Icon 0 means the action shows no icon. The action opens the scan activity chosen for
        // deviceType.
        if (canShowActions) {
            builder.addAction(
                0,
                context.getString(StringIds.action_open),
                createDeviceScanPendingIntent(context, deviceType)
            )
        }
        return builder.build()
    }

    /**
     * Also an ongoing notification from createBaseBuilder. Its icon, text and open action depend
     * on whether Bluetooth permissions are granted at the moment it is built.
     */
    fun createDeviceStatusNotification(
        context: Context,
        deviceName: String,
        deviceType: DeviceRepository.DeviceType,
        canShowActions: Boolean = true
    ): Notification {
        val hasPermissions = PermissionHelper.hasBluetoothPermissions(context)
        val builder = createBaseBuilder(context)

        // The permission state is read once, when the notification is built. An already posted
        // notification keeps its branch until it is rebuilt.
        if (hasPermissions) {
            builder.setSmallIcon(DrawableIds.ic_device_status)
            builder.setContentTitle(context.getString(StringIds.device_status_title))
            builder.setContentText(String.format(context.getString(StringIds.device_status_text), deviceName))
            if (canShowActions) {
                builder.addAction(
                    0,
                    context.getString(StringIds.action_open),
                    createDeviceScanPendingIntent(context, deviceType)
                )
            }
        } else {
            // Without permissions the action opens the app settings instead
            builder.setSmallIcon(DrawableIds.ic_device_disconnected)
            builder.setContentTitle(context.getString(StringIds.device_reconnect_title))
            builder.setContentText(context.getString(StringIds.missing_permission_text))
            if (canShowActions) {
                builder.addAction(0, context.getString(StringIds.action_open), createAppSettingsPendingIntent(context))
            }
        }
        return builder.build()
    }

    /**
     * Uses createInfoBuilder, so it goes to the low-importance info channel, has no sound and is
     * not ongoing.
     */
    fun createInfoNotification(context: Context): Notification {
        val builder = createInfoBuilder(context)
        builder.setContentTitle(context.getString(StringIds.app_name))
        builder.setContentText(context.getString(StringIds.info_notification_text))
        return builder.build()
    }

    /**
     * Notification, die beim Tippen auf der HomeActivity landet.
     */
    fun createHomeNotification(context: Context): Notification {
        // The id "notification_channel_default" matches no named case in
        // ensureNotificationChannel, so it gets the fallback channel with high importance. The
        // same PendingIntent serves both the tap and the action button, and auto-cancel removes
        // the notification after a tap.
        val intent = createHomePendingIntent(context)
        return getNotificationBuilder(context, "notification_channel_default")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(StringIds.background_notification_title))
            .setContentText(context.getString(StringIds.home_notification_text, context.getString(StringIds.app_name)))
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setContentIntent(intent) // Öffnet HomeActivity beim Tippen
            .addAction(0, context.getString(StringIds.home_notification_action), intent)
            .build()
    }


    /**
     * Same layout as the home notification, but both the tap and the action open the settings
     * activity with the boolean extra "highlightAutoRecording" set to true.
     */
    fun createAutoRecordingNotification(context: Context): Notification {
        val intent = createAutoRecordingSettingsPendingIntent(context)
        return getNotificationBuilder(context, "notification_channel_default")
            .setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(context.getString(StringIds.background_notification_title))
            .setContentText(context.getString(StringIds.auto_recording_notification_text, context.getString(StringIds.app_name)))
            .setStyle(NotificationCompat.BigTextStyle())
            .setAutoCancel(true)
            .setContentIntent(intent) // Öffnet Settings
            .addAction(0, context.getString(StringIds.auto_recording_notification_action), intent)
            .build()
    }

    // =========================================================================
    // PUBLIC API: Dialog Helpers
    // =========================================================================

    fun showTextInputDialog(viewContext: Context, title: String?, message: String?, hint: String?, positiveResId: Int, negativeResId: Int, maxLength: Int?, isMultiLine: Boolean, callback: InputCallback?) {
        // The layout is inflated with a null parent because the dialog supplies the window it sits
        // in. The hint is applied as given, even when it is null.
        val inflater = LayoutInflater.from(viewContext)
        @SuppressLint("InflateParams")
        val view = inflater.inflate(ViewResourceIds.dialog_text_input, null)
        // requireViewById throws if the layout lacks the view, so the layout must contain both
        // text_input and text_counter.
        val editText = view.requireViewById<EditText>(ResourceIdsMany.text_input)
        editText.hint = hint
        if (isMultiLine) editText.setMinLines(5)

        // The counter and the length limit are applied only for a positive maxLength. With null or
        // zero the counter stays hidden and input length is not capped. For example, maxLength 40
        // starts the counter at "0 / 40".
        if (maxLength != null && maxLength > 0) {
            val counterText = view.requireViewById<TextView>(ResourceIdsMany.text_counter)
            counterText.text = String.format("0 / %d", maxLength)
            counterText.visibility = View.VISIBLE
            editText.addTextChangedListener(CharCounterWatcher(counterText, maxLength))
            // The LengthFilter cuts any input past maxLength, so the counter reached through
            // CharCounterWatcher never shows more than maxLength.
            editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(maxLength))
        }

        // The negative button calls cancel() rather than dismiss(), so it also fires the cancel
        // listener and the callback gets onCancel. The positive button gets a null listener here
        // and is wired only after the dialog is shown.
        val builder = MaterialAlertDialogBuilder(viewContext)
            .setView(view)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(true)
            .setOnCancelListener { di -> notifyCancelled(callback, di) }
            .setNegativeButton(viewContext.getString(negativeResId)) { di, which -> cancelDialog(di, which) }
            .setPositiveButton(viewContext.getString(positiveResId), null) // Listener later

        val dialog = builder.create()
        // getButton returns a button only once the dialog is shown, so the click handler is set in
        // the show listener. Setting it directly on the button also stops the dialog's automatic
        // dismiss, so blank input keeps the dialog open.
        dialog.setOnShowListener { di -> setupConfirmButton(dialog, editText, callback, di) }
        dialog.show()
    }

    /**
     * The single OK button sits in the negative slot and only dismisses, so no caller code runs.
     */
    fun showMessageDialog(viewContext: Context, title: String?, message: String?) {
        MaterialAlertDialogBuilder(viewContext)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(viewContext.getString(StringIds.button_ok)) { di, i -> dismissDialog(di, i) }
            .show()
    }

    /**
     * Used when there is no network, for example by checkOfflineMapsUpdate. The message is fixed
     * and the neutral OK button only dismisses.
     */
    fun showMessageOkDialog(context: Context) {
        MaterialAlertDialogBuilder(context)
            .setMessage(context.getString(StringIds.no_network_message))
            .setNeutralButton(context.getString(StringIds.button_ok)) { di, i -> dismissDialogNeutral(di, i) }
            .show()
    }

    /**
     * Uses the OK and Cancel labels. onCancel runs on both the Cancel button and a back-press or
     * outside-tap cancel.
     */
    fun showConfirmDialogWithCancel(viewContext: Context, messageResId: Int, confirmCode: Runnable, onCancel: Runnable?, vararg stringParams: Any) {
        showConfirmDialog(viewContext, messageResId, StringIds.button_ok, confirmCode, StringIds.button_cancel, onCancel, *stringParams)
    }

    /**
     * Passes a null decline action, so Cancel and cancelling only close the dialog.
     */
    fun showSimpleConfirmDialog(viewContext: Context, messageResId: Int, confirmCode: Runnable, vararg stringParams: Any) {
        showConfirmDialogWithCancel(viewContext, messageResId, confirmCode, null, *stringParams)
    }

    /**
     * The message is read from messageResId with stringParams as format arguments, so their count
     * and types must match the resource's placeholders. The cancel listener fires only on
     * back-press or an outside tap, and button clicks dismiss instead. So onDecline runs once per
     * decline, not twice.
     */
    fun showConfirmDialog(viewContext: Context, messageResId: Int, positiveResId: Int, confirmCode: Runnable, negativeResId: Int, onDecline: Runnable?, vararg stringParams: Any) {
        MaterialAlertDialogBuilder(viewContext)
            .setTitle("")
            .setMessage(viewContext.getString(messageResId, *stringParams))
            .setOnCancelListener { di -> runOnDismiss(onDecline, di) }
            .setNegativeButton(negativeResId) { di, i -> runOnNegative(onDecline, di, i) }
            .setPositiveButton(positiveResId) { di, i -> runOnPositive(confirmCode, di, i) }
            .show()
    }

    /**
     * Shows a message with delete, cancel and save buttons.
     */
    fun showThreeButtonDialog(
        context: Context,
        deleteAction: DialogInterface.OnClickListener,
        saveAction: DialogInterface.OnClickListener,
        cancelAction: DialogInterface.OnClickListener,
        isSameProject: Boolean
    ): AlertDialog {
        // Button slots map to actions: negative is delete, neutral is cancel and positive is save.
        // The save label changes with isSameProject. The dialog is already shown when it is
        // returned, so callers may keep it to dismiss it later.
        return MaterialAlertDialogBuilder(context)
            .setTitle(context.getString(StringIds.save_dialog_title))
            .setMessage(context.getString(StringIds.save_dialog_message))
            .setNegativeButton(context.getString(StringIds.button_delete), deleteAction)
            .setNeutralButton(context.getString(StringIds.button_cancel), cancelAction)
            .setPositiveButton(context.getString(if (isSameProject) StringIds.button_save_existing else StringIds.button_save), saveAction)
            .show()
    }


    /**
     * Returns null, without showing anything, when the app already ignores battery optimizations.
     */
    fun showBatteryOptimizationDialog(activity: Activity, onClose: (DialogInterface) -> Unit): AlertDialog? {
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (!powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
            val message = activity.getString(StringIds.battery_optimization_message)
            val formattedMessage = message.buildBulletList(activity)
            // onClose runs only for "not now". Opening the settings, or cancelling by back-press,
            // does not call it.
            return MaterialAlertDialogBuilder(activity)
                .setMessage(formattedMessage)
                .setPositiveButton(StringIds.action_open) { _, _ -> startBatterySettings(activity) }
                .setNegativeButton(StringIds.button_not_now) { di, _ -> closeDialogWithCallback(onClose, di) }
                .setCancelable(true)
                .show()
        }
        return null
    }

    /**
     * Returns null when the GPS provider is enabled. The Cancel button has a null listener and
     * only closes the dialog through the default button behaviour.
     */
    fun showGpsDisabledDialog(context: Context): AlertDialog? {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        if (!locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return MaterialAlertDialogBuilder(context)
                .setMessage(StringIds.gps_disabled_message)
                .setTitle(StringIds.gps_disabled_title)
                .setNegativeButton(StringIds.button_cancel, null)
                .setNeutralButton(StringIds.gps_settings_button) { di, _ -> openLocationSettings(context, di) }
                .show()
        }
        return null
    }

    // =========================================================================
    // Channel & System Helpers
    // =========================================================================

    fun getNotificationBuilder(context: Context, notificationChannel: String): NotificationCompat.Builder {
        // On Android 8 and later the channel must exist before the notification is posted, so it
        // is registered first. Older versions ignore the channel id passed to the compat builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ensureNotificationChannel(context, notificationChannel)
        }
        return NotificationCompat.Builder(context, notificationChannel)
    }

    // Stellt sicher, dass der TBT-Channel existiert, und weist auf deaktivierte Benachrichtigungen hin
    fun ensureTbtNotificationChannel(activity: Activity) {
        // 1. Wenn Android 8+ (API 26+)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val mNotificationManager =
                activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // 2. Prüfe, ob der Channel bereits existiert
            val channel = mNotificationManager.getNotificationChannel("notification_channel_tbt")
            if (channel == null) {
                // 3. Channel anlegen, falls er fehlt
                ensureNotificationChannel(activity, "notification_channel_tbt")
            }
        }
        // 4. Falls der Channel global "stumm" geschalten ist, zeige Hinweisdialog.
        if (!AppUtils.isNotificationChannelEnabled(
                activity,
                "notification_channel_tbt"
            )
        ) {
            // This check runs on every API level and is separate from channel creation. The result
            // comes from AppUtils, and the hint dialog shows each time this function is called
            // while that check is false.
            MaterialAlertDialogBuilder(activity)
                .setMessage(StringIds.tbt_notifications_disabled_message)
                .setPositiveButton(StringIds.action_open) { _, _ -> openNotificationSettings(activity) }
                .setNegativeButton(StringIds.button_not_now) { di, _ -> dismissOnly(di) }
                .setCancelable(true)
                .show()
        }
    }

    /**
     * Does nothing when the channel id is already registered. Settings changed below therefore
     * reach only devices where that id has not been created yet. Four ids get named settings, and
     * every other id gets the fallback channel.
     */
    fun ensureNotificationChannel(context: Context, notificationChannel: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            if (manager.getNotificationChannel(notificationChannel) == null) {
                // Each named case returns after creating its channel, so control reaches the
                // fallback only for ids that match none of them.
                when (notificationChannel) {
                    "notification_channel_tbt" -> {
                        val channel = NotificationChannel(
                            notificationChannel,
                            context.getString(StringIds.channel_tbt_name),
                            NotificationManager.IMPORTANCE_HIGH
                        ).apply {
                            setShowBadge(true)
                            enableVibration(true)
                            description = context.getString(StringIds.channel_tbt_description)
                        }
                        manager.createNotificationChannel(channel)
                        return
                    }
                    "notification_channel_info" -> {
                        val channel = NotificationChannel(
                            notificationChannel,
                            context.getString(StringIds.channel_info_name),
                            NotificationManager.IMPORTANCE_LOW
                        ).apply {
                            setShowBadge(false)
                            description = context.getString(StringIds.channel_info_description)
                        }
                        manager.createNotificationChannel(channel)
                        return
                    }
                    "notification_channel_contest" -> {
                        val channel = NotificationChannel(
                            notificationChannel,
                            context.getString(StringIds.channel_contest_name),
                            NotificationManager.IMPORTANCE_DEFAULT
                        ).apply {
                            setShowBadge(true)
                            enableVibration(true)
                            enableLights(true)
                            lightColor = ContextCompat.getColor(context, ColorRes2.notification_light)
                            description = context.getString(StringIds.channel_contest_description)
                        }
                        manager.createNotificationChannel(channel)
                        return
                    }
                    "notification_channel_offline_maps" -> {
                        val channel = NotificationChannel(
                            notificationChannel,
                            context.getString(StringIds.channel_offline_maps_name),
                            NotificationManager.IMPORTANCE_DEFAULT
                        ).apply {
                            setShowBadge(false)
                            enableVibration(true)
                            lightColor = ContextCompat.getColor(context, ColorRes2.notification_light)
                            enableLights(false)
                            description = context.getString(StringIds.channel_offline_maps_description)
                        }
                        manager.createNotificationChannel(channel)
                        return
                    }
                }

                // Every other channel id gets the default channel settings
                val channelName = context.getString(StringIds.channel_default_name)
                // The channel keeps the id passed in but always takes the generic name and
                // description, so two different unknown ids appear under the same label in the
                // system settings.
                val channel = NotificationChannel(notificationChannel, channelName, NotificationManager.IMPORTANCE_HIGH).apply {
                    setShowBadge(true)
                    enableVibration(true)
                    enableLights(true)
                    description = context.getString(StringIds.channel_default_description)
                    lightColor = ContextCompat.getColor(context, ColorRes2.notification_light)
                }
                manager.createNotificationChannel(channel)
            }
        }
    }

    // =========================================================================
    // UI & Utils Helpers
    // =========================================================================

    fun focusAndShowKeyboard(view: View?, show: Boolean) {
        // A null view is ignored. The delay is 600 ms when showing the keyboard and 100 ms when
        // hiding it. The keyboard call happens only if requestFocus succeeds, otherwise the posted
        // task does nothing.
        if (view == null) return
        view.postDelayed({
            val context = view.context ?: return@postDelayed
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (view.requestFocus()) {
                if (show) imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                else imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }, if (show) 600L else 100L)
    }

    /**
     * Masks the size bits out of screenLayout. LARGE and XLARGE give true, and NORMAL or SMALL
     * give false, because NORMAL is below LARGE in the size constants.
     */
    fun isTabletLayout(context: Context): Boolean {
        return (context.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
    }

    @Suppress("DEPRECATION")
    fun keepScreenAwake(activity: Activity?) {
        // A null activity or a null window skips the call. The flags stay on the window until they
        // are cleared elsewhere.
        activity?.window?.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        )
    }

    /**
     * Needs a focused view for its window token. With no current focus the keyboard is left as it
     * is.
     */
    fun hideKeyboard(activity: Activity?) {
        if (activity == null) return
        val view = activity.currentFocus ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * On API 31 and later a mutable request adds FLAG_MUTABLE. Below 31 a mutable request returns
     * baseFlags unchanged. An immutable request always adds FLAG_IMMUTABLE. For example,
     * FLAG_UPDATE_CURRENT with mutable false gives FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE.
     */
    fun getPendingIntentFlags(baseFlags: Int, mutable: Boolean): Int {
        val mutabilityFlag = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && mutable -> PendingIntent.FLAG_MUTABLE
            mutable -> return baseFlags
            else -> PendingIntent.FLAG_IMMUTABLE
        }
        return baseFlags or mutabilityFlag
    }

    /**
     * Briefly disables the view for 300 ms and then restores its previous state.
     */
    @JvmStatic
    fun disableViewBriefly(view: View?) {
        if (view == null) return
        val oldEnabled = view.isEnabled
        val oldClickable = view.isClickable

        view.isEnabled = false
        view.isClickable = false

        // Restores the saved values rather than setting true, so a view that was already disabled
        // stays disabled.
        view.postDelayed({ restoreViewState(view, oldEnabled, oldClickable) }, 300)
    }


    fun showInfoDialog(context: Context) {
        MaterialAlertDialogBuilder(context)
            .setMessage(StringIds.info_dialog_message)
            .setPositiveButton(StringIds.button_ok, null)
            .setCancelable(true)
            .show()
    }

    // =========================================================================
    // PRIVATE Helpers
    // =========================================================================

    private fun createBaseBuilder(context: Context): NotificationCompat.Builder {
        // Launches the start activity as if from the launcher. The builder sets no small icon, so
        // each caller must set one before build().
        val intent = Intent(context, AbstractActivityFactory.getInstance(context).getStartActivityClass()).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
        }
        val flags = getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        // Request code 0 and an intent equal to the one in createInfoBuilder make both builders
        // resolve to the same PendingIntent. FLAG_UPDATE_CURRENT then updates its extras instead
        // of creating a second one.
        return getNotificationBuilder(context, "notification_channel_info")
            .setWhen(System.currentTimeMillis())
            .setOngoing(true)
            .setGroup("mibevel_notification_group")
            .setContentIntent(PendingIntent.getActivity(context, 0, intent, flags))
    }

    private fun createReconnectBuilder(context: Context, deviceType: DeviceRepository.DeviceType, canShowActions: Boolean): NotificationCompat.Builder {
        val retryFlags = getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        // An implicit broadcast carrying the reconnect action string. Receiving it is left to
        // whatever receiver registers for that action.
        val retryIntent = PendingIntent.getBroadcast(
            context,
            5895,
            Intent("mibevel_reconnect_device_intent"),
            retryFlags
        )
        val builder = createBaseBuilder(context)
        builder.setSmallIcon(DrawableIds.ic_device_disconnected)
        // Overrides the setOngoing(true) that createBaseBuilder sets.
        builder.setOngoing(false)
        // Two actions are added in this order, open first and reconnect second, and only when
        // canShowActions is true.
        if (canShowActions) {
            builder.addAction(0, context.getString(StringIds.action_open), createDeviceScanPendingIntent(context, deviceType))
            builder.addAction(0, context.getString(StringIds.action_reconnect), retryIntent)
        }
        return builder
    }

    /**
     * Each PendingIntent helper uses a different request code, so the home, settings, scan and
     * app-settings intents stay separate and FLAG_UPDATE_CURRENT only refreshes the matching one.
     */
    private fun createHomePendingIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(
            context,
            5897,
            Intent(context, AbstractActivityFactory.getInstance(context).getHomeActivityClass()),
            getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        )
    }

    /**
     * The extra travels inside the PendingIntent, so the settings activity receives
     * highlightAutoRecording as true whenever it is opened from this notification.
     */
    private fun createAutoRecordingSettingsPendingIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(
            context,
            5896,
            Intent(context, AbstractActivityFactory.getInstance(context).getSettingsActivityClass())
                .putExtra("highlightAutoRecording", true),
            getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        )
    }

    /**
     * The target class depends on deviceType, but every type shares this request code.
     * Notifications for different types therefore point to the latest PendingIntent made with this
     * code and an equal intent.
     */
    private fun createDeviceScanPendingIntent(context: Context, deviceType: DeviceRepository.DeviceType): PendingIntent {
        return PendingIntent.getActivity(
            context,
            5893,
            Intent(context, AbstractActivityFactory.getInstance(context).getDeviceScanActivityByDeviceType(deviceType)),
            getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        )
    }

    /**
     * The intent comes from AppUtils.createAppSettingsIntent. This is the action used by the
     * status notification when Bluetooth permissions are missing.
     */
    private fun createAppSettingsPendingIntent(context: Context): PendingIntent {
        return PendingIntent.getActivity(
            context,
            5894, AppUtils.createAppSettingsIntent(context),
            getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        )
    }

    private fun createInfoBuilder(context: Context): NotificationCompat.Builder {
        // Unlike createBaseBuilder, this builder is not ongoing, sets its own icon and clears the
        // sound. It shares the same content intent and notification group.
        val contentIntent = PendingIntent.getActivity(
            context, 0,
            Intent(context, AbstractActivityFactory.getInstance(context).getStartActivityClass()).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
            },
            getPendingIntentFlags(PendingIntent.FLAG_UPDATE_CURRENT, false)
        )
        return getNotificationBuilder(context, "notification_channel_info")
            .setSmallIcon(DrawableIds.ic_notification)
            .setWhen(System.currentTimeMillis())
            .setSound(null)
            .setContentIntent(contentIntent)
            .setGroup("mibevel_notification_group")
    }

    private fun setupConfirmButton(dialog: AlertDialog, editText: EditText, callback: InputCallback?, dialogInterface: DialogInterface) {
        // Replaces the positive button's click handling, so the dialog closes only when
        // onInputConfirmed dismisses it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener { view ->
            onInputConfirmed(editText, callback, dialog, view)
        }
    }

    private fun onInputConfirmed(editText: EditText, callback: InputCallback?, dialog: AlertDialog, v: View) {
        // Trims before checking. "  hi " confirms with "hi", while "   " trims to blank, so the
        // callback is not called and the dialog stays open.
        val text = editText.text?.toString()?.trim()
        if (!text.isNullOrBlank()) {
            callback?.onTextConfirmed(text)
            dialog.dismiss()
        }
    }

    /**
     * Posted from disableViewBriefly, so it runs 300 ms later on the view's thread with the values
     * saved before the view was disabled.
     */
    private fun restoreViewState(view: View?, enabled: Boolean, clickable: Boolean) {
        view?.isEnabled = enabled
        view?.isClickable = clickable
    }


    private fun startBatterySettings(activity: Activity) {
        // Opens the general battery optimization list, not a page for this app. The result goes to
        // the activity's onActivityResult with request code 5891.
        activity.startActivityForResult(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS), 5891)
    }

    /**
     * Passes the dialog to the caller, which decides whether to dismiss it.
     */
    private fun closeDialogWithCallback(onClose: (DialogInterface) -> Unit, di: DialogInterface) {
        onClose(di)
    }

    private fun openNotificationSettings(activity: Activity) {
        val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Opens the tbt channel page when areNotificationsEnabled() is true, otherwise the app's general
            // notification page. ACTION_CHANNEL_NOTIFICATION_SETTINGS needs both package and
            // channel id extras.
            if (NotificationManagerCompat.from(activity).areNotificationsEnabled()) {
                Intent(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
                    .putExtra(Settings.EXTRA_CHANNEL_ID, "notification_channel_tbt")
            } else {
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, activity.packageName)
            }
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .addCategory(Intent.CATEGORY_DEFAULT)
                .setData("package:${activity.packageName}".toUri())
        }
        // Whichever settings page is chosen, the result returns to the activity with request code
        // 5892.
        activity.startActivityForResult(intent, 5892)
    }

    private fun openLocationSettings(context: Context, di: DialogInterface) {
        // Dismisses before starting the settings activity, so the dialog is gone when the user
        // returns.
        di.dismiss()
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun dismissDialog(di: DialogInterface, i: Int) = di.dismiss()
    private fun dismissDialogNeutral(di: DialogInterface, i: Int) = di.dismiss()
    /**
     * Each handler dismisses first and then runs the caller's code, so that code runs with the
     * dialog already closed.
     */
    private fun runOnPositive(confirmCode: Runnable, di: DialogInterface, i: Int) { di.dismiss(); confirmCode.run() }
    private fun runOnNegative(onDecline: Runnable?, di: DialogInterface, i: Int) { di.dismiss(); onDecline?.run() }
    /**
     * Used as the cancel listener, so it runs on back-press or an outside tap. onDecline is
     * skipped when it is null.
     */
    private fun runOnDismiss(onDecline: Runnable?, di: DialogInterface) { di.dismiss(); onDecline?.run() }

    /**
     * cancel() rather than dismiss() makes the negative button trigger the dialog's cancel
     * listener, which forwards to notifyCancelled.
     */
    private fun cancelDialog(dialog: DialogInterface, button: Int) = dialog.cancel()

    private fun dismissOnly(di: DialogInterface) = di.dismiss()
    /**
     * With a null callback nothing is reported. This is the single path to onCancel, used by both
     * the negative button and back-press cancels.
     */
    private fun notifyCancelled(callback: InputCallback?, dialog: DialogInterface) = callback?.onCancel()


    // =========================================================================
    // Inner Classes
    // =========================================================================

    interface InputCallback {
        // onTextConfirmed receives trimmed, non-blank text only. onCancel fires for the negative
        // button and for back-press or outside-tap cancels, never after a confirm.
        fun onTextConfirmed(text: String)
        fun onCancel()
    }

    /**
     * Rewrites the counter on every text change. maxLength is only displayed here, and the limit
     * itself comes from the LengthFilter set next to this watcher.
     */
    class CharCounterWatcher(private val textView: TextView, private val maxLength: Int) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            val length = s?.length ?: 0
            // Null text counts as 0. For example, "abc" with maxLength 40 shows "3 / 40".
            val txt = String.format("%d / %d", length, maxLength)

            textView.setText(txt)
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    fun checkOfflineMapsUpdate(context: Context) {
        // Checks connectivity before reading the database. With no network it shows the no-network
        // dialog and does not query anything.
        if (AppUtils.isNetworkAvailable(context)) {
            // The coroutine runs on the main thread in a new MainScope. It is not tied to the
            // caller's lifecycle and is not cancelled by this code.
            MainScope().launch(Dispatchers.Main) {
                val dao = DatabaseProvider.getManagementDatabase(context).getOfflineDownloadMetadataDao()
                val items = dao.getNonBasemapDownloads()
                // Groups the non-basemap downloads into grid tiles. An empty result means there is
                // nothing to update.
                val uniqueGroups = OfflineTilesViewModel.getGridTileList(items)
                if (uniqueGroups.isNotEmpty()) {
                    val intent = Intent(context, OfflineMapsDownloadActivity::class.java).apply {
                        putExtra("mibevel_offlinemaps_is_map_style_update", true)
                    }
                    context.startActivity(intent)
                } else {
                     // Reuses showMessageDialog, so the only button is an OK that dismisses.
                     showMessageDialog(context, "", context.getString(StringIds.offline_maps_no_update_message))
                }
            }
        } else {
            showMessageOkDialog(context)
        }
    }

    public fun showSimpleTextInputDialog(
        viewContext: Context, title: String?, message: String?,
        hint: String?, callback: InputCallback?
    ) {
        // Fixed settings: OK and Cancel labels, no length limit or counter, and single-line input.
        showTextInputDialog(
            viewContext, title, message, hint, StringIds.button_ok,
            StringIds.button_cancel, null, false, callback
        )
    }

    public fun createProgressDialog(context: Context): ProgressDialog {
        // Indeterminate and not cancelable, so back-press cannot close it. The caller must show it
        // and later dismiss it.
        val progressDialog = ProgressDialog(context)
        progressDialog.apply {
            isIndeterminate = true
            setMessage(context.getString(StringIds.progress_message))
            setCancelable(false)
        }
        return progressDialog
    }

    /**
     * Dismisses the dialog if the lifecycle is destroyed while it shows, so its window does not
     * leak. The caller removes the returned observer where it dismisses the dialog itself.
     */
    public fun dismissOnDestroy(lifecycle: Lifecycle, dialog: Dialog): LifecycleObserver {
        // Reacts only to ON_DESTROY. Other lifecycle events pass through without effect.
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) dialog.dismiss()
        }
        lifecycle.addObserver(observer)
        return observer
    }
}
