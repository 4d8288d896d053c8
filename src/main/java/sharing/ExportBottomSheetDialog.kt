/*
 * Shows a bottom sheet with one tappable row for each job returned by ExportJobs.all(). Tapping a
 * row dismisses the sheet and runs that job for the given way. The job runs in the caller's
 * coroutine scope on the main dispatcher. Its outcome is reported through the ShareCallback:
 * showProgress comes first, then either onFileCreated or onError.
 */
package sharing

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.concurrent.ExportJobs
import app.imaging.BottomSheetContentDialog
import app.model.Way2
import app.ui.compose.ListDivider
import app.ui.compose.ListInfoBox
import app.ui.theme.AppTheme
import app.ui.theme.bodyText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.mibevel.lib.StringIds

/**
 * Dialog for selecting a way export format and starting the export.
 */
class ExportBottomSheetDialog(
    context: Context,
    private val coroutineScope: CoroutineScope,
    private val exportListener: ShareCallback,
    private val way: Way2,
) : BottomSheetContentDialog(context) {

    @Composable
    private fun ExtensionItem(text: String, modifier: Modifier = Modifier) {
        // Each row fills the width and is at least 58dp high, with its label centered both
        // horizontally and vertically.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = 58.dp)
                .background(AppTheme.colors.surface)
                .padding(horizontal = AppTheme.spacing.medium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = text,
                color = AppTheme.colors.onSurface,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyText,
            )
        }
    }

    /**
     * Progress is shown before the job runs. The result is then routed by whether a file was
     * produced: a null file sends the result's message and code to onError instead of
     * onFileCreated.
     */
    private fun exportWith(job: ExportJobs) {
        coroutineScope.launch(Dispatchers.Main) {
            exportListener.showProgress()
            val result = job.exportTo(way, context)
            if (result.file != null) {
                exportListener.onFileCreated(result.file, result.mimeType)
            } else {
                exportListener.onError(result.errorMessage, result.errorCode)
            }
        }
    }

    @Composable
    override fun RenderContent() {
        Column(
            modifier = Modifier
        ) {
            ListDivider()
            ListInfoBox(infoText = stringResource(StringIds.export_format_hint), textAlign = TextAlign.Center)
            ListDivider()

            ExportJobs.all().forEach {
                // The sheet is dismissed before the export starts. The export is launched in the
                // scope handed to the constructor, not in this dialog, so it continues after
                // dismiss() for as long as that scope is active.
                ExtensionItem(text = it.label(), modifier = Modifier.clickable {
                    dismiss()
                    exportWith(it)
                })
            }
        }
    }
}
