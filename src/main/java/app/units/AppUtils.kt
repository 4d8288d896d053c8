/*
 * Stateless Android helpers. Each function takes the Context or object it needs per call and talks
 * to system services, settings, the package manager, assets or the activity launcher. Version
 * checks pick the newer or legacy API. Most failures are caught, logged or turned into null, false
 * or 0 instead of being thrown. openAppSettings builds its Intent through createAppSettingsIntent,
 * and getUserAgent uses getAppVersionName.
 */
package app.units

import android.app.Activity
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.provider.Settings
import android.view.View
import androidx.core.app.NotificationManagerCompat
import androidx.core.text.HtmlCompat
import logging.Logger
import java.io.DataInputStream
import java.io.File
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.text.DecimalFormat

object AppUtils
{
	// From API 26, true only when channelId is non-empty, the channel exists, app notifications
	// are on globally and the channel's importance is not NONE. For example, global on with
	// importance NONE gives false. Older releases have no channels, so only the global switch
	// counts.
	fun isNotificationChannelEnabled(context: Context, channelId: String): Boolean
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			if (0 < channelId.length)
			{
				val notificationManager: NotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
				val channel: NotificationChannel? = notificationManager.getNotificationChannel(channelId)
				if (channel != null)
				{
					val isNotificationGlobal: Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()
					val isChannelEnabled: Boolean = channel.importance != NotificationManager.IMPORTANCE_NONE
					return isNotificationGlobal && isChannelEnabled
				}
				else
				{
					return false
				}
			}
			else
			{
				return false
			}
		}
		else
		{
			return NotificationManagerCompat.from(context).areNotificationsEnabled()
		}
	}

	// Any lookup exception gives null. getUserAgent replaces null with "unknown".
	fun getAppVersionName(context: Context): String?
	{
		return try
		{
			val info = context.packageManager.getPackageInfo(context.packageName, 0)
			info.versionName
		}
		catch (e: Exception)
		{
			null
		}
	}

	// From API 31 the default vibrator comes from VibratorManager, and the legacy service is used
	// below that. From API 26 a one-shot effect at default amplitude is used. Default duration is
	// 200 ms.
	fun vibrate(context: Context, tickTimeMilliseconds: Long = 200)
	{
		val vibrator: Vibrator
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
		{
			vibrator = (context.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
		}
		else
		{
			@Suppress("DEPRECATION")
			vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			vibrator.vibrate(VibrationEffect.createOneShot(tickTimeMilliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
		}
		else
		{
			vibrator.vibrate(tickTimeMilliseconds)
		}
	}

	fun areAnimationsEnabled(context: Context): Boolean
	{
		val windowAnimationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.WINDOW_ANIMATION_SCALE, 1.0f)
		val transitionAnimationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.TRANSITION_ANIMATION_SCALE, 1.0f)
		val animatorDurationScale = Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1.0f)

		// A missing setting defaults to 1.0 and counts as enabled. Any single scale at 0 disables:
		// window 1.0, transition 0.5, animator 0 gives false.
		return !(windowAnimationScale == 0f || transitionAnimationScale == 0f || animatorDurationScale == 0f)
	}

	@Suppress("unused")
	@JvmStatic
	fun isNetworkAvailable(context: Context?): Boolean
	{
		// A null context is only logged and gives false.
		if ((context != null) && (context.applicationContext != null))
		{
			val connectivityManager = context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
			val networkInfo: NetworkInfo? = connectivityManager.activeNetworkInfo

			// A network that is still connecting also counts as available.
			return (networkInfo != null) && networkInfo.isConnectedOrConnecting
		}
		else
		{
			Logger.debug("cannot check network state: context is null")
		}
		return false
	}

	// Children are removed first because delete() fails on a non-empty directory. A null from
	// listFiles skips the children.
	fun deleteRecursively(fileOrDirectory: File)
	{
		if (fileOrDirectory.exists())
		{
			if (fileOrDirectory.isDirectory)
			{
				val children = fileOrDirectory.listFiles()

				if (children != null)
				{
					for (child in children)
					{
						deleteRecursively(child)
					}
				}
			}

			if (!fileOrDirectory.delete())
			{
				// If deletion fails, it is only scheduled for JVM exit, so the file may still
				// exist when this returns.
				fileOrDirectory.deleteOnExit()
			}
		}
	}

	fun findActivity(view: View): Activity?
	{
		var context: Context? = view.context
		// Walks the chain of wrapped base contexts. Gives null if the chain ends on a plain
		// Context before reaching an Activity.
		while (context is android.content.ContextWrapper)
		{
			if (context is Activity)
			{
				return context
			}
			context = context.baseContext
		}
		return null
	}

	// Each access builds a new DecimalFormat, so callers never share an instance. In a US locale,
	// 1234.6 formats as "1,235 MB".
	val megabyteFormat: DecimalFormat
		get()
		{
			return DecimalFormat("#,##0 MB")
		}

	// One decimal place; in a US locale 2.46 formats as "2.5 GB".
	val gigabyteFormat: DecimalFormat
		get()
		{
			return DecimalFormat("#,##0.0 GB")
		}

	// An empty filename or a read error gives null. Otherwise the whole asset, sized by
	// available(), is decoded as UTF-8.
	fun readAssetFile(context: Context, filename: String): String?
	{
		var json: String? = null
		if (0 < filename.length)
		{
			try
			{
				@Suppress("BlockingMethodInNonBlockingContext")
				DataInputStream(context.assets.open(filename)).use { inputStream ->
					val buffer = ByteArray(inputStream.available())
					inputStream.readFully(buffer)
					json = String(buffer, StandardCharsets.UTF_8)
				}
			} catch (ex: IOException)
			{
				Logger.warn(ex, "cannot read json from assets")
			}
		}
		return json
	}

	fun getStringResourceId(context: Context, name: String): Int
	{
		// Gives 0 when no string resource has that name.
		return context.resources.getIdentifier(name, "string", context.packageName)
	}

	fun openAppSettings(context: Context)
	{
		val i = createAppSettingsIntent(context)
		try
		{
			context.startActivity(i)
		}
		catch (ex: Exception)
		{
			Logger.warn(ex, "Cannot open app settings")
		}
	}

	fun createAppSettingsIntent(context: Context): Intent
	{
		val i = Intent()
		i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
		i.addCategory(Intent.CATEGORY_DEFAULT)
		i.data = Uri.parse("package:" + context.packageName)
		// NEW_TASK lets a non-Activity context start the settings screen.
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		return i
	}

	fun openLink(context: Context, link: String)
	{
		var uri = link

		if ((!uri.startsWith("http://")) &&
			(!uri.startsWith("https://")) &&
			(!uri.startsWith("mailto:")) &&
			(!uri.startsWith("ftp://")))
		{
			uri = "http://$uri"
		}

		try
		{
			val i = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
			context.startActivity(i)
		}
		catch (ex: Exception)
		{
			// Logs the link as passed in, not the prefixed form.
			Logger.error(ex, "URI \"$link\" could not be opened.")
		}
	}

	fun stripHtml(stringWithHtml: String): String
	{
		// Legacy mode; "<b>Hi</b>" becomes "Hi".
		return HtmlCompat.fromHtml(stringWithHtml, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
	}

	@JvmStatic
	fun getUserAgent(context: Context): String
	{
		val appName = context.applicationInfo.loadLabel(context.packageManager).toString()
		// App label, slash, version name or "unknown", then the fixed suffix, e.g. "Reader/unknown
		// (Android, App)".
		return "$appName/${getAppVersionName(context) ?: "unknown"} (Android, App)"
	}
}
