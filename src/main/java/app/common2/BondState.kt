/*
 * Exposes Bluetooth bond-state changes, seen through this context, as observable LiveData.
 */
package app.common2

import android.content.Context
import androidx.lifecycle.LiveData

fun Context.bondStateLiveData(): LiveData<Int> = BondStateLiveData(this)
