/*
 * Redeems coupon codes and keeps the licenses they grant in step with signed receipts held in a
 * CouponStore. redeemCoupon builds a request, sends it off the main thread, and passes the
 * returned receipt to verifyReceipt, which checks the signature and expiry date before licensing
 * features and storing the receipt. processSignedReceipts re-reads the stored receipts and either
 * keeps the still-valid ones or, on every tenth count or when the store asks for a license check,
 * sends each one back through processVerifiedReceipt. Results reach the optional callback as null
 * on success or as an error message.
 */
package app.coupon

import account.CouponRedeemTask
import account.CouponValidateTask
import android.content.Context
import android.provider.Settings
import android.util.Base64
import app.flags.CouponStore
import app.security.CryptoUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.URLEncoder
import java.security.PublicKey
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.mibevel.lib.StringIds
import org.mibevel.lib.ui.AbstractActivityFactory
import org.mibevel.lib.userprofile.UserProfileStore

/**
 * Every outcome is reported through callback?.onResult, so a null callback silences errors but
 * changes nothing in the store.
 */
class CouponRedeemer(
    private val context: Context,
    private val coroutineScope: CoroutineScope,
    private val callback: ResultCallback?
) {

    /**
     * A receipt counts as valid only if "effectiveUntil" is strictly later than now. A missing key
     * throws JSONException to the caller, and an unparsable date returns false.
     */
    private fun isReceiptDateValid(receiptJson: JSONObject): Boolean {
        val now = Date()
        val receiptDate = receiptJson.getString("effectiveUntil")
        val formatter = SimpleDateFormat("yyy-MM-dd'T'HH:mm:ssZ", Locale.US)
        try {
            val date = formatter.parse(receiptDate)
            return date?.after(now) == true
        } catch (e: ParseException) {
            Logger.debug("cannot parse receipt date")
        }
        return false
    }

    /**
     * On success, the flag that forces a license check is cleared and the fresh receipt is
     * verified and saved. A 404 only logs, so the receipt is not stored again and is dropped. Any
     * other failure re-grants productIds, sets the flag and stores the old receipt again, so the
     * next processSignedReceipts run retries it.
     */
    private fun processVerifiedReceipt(params: JSONObject, receiptJson: JSONObject, productIds: List<String>) {
        val task = CouponValidateTask(context, params)
        task.execute()
        val couponResponse = task.couponResponse
        if (task.isSuccess && couponResponse != null
            && couponResponse.receipt != null && couponResponse.signature != null
        ) {
            val receipt = couponResponse.receipt
            val signature = couponResponse.signature
            val store = CouponStore.get(context)
            store.setShouldCheckFeatureLicenses(false)
            verifyReceipt(receipt, signature, true)
        } else if (task.statusCode == 404) {
            Logger.debug("Did discard invalid coupon. %s", task.errorMessage)
        } else {
            val couponStore = CouponStore.get(context)
            couponStore.setShouldCheckFeatureLicenses(true)
            couponStore.grantProducts(productIds)
            couponStore.storeSignedReceipt(receiptJson)
        }
    }

    /**
     * If building the params fails, the error is only logged, and the validate call still goes
     * ahead with whatever fields were set.
     */
    private fun submitReceipt(token: String, receiptJson: JSONObject, productIds: List<String>) {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val params = JSONObject()
        try {
            params.put("token", token)
            params.put("deviceManufacturerId", "android")
            params.put("deviceSerialId", androidId)
        } catch (e: JSONException) {
            Logger.error(e, "cannot create post parameters")
        }
        processVerifiedReceipt(params, receiptJson, productIds)
    }

    /**
     * Each id is trimmed of leading and trailing characters at or below a space, then URL-encoded.
     * An encoding or JSON error is logged and the partly filled request is still returned.
     */
    fun buildCouponRequest(couponCode: String, bikeManufacturerId: String,
        bikeSerialId: String): JSONObject {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val couponStore = CouponStore.get(context)
        val encryptedClientSecret = CryptoUtils.encryptRsa(context, couponStore.getCouponClientSecret(), "mibevel_rsa_id.pub")
        val encodedSecret = Base64.encodeToString(encryptedClientSecret, Base64.DEFAULT)
        val request = JSONObject()
        try {
            request.put("couponCode", couponCode)
            request.put("encryptedClientSecret", encodedSecret)
            request.put("deviceManufacturerId", "android")
            request.put("deviceSerialId", URLEncoder.encode(androidId.trim { it <= ' ' }, "utf-8"))
            request.put("bikeManufacturerId", URLEncoder.encode(bikeManufacturerId.trim { it <= ' ' }, "utf-8"))
            request.put("bikeSerialId", URLEncoder.encode(bikeSerialId.trim { it <= ' ' }, "utf-8"))
            val feUserId = UserProfileStore.getUserProfileId(context)
            request.put("feUserId", feUserId.toString())
        } catch (e: UnsupportedEncodingException) {
            Logger.error(e, "cannot set request data")
        } catch (e: JSONException) {
            Logger.error(e, "cannot set request data")
        }
        return request
    }

    /**
     * Only increments the become-active count that drives the every-tenth-count resubmission in
     * processSignedReceipts.
     */
    fun clearStore() {
        CouponStore.get(context).incrementBecomeActiveCount()
    }

    /**
     * The request is built on the caller's thread. The network work then moves to IO inside
     * sendCouponRequest.
     */
    fun redeemCoupon(couponCode: String, bikeManufacturerId: String, bikeSerialId: String) {
        val couponRequest = buildCouponRequest(couponCode, bikeManufacturerId, bikeSerialId)
        coroutineScope.launch(Dispatchers.Main) { sendCouponRequest(couponRequest) }
    }

    /**
     * Runs on Dispatchers.IO, so callback results from this path arrive on an IO thread. A
     * non-empty server message is preferred over the generic coupon error string.
     */
    private suspend fun sendCouponRequest(couponRequest: JSONObject) =
        withContext(Dispatchers.IO) {
            val task = CouponRedeemTask(context, couponRequest)
            task.execute()
            val couponCodeResponse = task.couponResponse
            if (task.isSuccess && couponCodeResponse != null) {
                verifyReceipt(couponCodeResponse.receipt, couponCodeResponse.signature, true)
            }
            else if (task.errorMessage.isNotEmpty()) callback?.onResult(task.errorMessage)
            else callback?.onResult(context.getString(StringIds.couponError))
        }

    /**
     * For example, with count 20 or the check flag set, receipts are resubmitted. With count 23
     * and no flag, valid receipts are kept and the rest are dropped.
     */
    suspend fun processSignedReceipts() {
        val couponStore = CouponStore.get(context)
        val productIds = couponStore.filterOwnedProducts(context)
        val becomeActiveCount = couponStore.getBecomeActiveCount()
        val signedCouponReceipts = couponStore.getSignedCouponReceipts()
        val validSignedCouponReceipts = JSONArray()
        // Receipts are re-submitted when licenses need checking or on every tenth count
        val processSignedReceipts = couponStore.shouldCheckFeatureLicenses() || becomeActiveCount % 10 == 0
        val publicKey: PublicKey
        try {
            // If the key fails to load, the method returns before the store is touched.
            publicKey = CryptoUtils.loadPublicKey(context, "mibevel_rsa_id.pub")
        } catch (e: IOException) {
            Logger.error(e, "cannot load public key")
            return
        }
        // The saved list is emptied up front here, because each resubmitted receipt is added back
        // by verifyReceipt or storeSignedReceipt inside processVerifiedReceipt.
        if (processSignedReceipts) {
            couponStore.resetUnownedLicenses(context)
            couponStore.saveSignedCouponReceipts(validSignedCouponReceipts)
        }
        if (signedCouponReceipts != null) {
            // A malformed entry only skips itself. Entries with a bad signature or an expired date
            // are never resubmitted or kept.
            for (i in 0 until signedCouponReceipts.length()) {
                try {
                    val signedReceipt = signedCouponReceipts.getJSONObject(i)
                    val receipt = signedReceipt.getString("receipt")
                    val receiptJson = JSONObject(receipt)
                    val signature = signedReceipt.getString("signature")
                    val isSignatureValid = CryptoUtils.verifySignature(publicKey, receipt, signature)
                    val isDateValid = isReceiptDateValid(receiptJson)
                    if (isSignatureValid && isDateValid) {
                        if (processSignedReceipts) {
                            val token = receiptJson.getString("token")
                            submitReceipt(token, signedReceipt, productIds)
                        } else {
                            validSignedCouponReceipts.put(signedReceipt)
                        }
                    }
                } catch (e: JSONException) {
                    Logger.error(e, "cannot read signed receipts")
                }
            }
        }
        // In the non-resubmitting case, this save replaces the stored list with only the receipts
        // that passed both checks.
        if (!processSignedReceipts) {
            couponStore.saveSignedCouponReceipts(validSignedCouponReceipts)
        }
    }

    /**
     * A bad signature reports an error and returns false, while an expired receipt returns false
     * without any callback. Any exception, including a missing "features" array, is logged,
     * reported as an error, and returns false.
     */
    fun verifyReceipt(receipt: String, signature: String, shouldSaveProduct: Boolean): Boolean {
        try {
            val publicKey = CryptoUtils.loadPublicKey(context, "mibevel_rsa_id.pub")
            if (!CryptoUtils.verifySignature(publicKey, receipt, signature)) {
                callback?.onResult(context.getString(StringIds.couponError))
                return false
            }
            val receiptJson = JSONObject(receipt)
            if (!isReceiptDateValid(receiptJson)) return false
            if (shouldSaveProduct) {
                // loadProductsBlocking blocks the calling thread, so this path expects to run off
                // the main thread, as it does from sendCouponRequest.
                val purchaseManager = AbstractActivityFactory.getInstance(context).getPurchaseManager()
                val couponStore = CouponStore.get(context)
                val productIds = purchaseManager.loadProductsBlocking(context)
                val features = receiptJson.getJSONArray("features")
                // Only features that appear in the loaded product list are marked licensed. Others
                // in the receipt are ignored, yet the receipt is still stored.
                for (i in 0 until features.length()) {
                    val feature = features.getString(i)
                    if (productIds.contains(feature)) couponStore.setProductLicensed(feature, true)
                }
                couponStore.addSignedReceipt(receipt, signature)
            }
            callback?.onResult(null)
            return true
        } catch (e: Exception) {
            Logger.error(e, "cannot verify receipt")
            callback?.onResult(context.getString(StringIds.couponError))
        }
        return false
    }

    companion object {}
}
