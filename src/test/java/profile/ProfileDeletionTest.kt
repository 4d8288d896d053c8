/*
 * Checks that an account deletion confirmed after the profile activity is recreated, as on
 * rotation, is carried out on the server. The test logs in a new rider, keeps its token and opens
 * the delete dialog through the view model. It then recreates the activity, ticks the dialog's
 * Compose toggle and presses OK. Success is judged only from the server, which must refuse the
 * kept token with 401.
 */
package profile

import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import app.contest.Riders
import app.ui.compose.Screen
import app.units.ApiConfig
import java.util.UUID
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Test
import org.junit.runner.RunWith
import org.mibevel.lib.data.rest.workers.WorkRunner
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.utils.shared.PreferenceStore
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A class of its own: the profile store keeps the first rider of a run, so a second login in one run would clash. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class ProfileDeletionTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun accountDeletionConfirmedAfterTheScreenWasTurnedIsDoneOnTheServer() {
        WorkRunner.start(context)
        // A random name gives a rider the server has not seen before.
        Riders.login(context, "profile-" + UUID.randomUUID())
        // Read before deletion, because afterwards this token is the only way to probe whether the
        // account is gone.
        val token = PreferenceStore.getInstance(context).getAccessToken()
        // The factory supplies the concrete profile activity class that the app opens.
        val clazz = AbstractActivityFactory.getInstance(context).getUserProfileActivityClass()
        val screen = Robolectric.buildActivity(clazz, Intent(context, clazz)).setup()
        (screen.get() as ProfileActivity).viewModel.onDeleteClicked(View(context))
        // Lets the dialog fragment be added before the activity is recreated.
        Screen.settle()

        // Turned on its side, the screen comes back with the delete dialog still open.
        screen.recreate()
        // screen.get() is read again inside the poll, because recreate replaces the activity
        // instance. The fragment is looked up by tag until its dialog is showing.
        val dialog = Screen.await { ((screen.get() as ProfileActivity).supportFragmentManager.findFragmentByTag("deleteUserProfile") as DialogFragment?)?.dialog?.takeIf { it.isShowing } }
        // The first Compose node with a ToggleableState is ticked by invoking its OnClick action
        // directly, as a tap would.
        Screen.nodes(dialog.window!!.decorView).first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        Screen.settle()
        // OK is found by the platform's own ok string, and exactly one button must carry it.
        Screen.views(dialog.window!!.decorView, Button::class.java).single { it.text == context.getString(android.R.string.ok) }.performClick()
        // Polls the server with the kept token until it answers 401, which means the account no
        // longer exists.
        Screen.until("the account deleted") {
            OkHttpClient().newCall(Request.Builder().url(ApiConfig.apiRoot.trimEnd('/') + "/User/findUser/")
                .header("Authorization", "Bearer $token").build()).execute().use { it.code == 401 }
        }
        // Runs the main looper once more after the server check has passed.
        Screen.settle()
    }
}
