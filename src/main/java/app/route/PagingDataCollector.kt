/*
 * Feeds a roadbook's paging data into the instruction adapter, casting the wildcard type to
 * SimpleInstruction items without a check.
 */
package app.route

import androidx.paging.PagingData
import app.instruction.SimpleInstruction
import ui.adapter.InstructionAdapter

@Suppress("UNCHECKED_CAST")
internal class PagingDataCollector(private val adapter: InstructionAdapter, private val roadbookPagingData: PagingData<*>) {
    suspend operator fun invoke() {
        adapter.submitData(roadbookPagingData as PagingData<SimpleInstruction>)
    }
}
